/*
 * Lets a user write a post for a group, attach up to nine images or one video, and publish it.
 * Picked media live in one list shown as a three-column grid that ends with a trailing item. Picks
 * are inserted in front of that item, and deleting media puts it back. Items can be reordered by
 * drag. Publishing checks the title and content; with a video it fetches an upload token, uploads
 * the video while showing progress, builds a PNG cover from it and sends the post, and without a
 * video it sends the post at once. Images travel inside the post body as Base64 strings, the video
 * only as its upload key.
 */
package com.telriria.gamingcommunity.ui.activity.group;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.api.ApiClient;
import com.telriria.gamingcommunity.core.api.BaseObserver;
import com.telriria.gamingcommunity.core.api.requstbody.PublishPostRequestBody;
import com.telriria.gamingcommunity.core.data.bean.PublishImage;
import com.telriria.gamingcommunity.ui.base.BaseActivity;
import com.telriria.gamingcommunity.utils.ActivityNavigator;
import com.telriria.gamingcommunity.utils.Base64FileEncoder;
import com.telriria.gamingcommunity.utils.FileMd5Kt;
import com.telriria.gamingcommunity.utils.LogUtils;
import com.telriria.gamingcommunity.utils.RxTransformers;
import com.telriria.gamingcommunity.utils.ToastUtils;
import com.telriria.gamingcommunity.utils.ValidationUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.io.FilesKt;

/**
 * Grid child clicks arrive in onItemChildClick, and clicks on the picker dialog's options arrive
 * in onClick.
 */
