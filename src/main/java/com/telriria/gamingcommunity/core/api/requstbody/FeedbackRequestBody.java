package com.telriria.gamingcommunity.core.api.requstbody;

/**
 * 意见反馈
 */
public class FeedbackRequestBody {


    // 参数说明：
//       1、 token ：■■（需转码，呼出用户token）
    private String token;

//    2、 content ：■■（需转码。反馈内容--参数为content）
    private String content;

//    3、 email ：联系邮箱（可为空）
    private String email;

//    4、 image_data ：反馈图片（base64数据，可不传）
    private String image_data;

    /**
     * The token identifies the sender; content is stored as passed, without encoding. A null
     * image leaves image_data out of the request.
     */
    public FeedbackRequestBody(String paramToken, String paramContent, String paramEmail, String paramImageData) {
        token = paramToken;
        content = paramContent;
        email = paramEmail;
        image_data = paramImageData;
    }
}
