/*
 * Post-publish request with a community id, title, content, a name field, a video image and nine
 * optional image slots. The constructor copies the fixed fields first, then spreads the varargs
 * image array into img1 through img9 by position.
 */
package com.telriria.gamingcommunity.core.api.requstbody;

public class PublishPostRequestBody {
    // 参数说明：fid ： ■■ （社区ID）
//  2、 subject：■■ （需转码。标题）
    private int fid;
    private String subject;
    // 3、 content ：■■ （需转码。要发布内容）（必须要进行符号过滤，不能输入表情 或 含有手机号码之类）
    private String content;
    private String fname;
    // 4、 videoimg：（短视频发布参数）需转码
    private String videoimg;

    // 以下img 全部非必填选项
    // img1：（图片上传接口取见底部）需转码
    private String img1;
    // img2：（图片上传接口取见底部）需转码
    private String img2;
    // img3：（图片上传接口取见底部）需转码
    private String img3;
    // img4：（图片上传接口取见底部）需转码
    private String img4;
    // img5：（图片上传接口取见底部）需转码
    private String img5;
    // img6：（图片上传接口取见底部）需转码
    private String img6;
    // img7：（图片上传接口取见底部）需转码
    private String img7;
    // img8：（图片上传接口取见底部）需转码
    private String img8;
    // img9：（图片上传接口取见底部）需转码
    private String img9;

    public PublishPostRequestBody(int fid, String subject, String content, String fname,  String videoimg, String... images) {
        this.fid = fid;
        this.subject = subject;
        this.content = content;
        this.fname = fname;
        this.videoimg = videoimg;
        // An explicit null array leaves every image slot null; a call with no images gives an
        // empty array, so the loop does not run.
        if (images == null)
            return;
        for (int i = 0; i < images.length; i++) {
            // Array index selects the slot: index 0 fills img1 and index 8 fills img9. For
            // example, three images fill img1 to img3 and leave img4 to img9 null. Indexes 9 and
            // above match no case, so a tenth image is not stored.
            switch (i) {
                case 0:
                    img1 = images[i];
                    break;
                case 1:
                    img2 = images[i];
                    break;
                case 2:
                    img3 = images[i];
                    break;
                case 3:
                    img4 = images[i];
                    break;
                case 4:
                    img5 = images[i];
                    break;
                case 5:
                    img6 = images[i];
                    break;
                case 6:
                    img7 = images[i];
                    break;
                case 7:
                    img8 = images[i];
                    break;
                case 8:
                    img9 = images[i];
                    break;
            }
        }
    }
}
