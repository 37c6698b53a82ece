package com.luck.picture.lib.config;

/**
 * Stand-in for PictureSelector 2.x's PictureMimeType: the kinds of media, and the kind of a MIME
 * type such as "image/jpeg" or "video/mp4".
 */
public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    /**
     * 2 for video, 3 for audio, 1 for anything else.
     */
    public static int isPictureType(String pictureType) {
        // This matches by prefix, unlike PictureSelector's list of exact MIME types.
        if (pictureType != null && pictureType.startsWith("video")) {
            return ofVideo();
        }
        if (pictureType != null && pictureType.startsWith("audio")) {
            return 3;
        }
        return ofImage();
    }
}
