/*
 * Tests the publish screen opened from a sub-group's toolbar. openPublish reaches it through the
 * menu, pick feeds gallery results back through the add tile and the picker sheet, and paths reads
 * the grid's adapter data so order checks are exact. Reflection replaces or reads the screen's
 * private uploadManager and progressHud, to force upload failures and to check the progress
 * dialog. Outcomes are checked on the stub server's store (newestThread and uploads) and by
 * refreshing the group's list. A user must be signed in before openPublish; otherwise the menu
 * starts login.
 */
package com.telriria.gamingcommunity.group;

import static com.telriria.gamingcommunity.group.GroupDetailTest.openGroup;
import static com.telriria.gamingcommunity.group.GroupDetailTest.threads;
import static com.telriria.gamingcommunity.group.GroupTabTest.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telriria.gamingcommunity.AppTest;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.api.ApiClient;
import com.telriria.gamingcommunity.core.data.bean.PublishImage;
import com.telriria.gamingcommunity.stub.StubServer;
import com.telriria.gamingcommunity.ui.activity.group.GroupDetailActivity;
import com.telriria.gamingcommunity.ui.activity.group.PublishImageAdapter;
import com.telriria.gamingcommunity.ui.activity.group.PublishPostActivity;
import com.telriria.gamingcommunity.ui.activity.group.threads.ThreadsDetailActivity;
import com.telriria.gamingcommunity.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Publishing a post from a sub-group's toolbar, with images or a video. */
public class PublishPostTest extends AppTest {

    /** Signed out the toolbar's menu asks to sign in; signed in it opens the publish screen. */
    static PublishPostActivity openPublish(GroupDetailActivity group) {
        group.findViewById(R.id.right_menu_tv).performClick();
        return startedActivity(group, PublishPostActivity.class);
    }