public class PublishPostActivity extends BaseActivity
        implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.title_et)
    EditText mTitleEt;
    @BindView(R.id.content_et)
    EditText mContentEt;
    @BindView(R.id.publish_btn)
    Button mPublishBtn;
    /**
     * Grid adapter built over images; deletes go through it so the grid updates together with the
     * list.
     */
    private PublishImageAdapter adapter;
    /**
     * Built on the first tap of a non-image cell and reused; its four options call back into
     * onClick.
     */
    BottomSheetDialog dialogPicker;
    /**
     * Type 2 entries are images and type 3 the video, with the trailing item last unless nine
     * images or a video replaced it. The activity edits this list both directly and through the
     * adapter built on it, so both must see the same items.
     */
    private List<PublishImage> images = new ArrayList<>();
    /**
     * Group the post is sent to, read from the intent in initData, or 0 if the extra is absent.
     */
    private int groupId;
    /**
     * Set when a video is picked and cleared when it is deleted; while set, it blocks further
     * picks and sends publishPost down the upload path.
     */
    private File videoFile;
    /**
     * Built once by createUploadManager and reused for later uploads.
     */
    private UploadManager uploadManager;
    /**
     * Polled as the upload's cancellation signal.
     */
    private boolean cancelled;
    /**
     * Created on the first publish and reused; it shows the upload percent and stays up until the
     * post request ends or the token fetch fails.
     */
    private KProgressHUD progressHud;
    /**
     * Created on the first picker open and reused.
     */
    RxPermissions permissionHelper;

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleText(getString(R.string.publish_post));
        // Seeds the list with the trailing item so an empty grid still has a cell to tap for
        // picking.
        images.add(new PublishImage());

        // This key must match the one that start() writes.
        groupId = getIntent().getIntExtra("extra_group_id", 0);

        mPublishBtn.setOnClickListener(this::publishPost);

        adapter = new PublishImageAdapter(images);

        adapter.setOnItemChildClickListener(this);

        // Converts 4 dp to pixels for the current screen, e.g. 8.0 on a density-2 display, which
        // the cast turns into 8.
        int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());
        // Span count 3 must match the GridLayoutManager below.
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(3, spacing, true);
        mRecyclerView.addItemDecoration(itemDecoration);

        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);

        // The callback keeps the trailing item fixed and leaves swiping off.
        ItemDragCallback callback = new ItemDragCallback<>(adapter);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(mRecyclerView);
    }

    @Override

    public int getLayoutId() {

        return R.layout.activity_publish_post;

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.ic_delete_img:
                // Deleting an image removes it and re-adds the trailing item if nine images had
                // dropped it. Deleting the video also clears videoFile and re-adds the trailing item,
                // which was dropped when the video was picked.
                if (images.get(position).type == 2) {
                    this.adapter.remove(position);
                    if (images.get(images.size() - 1).type != 1) {
                        this.adapter.addData(new PublishImage());
                    }
                } else if (images.get(position).type == 3) {
                    videoFile = null;
                    this.adapter.remove(position);
                    this.adapter.addData(new PublishImage());
                }
                break;
            case R.id.layout_publish:
                // Taps on an image cell do nothing, while taps on the trailing item or the video
                // open the picker dialog.
                if (images.get(position).type == 2) return;
                // The dialog is built only once, so its listeners are attached only once.
                if (dialogPicker == null) {
                    dialogPicker = new BottomSheetDialog(this);
                    dialogPicker.setContentView(R.layout.dialog_select_picture);
                    View openVideo = dialogPicker.findViewById(R.id.video_tv);
                    View openPhotoAlbum = dialogPicker.findViewById(R.id.album_tv);
                    View openCamera = dialogPicker.findViewById(R.id.camera_tv);
                    View cancelDialog = dialogPicker.findViewById(R.id.cancel_tv);
                    // All four options route to this activity's onClick.
                    openVideo.setOnClickListener(this);
                    openPhotoAlbum.setOnClickListener(this);
                    openCamera.setOnClickListener(this);
                    cancelDialog.setOnClickListener(this);
                }
                dialogPicker.show();
                break;
            default:
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.video_tv:
                // More than one item means at least one image besides the trailing item (e.g. one
                // image plus the trailing item gives size 2), so a video can't be mixed with
                // images.
                if (videoFile != null || images.size() > 1) {
                    ToastUtils.showToast(getString(R.string.only_upload_one_video));
                } else {
                    openPicker(true, true);
                }
                break;
            case R.id.album_tv:
                // Images can't be added next to a chosen video; hasVideoSelected already shows the
                // toast.
                if (hasVideoSelected()) return;
                openPicker(true, false);
                break;
            case R.id.camera_tv:
                if (hasVideoSelected()) return;
                openPicker(false, false);
                break;
            case R.id.cancel_tv:
                dialogPicker.dismiss();
                break;
            default:
        }
    }

    /**
     * Returns true and shows the one-video toast when a video is already chosen, so callers can
     * return in one line.
     */
    private boolean hasVideoSelected() {
        if (videoFile != null) {
            ToastUtils.showToast(getString(R.string.only_upload_one_video));
            return true;
        }
        return false;
    }

    @SuppressLint("CheckResult")
    private void openPicker(boolean openAlbum, boolean showVideo) {
        if (permissionHelper == null) {
            permissionHelper = new RxPermissions(this);
        }

        // The image limit counts the trailing item: with three images the list holds four, so 9 -
        // 4 + 1 = 6 more may be picked. A video pick allows one. Images are picked compressed, and
        // onActivityResult reads their compressed path.
        permissionHelper.request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .subscribe(isGranted -> {
                    (openAlbum
                            ? PictureSelector.create(this)
                                    .openGallery(showVideo ? PictureMimeType.ofVideo() : PictureMimeType.ofImage())
                            : PictureSelector.create(this)
                                    .openCamera(showVideo ? PictureMimeType.ofVideo() : PictureMimeType.ofImage()))
                            .maxSelectNum(showVideo ? 1 : 9 - images.size() + 1)
                            .compress(true)
                            .isCamera(true)
                            .previewImage(true)
                            .forResult(1);
                    // Dismissed only after the picker is launched; on a permission error the
                    // dialog stays open and only a toast shows.
                    dialogPicker.dismiss();
                }, throwable -> ToastUtils.showToast(R.string.please_grant_permission));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                // Each picked item becomes a list entry: a video uses getPath and sets videoFile,
                // an image uses its compressed path, and other kinds are skipped.
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                List<PublishImage> selectedImages = new ArrayList<>();
                for (int i = 0; i < result.size(); i++) {
                    LocalMedia media = result.get(i);
                    int type = PictureMimeType.isPictureType(media.getPictureType());
                    if (type == PictureMimeType.ofVideo()) {
                        String path = media.getPath();
                        videoFile = new File(path);
                        selectedImages.add(new PublishImage(3, path));
                    } else if (type == PictureMimeType.ofImage()) {
                        String path = media.getCompressPath();
                        selectedImages.add(new PublishImage(2, path));
                    }
                }
                // Inserting at index 0 keeps the trailing item last. Example: seven images plus
                // the trailing item make 8; two more picks make 10, so the trailing item is
                // dropped, leaving nine images. A video gives video plus trailing item, and the
                // trailing item is dropped.
                images.addAll(0, selectedImages);
                // Drop the trailing add item once the grid is full or a video was picked
                if (images.size() == 10 || videoFile != null) images.remove(images.size() - 1);
                // The whole grid is redrawn because items were inserted and one may have been
                // removed.
                adapter.notifyDataSetChanged();
                break;
            default:
        }
    }

    /**
     * Drag rules for the media grid: the trailing item can't be dragged, items of different view
     * types don't swap, and swiping is off. Works with any BaseQuickAdapter whose items are
     * PublishImage.
     */
    public static class ItemDragCallback<T extends PublishImage, K extends BaseViewHolder>
            extends ItemTouchHelper.Callback {

        private BaseQuickAdapter<T, K> adapter;

        public ItemDragCallback(BaseQuickAdapter<T, K> adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // A type 1 item, the trailing item, gets no drag or swipe directions.
            if (adapter.getData().get(viewHolder.getAdapterPosition()).getType() == 1) {
                return makeMovementFlags(0, 0);
            }
            // Other items drag in all four grid directions, and the swipe flags are 0.
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                    | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source,
                              RecyclerView.ViewHolder target) {
            // Moves across view types are refused, so an item never lands in a cell of another
            // kind.
            if (source.getItemViewType() != target.getItemViewType()) {
                return false;
            }
            // Reordering the data is left to adapters that implement OnItemMoveListener.
            if (adapter instanceof OnItemMoveListener) {
                int from = source.getAdapterPosition();
                int to = target.getAdapterPosition();

                // The last position is refused as source or target, so nothing swaps with the
                // trailing item.
                if (from == adapter.getData().size() - 1 || to == adapter.getData().size() - 1) {
                    return false;
                }

                ((OnItemMoveListener) adapter).onItemMove(from, to);
            }
            return true;
        }

        /**
         * Left empty because getMovementFlags gives no swipe directions.
         */
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }
    }

    /**
     * Click handler of the publish button: it validates, then takes the upload path if a video is
     * chosen, or else submits straight away.
     */
    public void publishPost(View view) {
        String title = mTitleEt.getText().toString();
        String content = mContentEt.getText().toString();
        // The title is checked first; on an empty title the method returns before the content is
        // looked at.
        if (ValidationUtils.showIfEmpty(title, R.string.please_input_article_title)) return;

        if (ValidationUtils.showIfEmpty(content, R.string.please_input_content)) return;

        // Built once and not cancellable, so it can't be dismissed mid-upload; its label starts at
        // 0 percent.
        if (progressHud == null) {
            progressHud = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .setLabel(getString(R.string.upload_precent, 0))
                    .setCancellable(false);
        }

        if (videoFile != null) {
            progressHud.show();
            // The token response drives the upload, which starts inside doOnNext. Subscribe's own
            // onNext therefore has nothing to do, and its error handler covers a failed token
            // fetch.
            ApiClient.getApiService()
                    .getUploadToken()
                    .compose(RxTransformers.bindToActivity(this))
                    .doOnNext(tokenResponse -> {
                        // Reuses the cached manager after the first upload.
                        uploadManager = createUploadManager();
                        // Progress updates the HUD label, and the cancelled field is polled as the
                        // cancel signal; the other options stay null or false.
                        UploadOptions uploadOptions = new UploadOptions(
                                null, null, false,
                                new UpProgressHandler() {
                                    @Override
                                    public void progress(String key, double percent) {
                                        Log.i("qiniu progress *****", key + ": " + percent);
                                        // percent is a fraction, e.g. 0.375 becomes 37 after
                                        // multiplying by 100 and the int cast.
                                        progressHud.setLabel(getString(R.string.upload_precent, (int) (percent * 100)));
                                    }
                                },
                                () -> cancelled);
                        // The upload key is the file's MD5 plus its extension (e.g. <md5>.mp4 for
                        // an mp4), so the same file always gets the same key.
                        String key = FileMd5Kt.computeMd5(videoFile) + "." + FilesKt.getExtension(videoFile);
                        // The completion callback either reports failure or goes on to build the
                        // cover and send the post.
                        uploadManager.put(videoFile, key, tokenResponse.getData(),
                                (uploadedKey, info, res) -> {
                                    LogUtils.log(className, uploadedKey);
                                    LogUtils.log(className, info.toString());
                                    LogUtils.log(className, String.valueOf(res));
                                    // A failed or cancelled upload sends no post. A retried
                                    // upload reports on the HTTP thread.
                                    if (!info.isOK()) {
                                        // The HUD and toast are UI work, hence runOnUiThread.
                                        runOnUiThread(() -> {
                                            progressHud.dismiss();
                                            ToastUtils.showToast(R.string.upload_video_failure);
                                        });
                                        return;
                                    }

                                    // The cover is taken only after a successful upload, just
                                    // before the post is sent.
                                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoFile.getAbsolutePath(),
                                            MediaStore.Video.Thumbnails.MINI_KIND);
                                    // The cover is a PNG of the mini thumbnail at quality 100,
                                    // Base64-encoded for the request body.
                                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                    byte[] bytes = stream.toByteArray();
                                    // The bitmap is released once its bytes are copied out.
                                    bitmap.recycle();

                                    String coverImageBase64 = Base64.encodeToString(bytes, Base64.DEFAULT);

                                    // The same key used for the upload goes into the post as the
                                    // video reference.
                                    submitPost(title, content, key, coverImageBase64);
                                }, uploadOptions);
                    })
                    .subscribe(tokenResponse -> {
                    }, throwable -> {
                        // Any error in the token chain hides the HUD and shows a network error.
                        progressHud.dismiss();
                        ToastUtils.showToast(R.string.network_error);
                    });
        } else {
            // Without a video there is nothing to upload, so the post goes out with a null video
            // key and cover.
            progressHud.show();
            submitPost(title, content, null, null);
        }

    }

    /**
     * Encodes the picked images to Base64 inside an Observable, then sends the post with them;
     * finishLoading closes the HUD, and a success closes the activity.
     */
    private void submitPost(String title, String content, String videoKey, String coverImageBase64) {
        io.reactivex.Observable.<String[]>create(emitter -> {
            String[] encodeImages = null;
            if (!images.isEmpty()) {
                // Sized to the whole list; only picked images are filled in, the rest stay null
                encodeImages = new String[images.size()];
                // count packs the images to the front whatever their list positions. Example:
                // three images plus the trailing item give an array of 4 with slots 0 to 2 filled
                // and slot 3 null; with only a video the array is one null.
                int count = 0;
                for (int i = 0; i < images.size(); i++) {
                    if (images.get(i).getType() == 2) {
                        encodeImages[count] = Base64FileEncoder.encodeFileToBase64(images.get(i).getPath());
                        count++;
                    }
                }
            }
            // Emits once, then completes; encodeImages stays null only if images is empty.
            emitter.onNext(encodeImages);
            emitter.onComplete();
        })
                .compose(RxTransformers.bindToActivity(this))
                .subscribe(encodedImages -> {
                    ApiClient.getApiService()
                            .publishPost(new PublishPostRequestBody(groupId, title, content,
                                    videoKey, coverImageBase64, encodedImages))
                            .compose(RxTransformers.bindToActivity(this))
                            .subscribe(new BaseObserver<String>(this) {
                                @Override
                                public void beforeRequest() {
                                    // The observer's own loading view is turned off because
                                    // progressHud is already showing.
                                    setShowLoading(false);
                                    super.beforeRequest();
                                }

                                @Override
                                public void onSuccess(String data, String message) {
                                    // Shows the server's message, then closes the activity.
                                    ToastUtils.showToast(message);
                                    PublishPostActivity.this.finish();
                                }

                                @Override
                                public void finishLoading(boolean success) {
                                    // Runs on both success and failure, so progressHud.dismiss()
                                    // is reached either way.
                                    super.finishLoading(success);
                                    if (progressHud != null) {
                                        progressHud.dismiss();
                                    }
                                }
                            });

                });

    }

    /**
     * Builds the upload manager on the first call and caches it in uploadManager; later calls
     * return that instance.
     */
    private UploadManager createUploadManager() {

        if (uploadManager == null) {
            String dir = getCacheDir().getAbsolutePath();
            FileRecorder recorder = null;
            try {
                // The recorder keeps records in the cache directory; if it can't be built it stays
                // null and the configuration gets no recorder.
                recorder = new FileRecorder(dir);
            } catch (Exception e) {
            }

            // Resume record key: package name plus the reversed file path
            KeyGenerator keyGen = new KeyGenerator() {
                @Override
                public String gen(String key, File file) {
                    // Record key is the package name, "_._", then the absolute path reversed (e.g.
                    // /a/v.mp4 becomes 4pm.v/a/). The upload key is ignored, so each file path has
                    // its own record.
                    return getPackageName() + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
                }
            };
            // The upload host is a setting; its scheme tells whether uploads go over https.
            Uri host = Uri.parse(getString(R.string.upload_host));
            // The zone gets the host's authority plus path with the scheme dropped; https is used
            // only when the scheme is exactly https.
            Configuration configuration = new Configuration.Builder()
                    .recorder(recorder, keyGen)
                    .zone(new FixedZone(new String[]{host.getEncodedAuthority() + host.getEncodedPath()}))
                    .useHttps("https".equals(host.getScheme()))
                    .build();
            uploadManager = new UploadManager(configuration);

        }
        return uploadManager;

    }

    /**
     * Launches the screen for a group, putting the id under the same extra key that initData
     * reads.
     */
    public static void start(Context context, int groupId) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_group_id", groupId);
        ActivityNavigator.navigateTo(context, PublishPostActivity.class, bundle);
    }
}
