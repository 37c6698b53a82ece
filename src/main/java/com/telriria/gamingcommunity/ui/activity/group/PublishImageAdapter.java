/*
 * Shows the images chosen for a post as square tiles, each a third of the screen width minus
 * margins, with a delete badge on every image tile. An item of type 1 draws an add-image icon
 * without a badge while the list is short. Drags reported through onItemMove reorder the backing
 * list and animate the move.
 */
package com.telriria.gamingcommunity.ui.activity.group;

import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.data.bean.PublishImage;
import com.telriria.gamingcommunity.utils.ImageLoader;

import java.util.List;

public class PublishImageAdapter extends BaseQuickAdapter<PublishImage, BaseViewHolder> implements OnItemMoveListener {

    private int imageMargin;
    /**
     * -1 marks the size as not yet computed; the first bind sets it and imageMargin together.
     */
    private int imageSize = -1;

    @Override
    protected void convert(BaseViewHolder helper, PublishImage item) {
        bindImage(helper, item);
    }

    public PublishImageAdapter(@Nullable List<PublishImage> items) {
        super(R.layout.item_publish_image, items);
    }

    protected void bindImage(BaseViewHolder helper, PublishImage item) {
        helper.addOnClickListener(R.id.layout_publish)
                .addOnClickListener(R.id.ic_delete_img);

        View container = helper.getView(R.id.layout_publish);

        if (imageSize == -1) {
            imageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, mContext.getResources().getDisplayMetrics());
            // Doubled so the margin covers both sides of a tile.
            imageMargin = imageMargin * 2;
            // On a 1080px-wide screen at density 3.0, the margin is 24px doubled to 48, so each
            // tile is 1080 / 3 - 48 = 312px square.
            imageSize = mContext.getResources().getDisplayMetrics().widthPixels / 3 - imageMargin;
        }

        container.getLayoutParams().width = imageSize;
        container.getLayoutParams().height = imageSize;

        // Counts all items, including any type 1 entry.
        int size = mData.size();

        ImageView imageView = helper.getView(R.id.publish_iv);
        // type 1 is the "add image" entry, shown while fewer than 10 items are present
        if (item.type == 1 && size < 10) {
            imageView.setImageResource(R.mipmap.ic_add_image_black);
            helper.getView(R.id.ic_delete_img).setVisibility(View.GONE);
        } else {
            ImageLoader.loadWithPlaceholder(mContext, imageView, item.getPath(), -1);
            helper.getView(R.id.ic_delete_img).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onItemMove(int start, int end) {
        // Moves the item and shifts those in between, as notifyItemMoved does, so a drag of three
        // positions (one row down in the grid) keeps the shown and stored order the same.
        mData.add(end, mData.remove(start));
        // The data changes before the notify call; moving 0 to 2 in [A, B, C, D] removes A to
        // leave [B, C, D], then inserts it at index 2 to give [B, C, A, D].
        notifyItemMoved(start, end);
    }


}
