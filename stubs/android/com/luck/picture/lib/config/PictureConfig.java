package com.luck.picture.lib.config;

/**
 * Stand-in for PictureSelector 2.x's PictureConfig: the result Intent carries the picks as an
 * ArrayList of LocalMedia under EXTRA_RESULT_SELECTION.
 */
public final class PictureConfig {

    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private PictureConfig() {
    }
}
