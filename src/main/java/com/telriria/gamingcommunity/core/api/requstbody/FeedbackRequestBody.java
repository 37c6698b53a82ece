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

    /**
     * The token identifies the sender; content is stored as passed, without encoding.
     */
    public FeedbackRequestBody(String paramToken, String paramContent) {
        token = paramToken;
        content = paramContent;
    }
}
