package com.youth.banner.listener;

/**
 * Stand-in for Youth Banner 1.4's OnBannerListener, told the position of the tapped image.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
