package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Youth Banner 1.4's Banner: one child view per image, made and filled by the image
 * loader, of which one is shown at a time. Auto-play moves to the next image every few seconds,
 * and a tap on the shown image reports its position to the OnBannerListener.
 */
public class Banner extends FrameLayout {

    private static final int DELAY_TIME = 2000;

    private ImageLoaderInterface imageLoader;
    private OnBannerListener listener;
    private final List<Object> imageUrls = new ArrayList<>();
    private int currentItem;
    private final Runnable nextTask = new Runnable() {
        @Override
        public void run() {
            showItem((currentItem + 1) % getChildCount());
            postDelayed(this, DELAY_TIME);
        }
    };

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        this.imageUrls.clear();
        this.imageUrls.addAll(imageUrls);
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Makes the views for the images set, shows the first and starts auto-play.
     */
    @SuppressWarnings("unchecked")
    public Banner start() {
        stopAutoPlay();
        removeAllViews();
        for (int i = 0; i < imageUrls.size(); i++) {
            View view = imageLoader == null ? null : imageLoader.createImageView(getContext());
            if (view == null) {
                view = new ImageView(getContext());
            }
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), imageUrls.get(i), view);
            }
            final int position = i;
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.OnBannerClick(position);
                }
            });
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        showItem(0);
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        removeCallbacks(nextTask);
        if (getChildCount() > 1) {
            postDelayed(nextTask, DELAY_TIME);
        }
    }

    public void stopAutoPlay() {
        removeCallbacks(nextTask);
    }

    private void showItem(int position) {
        currentItem = position;
        for (int i = 0; i < getChildCount(); i++) {
            // Pages change at once by visibility, with no slide, swipe or indicator; Youth Banner
            // pages through a ViewPager that the user can swipe, and by default it draws a circle
            // indicator.
            getChildAt(i).setVisibility(i == position ? VISIBLE : GONE);
        }
    }
}