    /** Picks the files through the sheet's entry (album_tv or video_tv) as the gallery would return them. */
    static void pick(PublishPostActivity publish, int entry, String type, File... files) {
        // The grid must be laid out before its last child, the add tile, can be found and clicked.
        layout(publish.findViewById(R.id.recycler_view));
        RecyclerView grid = publish.findViewById(R.id.recycler_view);
        // This assumes the add tile is the last child. With nine images there is no add tile, so
        // calling pick then would click an image instead.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.layout_publish).performClick();
        // The sheet's entry starts the gallery for a result. settle lets that start go through
        // before the request intent is read.
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
        settle();
        ArrayList<LocalMedia> picks = new ArrayList<>();
        for (File file : files) {
            LocalMedia media = new LocalMedia();
            media.setPictureType(type);
            media.setPath(file.getPath());
            // The path and the compress path both name the file, so whichever one the screen reads
            // points at the same file.
            media.setCompressPath(file.getPath());
            picks.add(media);
        }
        // The result is delivered against the screen's own request intent, so its request code
        // matches the one the screen asked with.
        Intent request = shadowOf(publish).getNextStartedActivityForResult().intent;
        shadowOf(publish).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picks));
        // The grid is laid out again so the new tiles become children for later clicks and drags.
        layout(grid);
    }

    static File file(Activity activity, String name, String content) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        // Each file holds short distinct text. For the video, these bytes are later compared with
        // what the server stored.
        Files.write(file.toPath(), content.getBytes("UTF-8"));
        return file;
    }

    static List<String> paths(PublishPostActivity publish) {
        List<String> paths = new ArrayList<>();
        for (Object item : ((PublishImageAdapter) ((RecyclerView) publish.findViewById(R.id.recycler_view)).getAdapter()).getData()) {
            // An item of type 1 is the add tile and is shown as "+"; other items are named by file
            // name only. For example, a.jpg, b.jpg, + reads as two images followed by the add
            // tile.
            paths.add(((PublishImage) item).getType() == 1 ? "+" : new File(((PublishImage) item).getPath()).getName());
        }
        return paths;
    }

    /** A video file of 2 s, 320x240, with a frame for its cover. */
    static File video(Activity activity) throws Exception {
        File video = file(activity, "clip.mp4", "video bytes");
        // The metadata and the frame are keyed by the file's path, so the screen only gets them
        // when it opens the video by this same path.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        // The frame sits at 1000000 microseconds, which is one second into the 2000 ms duration
        // registered above.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1000000, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        return video;
    }

    /** Sends the screen's uploads to this host (a dead port) instead of the upload_host setting's. */
    static void uploadTo(PublishPostActivity publish, String host) {
        // The field is replaced after the screen has built its own manager. So this must run after
        // the screen exists and before publish is pressed; HTTPS is off because the host is given
        // as a plain host and port.
        ReflectionHelpers.setField(publish, "uploadManager", new UploadManager(new Configuration.Builder()
                .zone(new FixedZone(new String[] {host})).useHttps(false).build()));
    }

    static boolean hudShown(PublishPostActivity publish) {
        KProgressHUD hud = ReflectionHelpers.getField(publish, "progressHud");
        // A HUD that was never created counts as not shown.
        return hud != null && hud.isShowing();
    }

    JsonObject newestThread() {
        // This relies on the store appending new threads at the end; with an empty store, get
        // throws.
        List<JsonObject> threads = server.getStore().threads;
        return threads.get(threads.size() - 1);
    }

    @Test
    public void publishPostWithImages() throws Exception {
        GroupDetailActivity group = openGroup(startMain(), "王者荣耀");
        group.findViewById(R.id.right_menu_tv).performClick();
        // Signed out, the same menu starts login instead of the publish screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(group).getNextStartedActivity().getComponent().getClassName());
        signIn("13800000001", "123456");
        PublishPostActivity publish = openPublish(group);

        publish.findViewById(R.id.publish_btn).performClick();
        // The title is checked before the content, each with its own toast, and both checks come
        // before any upload.
        assertEquals("请输入标题", lastToast());
        ((TextView) publish.findViewById(R.id.title_et)).setText("晒图");
        publish.findViewById(R.id.publish_btn).performClick();
        assertEquals("请输入内容", lastToast());
        ((TextView) publish.findViewById(R.id.content_et)).setText("新皮肤");

        pick(publish, R.id.album_tv, "image/jpeg", file(publish, "a.jpg", "A"), file(publish, "b.jpg", "B"));
        assertEquals(Arrays.asList("a.jpg", "b.jpg", "+"), paths(publish));
        File[] more = new File[7];
        for (int i = 0; i < 7; i++) {
            more[i] = file(publish, i + ".jpg", "image " + i);
        }
        pick(publish, R.id.album_tv, "image/jpeg", more);
        // nine images: no more to add
        assertEquals(9, paths(publish).size());
        // a.jpg and b.jpg end at positions 7 and 8, so the seven new images went in ahead of them:
        // 0.jpg to 6.jpg, then a.jpg and b.jpg.
        assertEquals(Arrays.asList("a.jpg", "b.jpg"), paths(publish).subList(7, 9));
        // drag an image onto the next one, then delete one: the add tile is back
        RecyclerView grid = publish.findViewById(R.id.recycler_view);
        // onMove is called directly with the view holders at positions 7 and 6, with no touch
        // gesture, so only the data move is tested.
        new PublishPostActivity.ItemDragCallback<>((PublishImageAdapter) grid.getAdapter())
                .onMove(grid, grid.findViewHolderForAdapterPosition(7), grid.findViewHolderForAdapterPosition(6));
        // Moving position 7 onto 6 leaves a.jpg, 6.jpg and b.jpg at positions 6 to 8. For
        // neighbouring tiles a move and a swap give the same result.
        assertEquals(Arrays.asList("a.jpg", "6.jpg", "b.jpg"), paths(publish).subList(6, 9));
        // Deleting tile 0 shifts every tile up by one and leaves eight images, so the add tile
        // comes back at the end: positions 5 to 8 become a.jpg, 6.jpg, b.jpg and +.
        layout(grid).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ic_delete_img).performClick();
        assertEquals(Arrays.asList("a.jpg", "6.jpg", "b.jpg", "+"), paths(publish).subList(5, 9));

        publish.findViewById(R.id.publish_btn).performClick();
        waitFor(publish::isFinishing);
        assertEquals("发布成功", lastToast());
        JsonObject thread = newestThread();
        assertEquals("晒图", thread.get("subject").getAsString());
        // All eight images are sent; the add tile is not counted.
        assertEquals(8, thread.getAsJsonArray("imgs").size());

        // the new thread heads its group's list
        ((SmartRefreshLayout) group.findViewById(R.id.smart_refresh_layout)).autoRefresh();
        waitFor(() -> texts(threads(group)).contains("晒图"));
        assertEquals("晒图", texts(threads(group)).get(0));
        GroupTabTest.click(threads(group), R.id.layout_threads, "晒图");
        ThreadsDetailActivity detail = startedActivity(group, ThreadsDetailActivity.class);
        waitFor(() -> ReflectionHelpers.getField(detail, "webView") != null);
        String page = shadowOf((WebView) ReflectionHelpers.getField(detail, "webView")).getLastLoadDataWithBaseURL().data;
        // split returns one piece more than the number of separators, so 9 pieces means 8 img
        // tags, one for each uploaded image.
        assertEquals(9, page.split("<img ").length);
    }

    @Test
    public void publishPostWithVideo() throws Exception {
        // the stand-in where the settings point: api_base_url, and upload_host at its /qiniu
        String base = RuntimeEnvironment.getApplication().getString(R.string.api_base_url);
        // server is reassigned here, so the later newestThread and uploads checks read the new
        // instance's store. ApiClient is pointed at that same base afterwards.
        server.stop();
        server = new StubServer().start(Uri.parse(base).getPort());
        ApiClient.init(base);
        signIn("13800000001", "123456");
        GroupDetailActivity group = openGroup(startMain(), "王者荣耀");
        PublishPostActivity publish = openPublish(group);
        ((TextView) publish.findViewById(R.id.title_et)).setText("精彩集锦");
        ((TextView) publish.findViewById(R.id.content_et)).setText("五杀");
        pick(publish, R.id.video_tv, "video/mp4", video(publish));
        // A video pick shows only the video's tile, with no add tile after it.
        assertEquals(Arrays.asList("clip.mp4"), paths(publish));

        publish.findViewById(R.id.publish_btn).performClick();
        waitFor(publish::isFinishing);
        assertEquals("发布成功", lastToast());
        JsonObject thread = newestThread();
        assertEquals("精彩集锦", thread.get("subject").getAsString());
        assertTrue(thread.get("videoUrl").getAsString().endsWith(".mp4"));
        assertTrue(thread.has("videoImg"));
        // the video went up under the key that the thread names
        String key = thread.get("videoUrl").getAsString().replace("https://video.example.com/", "");
        assertEquals("video bytes", new String(server.getStore().uploads.get(key), "UTF-8"));
        ((SmartRefreshLayout) group.findViewById(R.id.smart_refresh_layout)).autoRefresh();
        waitFor(() -> texts(threads(group)).contains("精彩集锦"));
        assertEquals("精彩集锦", texts(threads(group)).get(0));
    }

    @Test
    public void failedTokenOrUploadSendsNoPost() throws Exception {
        signIn("13800000001", "123456");
        PublishPostActivity publish = openPublish(openGroup(startMain(), "王者荣耀"));
        ((TextView) publish.findViewById(R.id.title_et)).setText("精彩集锦");
        ((TextView) publish.findViewById(R.id.content_et)).setText("五杀");
        pick(publish, R.id.video_tv, "video/mp4", video(publish));
        // The thread count is taken before either failure and must be unchanged at the end.
        int threads = server.getStore().threads.size();

        // the upload token cannot be fetched
        ApiClient.init("http://127.0.0.1:1/");
        publish.findViewById(R.id.publish_btn).performClick();
        waitFor(() -> "网络连接失败，请检查网络".equals(lastToast()));
        // After the token failure the HUD is hidden again and the screen stays open for another
        // try.
        assertFalse(hudShown(publish));
        // ApiClient must point back at the stub before the second try, so the token succeeds and
        // the failure comes from the upload alone.
        ApiClient.init("http://127.0.0.1:" + server.getPort() + "/");

        // the upload fails
        uploadTo(publish, "127.0.0.1:1");
        publish.findViewById(R.id.publish_btn).performClick();
        waitFor(() -> "视频上传失败".equals(lastToast()));
        // settle lets the handling after the toast finish before the HUD and the finishing state
        // are checked.
        settle();
        assertFalse(hudShown(publish));
        assertFalse(publish.isFinishing());
        // Neither failure created a thread on the server.
        assertEquals(threads, server.getStore().threads.size());
    }

    @Test
    public void draggingATileOneRowDownMovesItThreePlaces() throws Exception {
        signIn("13800000001", "123456");
        // The sign-in comes first so the toolbar menu opens the publish screen.
        PublishPostActivity publish = openPublish(openGroup(startMain(), "王者荣耀"));
        pick(publish, R.id.album_tv, "image/jpeg", file(publish, "a.jpg", "A"), file(publish, "b.jpg", "B"),
                file(publish, "c.jpg", "C"), file(publish, "d.jpg", "D"));
        RecyclerView grid = publish.findViewById(R.id.recycler_view);
        new PublishPostActivity.ItemDragCallback<>((PublishImageAdapter) grid.getAdapter())
                .onMove(grid, grid.findViewHolderForAdapterPosition(0), grid.findViewHolderForAdapterPosition(3));
        assertEquals(Arrays.asList("b.jpg", "c.jpg", "d.jpg", "a.jpg", "+"), paths(publish));
    }
}
