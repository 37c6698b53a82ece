/*
 * Wraps the avatar image data as one string for upload.
 */
package com.telriria.gamingcommunity.core.api.requstbody;

public class UploadAvatarRequestBody {

//    1、 image_data ：■■（base64数据，需转码）
    private String image_data;
    public UploadAvatarRequestBody(String paramImageData) {
        image_data = paramImageData;
    }
}
