/*
 * Declares the Retrofit contract for the app's backend: each method maps one relative path to an
 * RxJava Observable that yields a BaseResponse carrying the declared payload type. Almost every
 * call is a POST that serializes one request-body bean as the HTTP body, while the parameterless
 * ones are GET lookups or POSTs with no body. Retrofit generates the implementation, so the
 * annotations alone decide the HTTP method, path and body, and the generic return type decides how
 * the JSON payload is parsed. Nothing here holds state, and one path, the favorite list, is
 * declared by three methods that differ only in the element type they parse.
 */
package com.telriria.gamingcommunity.core.api;

import com.telriria.gamingcommunity.core.api.requstbody.BindStatusRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.ChannelCategoryListRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.ChannelVideoRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.ChatMessageRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.CheckCodeRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.CollectRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.CommentRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.CommonPage;
import com.telriria.gamingcommunity.core.api.requstbody.DeleteHistoryRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.DeletePostRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.DislikeThreadRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.DoubleDeckRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.EditUserRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.FeedbackRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.FocusUserRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.FollowGroupRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.HomeBannerRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.HomeNewsDetailRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.HomeNewsListRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.LikeRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.LoginRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.LogoutRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.ModifyPasswordRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.ModifyPhoneRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.MyCollectRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.MyFansRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.MyFocusRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.MyMessageRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.MyPostRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.MyReplyRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.PersonalHomePageRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.PhoneNumberRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.PraiseRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.PublishChatMessageRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.PublishCommentRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.PublishPostRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.ReadMessageRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.RegisterRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.ReportThreadRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.ResetPwdRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.SchedulePageRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.SubGroupRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.ThirdBindingRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.ThirdRegisterRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.ThreadsPostRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.UploadAvatarRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.VersionUpdateRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.VideoDetailRecommendRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.WatchHistoryRequestBody;
import com.telriria.gamingcommunity.core.data.bean.BindStatus;
import com.telriria.gamingcommunity.core.data.bean.ChannelCategory;
import com.telriria.gamingcommunity.core.data.bean.ChannelCategoryListItem;
import com.telriria.gamingcommunity.core.data.bean.ChatMessage;
import com.telriria.gamingcommunity.core.data.bean.CollectInformation;
import com.telriria.gamingcommunity.core.data.bean.CollectPost;
import com.telriria.gamingcommunity.core.data.bean.Comment;
import com.telriria.gamingcommunity.core.data.bean.GameType;
import com.telriria.gamingcommunity.core.data.bean.Group;
import com.telriria.gamingcommunity.core.data.bean.HomeBanner;
import com.telriria.gamingcommunity.core.data.bean.HomeCategory;
import com.telriria.gamingcommunity.core.data.bean.HomeNews;
import com.telriria.gamingcommunity.core.data.bean.HomeNewsDetail;
import com.telriria.gamingcommunity.core.data.bean.LikeMessage;
import com.telriria.gamingcommunity.core.data.bean.MyFans;
import com.telriria.gamingcommunity.core.data.bean.MyFocus;
import com.telriria.gamingcommunity.core.data.bean.MyMessage;
import com.telriria.gamingcommunity.core.data.bean.MyPost;
import com.telriria.gamingcommunity.core.data.bean.MyReply;
import com.telriria.gamingcommunity.core.data.bean.PersonalPage;
import com.telriria.gamingcommunity.core.data.bean.ReadMessage;
import com.telriria.gamingcommunity.core.data.bean.RecommendVideoInfo;
import com.telriria.gamingcommunity.core.data.bean.ScheduleList;
import com.telriria.gamingcommunity.core.data.bean.SubGroup;
import com.telriria.gamingcommunity.core.data.bean.SystemMessage;
import com.telriria.gamingcommunity.core.data.bean.ThreadsDetail;
import com.telriria.gamingcommunity.core.data.bean.User;
import com.telriria.gamingcommunity.core.data.bean.VersionUpdate;
import com.telriria.gamingcommunity.core.data.bean.VideoInfo;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Only Retrofit's create() implements this, so renaming a method is harmless, but changing an
 * annotation value or a declared payload type changes what is sent or how replies are read.
 */
public interface GamingCommunityApi {

    /**
     * 第三方平台绑定
     */
    @POST("app/user/socialBind")
    Observable<BaseResponse<String>> bindThirdAccount(@Body ThirdBindingRequestBody thirdBindingRequestBody);

    /**
     * 获取绑定第三方平台帐号状态
     */
    @POST("app/user/accountList")
    Observable<BaseResponse<BindStatus>> getBindStatus(@Body BindStatusRequestBody bindStatusRequestBody);

    /**
     * 获取频道分类和频道信息
     */
    @POST("app/video/channel")
    Observable<BaseResponse<List<ChannelCategoryListItem>>> getChannelCategoryList(@Body ChannelCategoryListRequestBody
                                                                                channelCategoryRequestBody);

    /**
     * 获取频道信息列表
     */
    @POST("app/video/channelVideo")
    Observable<BaseResponse<List<VideoInfo>>> getChannelVideoList(@Body ChannelVideoRequestBody channelVideoRequestBody);

    /**
     * The path has no placeholders or query parameters, so everything that selects which chat
     * messages come back travels in the body bean.
     */
    @POST("app/chatroom/getList")
    Observable<BaseResponse<List<ChatMessage>>> getChatMessages(@Body ChatMessageRequestBody chatMessageRequestBody);

    /**
     * Verifies an SMS code, and the payload is typed as User, the same bean that login, register,
     * thirdRegister, sendAuthCode, resetPassword and uploadAvatar declare.
     */
    @POST("app/Sms/checkMsg")
    Observable<BaseResponse<User>> checkCode(@Body CheckCodeRequestBody checkCodeRequestBody);

    /**
     * Posts to the user-center favorite click path, and the payload is only a String, so no bean
     * comes back to update local state from.
     */
    @POST("app/usercenter/favoriteClick")
    Observable<BaseResponse<String>> collect(@Body CollectRequestBody collectRequestBody);

    /**
     * Reads a Comment list, and doubleDeckComments reads the same bean type from a separate path
     * with its own request bean.
     */
    @POST("app/comments/getList")
    Observable<BaseResponse<List<Comment>>> getComments(@Body CommentRequestBody commentRequestBody);

    /**
     * Takes the generic CommonPage body instead of a dedicated bean, and shares the VideoInfo
     * element type with the channel, watch-history and collect lists.
     */
    @POST("app/video")
    Observable<BaseResponse<List<VideoInfo>>> getVideoList(@Body CommonPage commonPage);

    /**
     * Posts to the delMyposts path, and the result comes back only as a String payload.
     */
    @POST("app/Forums/delMyposts")
    Observable<BaseResponse<String>> deletePost(@Body DeletePostRequestBody deletePostRequestBody);

    /**
     * Returns the same Comment bean as getComments, but from the double-deck list path and with a
     * different request bean.
     */
    @POST("app/comments/getDoubleDeckList")
    Observable<BaseResponse<List<Comment>>> doubleDeckComments(@Body DoubleDeckRequestBody doubleDeckRequestBody);

    /**
     * Updates member info and gets only a String back, whereas uploadAvatar changes the avatar on
     * its own path and returns a User.
     */
    @POST("app/UserCenter/updateMemberInfo")
    Observable<BaseResponse<String>> editUser(@Body EditUserRequestBody editUserRequestBody);

    /**
     * Sends feedback, and only a String payload comes back.
     */
    @POST("app/UserCenter/feedback")
    Observable<BaseResponse<String>> feedback(@Body FeedbackRequestBody feedbackRequestBody);

    /**
     * Follows a user through the user-center attention path, which differs from the forum
     * attention path that updateFollowGroup uses.
     */
    @POST("app/UserCenter/attention")
    Observable<BaseResponse<String>> focusUser(@Body FocusUserRequestBody focusUserRequestBody);

    /**
     * Changes a group follow through the forum attention path, and the reply is a String.
     */
    @POST("app/Forums/attention")
    Observable<BaseResponse<String>> updateFollowGroup(@Body FollowGroupRequestBody followGroupRequestBody);

    /**
     * 获取资讯轮播数据
     */
    @POST("app/news/banner")
    Observable<BaseResponse<List<HomeBanner>>> getHomeBanners(@Body HomeBannerRequestBody homeBannerRequestBody);

    /**
     * Reads one news item as a single HomeNewsDetail object, not a list.
     */
    @POST("app/news/info")
    Observable<BaseResponse<HomeNewsDetail>> getHomeNewsDetail(@Body HomeNewsDetailRequestBody homeNewsDetailRequestBody);

    /**
     * 获取首页资讯列表
     */
    @POST("app/news")
    Observable<BaseResponse<List<HomeNews>>> getHomeNews(@Body HomeNewsListRequestBody homeNewsListRequestBody);

    /**
     * Reads the user-center messages path into LikeMessage beans, while getMyMessages reads the
     * separate myMessages path into MyMessage.
     */
    @POST("app/usercenter/messages")
    Observable<BaseResponse<List<LikeMessage>>> getLikeMessages(@Body LikeRequestBody likeRequestBody);

    /**
     * The login payload is parsed into a User bean.
     */
    @POST("app/user/login")
    Observable<BaseResponse<User>> login(@Body LoginRequestBody loginRequestBody);

    /**
     * Logout sends its own body bean and gets only a String back.
     */
    @POST("app/user/outLogin")
    Observable<BaseResponse<String>> logout(@Body LogoutRequestBody logoutRequestBody);

    /**
     * Changes the password through the user-center path and expects a String, unlike
     * resetPassword, which parses a User.
     */
    @POST("app/UserCenter/updatePwd")
    Observable<BaseResponse<String>> modifyPassword(@Body ModifyPasswordRequestBody modifyPasswordRequestBody);

    /**
     * Changes the phone number, and the reply payload is a String.
     */
    @POST("app/UserCenter/updateMobile")
    Observable<BaseResponse<String>> modifyPhone(@Body ModifyPhoneRequestBody modifyPhoneRequestBody);

    /**
     * This path and body type are also declared by getCollectPosts and getCollectList.
     * Retrofit parses the same response into whichever element type the chosen method declares, so
     * the caller must pick the method whose bean matches the list the request produces. The wrong
     * one yields beans with unmatched fields left unset.
     */
    @POST("app/usercenter/favorite")
    Observable<BaseResponse<List<CollectInformation>>> getCollectInformation(@Body MyCollectRequestBody myCollectRequestBody);

    /**
     * Reads the homepage myFans path into MyFans beans, and getMyFocus uses the sibling
     * myAttention path.
     */
    @POST("app/Homepage/myFans")
    Observable<BaseResponse<List<MyFans>>> getMyFans(@Body MyFansRequestBody myFansRequestBody);

    /**
     * Reads the myAttention list, while following a user goes through focusUser on a different
     * path.
     */
    @POST("app/Homepage/myAttention")
    Observable<BaseResponse<List<MyFocus>>> getMyFocus(@Body MyFocusRequestBody myFocusRequestBody);

    /**
     * Reads the myMessages list, and a separate single-object reply comes from getReadMessage
     * through messagesCount.
     */
    @POST("app/UserCenter/myMessages")
    Observable<BaseResponse<List<MyMessage>>> getMyMessages(@Body MyMessageRequestBody myMessageRequestBody);

    /**
     * Lists forum posts from the Myposts path, and deletePost posts to the matching delMyposts
     * path.
     */
    @POST("app/Forums/Myposts")
    Observable<BaseResponse<List<MyPost>>> getMyPosts(@Body MyPostRequestBody myPostRequestBody);

    /**
     * Reads the myReplies path into MyReply beans rather than the Comment bean that the comment
     * lists use.
     */
    @POST("app/Comments/myReplies")
    Observable<BaseResponse<List<MyReply>>> getMyReplies(@Body MyReplyRequestBody myReplyRequestBody);

    /**
     * Loads one PersonalPage object for a homepage, not a list.
     */
    @POST("app/Homepage/index")
    Observable<BaseResponse<PersonalPage>> getPersonalHomePage(@Body PersonalHomePageRequestBody personalHomePageRequestBody);

    /**
     * Requests an SMS code, and its payload is typed as User rather than String, the same as
     * checkCode.
     */
    @POST("app/Sms/sendMsg")
    Observable<BaseResponse<User>> sendAuthCode(@Body PhoneNumberRequestBody phoneNumberRequestBody);

    /**
     * Posts to the forum click path, and the reply payload is a String.
     */
    @POST("app/Forums/click")
    Observable<BaseResponse<String>> praise(@Body PraiseRequestBody praiseRequestBody);

    /**
     * The published chat message is not echoed back, only a String payload, so the list has to be
     * read again with getChatMessages.
     */
    @POST("app/chatroom/publish")
    Observable<BaseResponse<String>> publishChatMessage(@Body PublishChatMessageRequestBody publishChatMessageRequestBody);

    /**
     * Unlike publishPost and publishChatMessage, this parses the reply payload as a Comment bean.
     */
    @POST("app/Comments/Publish")
    Observable<BaseResponse<Comment>> publishComment(@Body PublishCommentRequestBody publishCommentRequestBody);

    /**
     * Publishes a forum post, and only a String payload comes back, without the new post itself.
     */
    @POST("app/Forums/publish")
    Observable<BaseResponse<String>> publishPost(@Body PublishPostRequestBody publishPostRequestBody);

    /**
     * Reads the messagesCount path into a single ReadMessage bean.
     */
    @POST("app/UserCenter/messagesCount")
    Observable<BaseResponse<ReadMessage>> getReadMessage(@Body ReadMessageRequestBody readMessageRequestBody);

    /**
     * The registration payload is parsed into a User bean.
     */
    @POST("app/user/register")
    Observable<BaseResponse<User>> register(@Body RegisterRequestBody registerRequestBody);

    /**
     * Reports a thread, and only a String payload comes back.
     */
    @POST("app/Forums/report")
    Observable<BaseResponse<String>> reportThread(@Body ReportThreadRequestBody reportThreadRequestBody);

    /**
     * The reset response is parsed as a User, unlike modifyPassword, which expects a String.
     */
    @POST("app/user/forgetPwd")
    Observable<BaseResponse<User>> resetPassword(@Body ResetPwdRequestBody resetPwdRequestBody);

    /**
     * Returns a whole ScheduleList, whose nested ListBean type is what getSchedule reads on its
     * own.
     */
    @POST("app/schedule")
    Observable<BaseResponse<ScheduleList>> getSchedules(@Body SchedulePageRequestBody schedulePageRequestBody);

    /**
     * 获取子群列表
     */
    @POST("app/Forums/getList")
    Observable<BaseResponse<SubGroup>> getSubGroup(@Body SubGroupRequestBody subGroupRequestBody);

    /**
     * Reuses ThirdBindingRequestBody from bindThirdAccount, so one filled bean can drive either
     * binding or unbinding, and only the path differs.
     */
    @POST("app/user/socialUnbind")
    Observable<BaseResponse<String>> unbindThirdAccount(@Body ThirdBindingRequestBody thirdBindingRequestBody);

    /**
     * Posts to the socialLogin path and reads a User, the same payload bean as login.
     */
    @POST("app/user/socialLogin")
    Observable<BaseResponse<User>> thirdRegister(@Body ThirdRegisterRequestBody thirdRegisterRequestBody);

    /**
     * Loads one thread as a ThreadsDetail, with ThreadsPostRequestBody as the body.
     */
    @POST("app/Forums/getDetail")
    Observable<BaseResponse<ThreadsDetail>> getThreadsDetail(@Body ThreadsPostRequestBody threadsPostRequestBody);

    /**
     * Sends the avatar inside a serialized body bean, because there is no multipart annotation,
     * and reads the reply as a User.
     */
    @POST("app/user/uploadHeader")
    Observable<BaseResponse<User>> uploadAvatar(@Body UploadAvatarRequestBody uploadAvatarRequestBody);

    /**
     * Posts the body bean to the version path and reads back one VersionUpdate object.
     */
    @POST("app/version")
    Observable<BaseResponse<VersionUpdate>> checkVersionUpdate(@Body VersionUpdateRequestBody versionUpdateRequestBody);

    /**
     * Reads the video info path into a RecommendVideoInfo bean, not a plain VideoInfo.
     */
    @POST("app/video/info")
    Observable<BaseResponse<RecommendVideoInfo>> getVideoDetailRecommend(@Body VideoDetailRecommendRequestBody
                                                                            videoDetailRecommendRequestBody);

    /**
     * Watch history reuses the VideoInfo bean that the video, channel and collect lists share.
     */
    @POST("app/usercenter/history")
    Observable<BaseResponse<List<VideoInfo>>> getWatchHistory(@Body WatchHistoryRequestBody watchHistoryRequestBody);

    /**
     * 获取首页游戏种类列表
     */
    @GET("app/news/gameType")
    Observable<BaseResponse<List<HomeCategory>>> getHomeCategories();

    /**
     * 获取视频播放页面游戏种类列表
     */
    @GET("app/video/gameType")
    Observable<BaseResponse<List<ChannelCategory>>> getCategoryList();

    /**
     * 获取赛程游戏种类列表
     */
    @GET("app/schedule/events")
    Observable<BaseResponse<List<GameType>>> getGameTypes();

    /**
     * The payload is parsed as a single nested ListBean, not the whole ScheduleList that
     * getSchedules returns. The server's "today" object must match that inner shape.
     */
    @GET("app/schedule/today")
    Observable<BaseResponse<ScheduleList.ScheduleListBean.ListBean>> getSchedule();

    /**
     * 获取系统消息列表
     */
    @POST("app/systeminfo")
    Observable<BaseResponse<List<SystemMessage>>> getSystemMessages();

    /**
     * Same endpoint and body type as getCollectInformation, read here as posts. See that method
     * for why the caller must choose the matching variant.
     */
    @POST("app/usercenter/favorite")
    Observable<BaseResponse<List<CollectPost>>> getCollectPosts(@Body MyCollectRequestBody myCollectRequestBody);

    /**
     * Posts to the user-center delFavorite path, the same area that the three favorite readers
     * use, and the reply is a String.
     */
    @POST("app/usercenter/delFavorite")
    Observable<BaseResponse<String>> deleteHistory (@Body DeleteHistoryRequestBody  deleteHistoryRequestBody);

    /**
     * Posts to the forum dislike path, separate from the click path that praise uses, and the
     * reply is a String.
     */
    @POST("app/Forums/dislike")
    Observable<BaseResponse<String>> dislikeThread (@Body DislikeThreadRequestBody  dislikeThreadRequestBody);

    /**
     * 获取分组列表
     */
    @POST("app/Forums/getForum")
    Observable<BaseResponse<List<Group>>> getGroups();

    /**
     * Same endpoint and body type as getCollectInformation, read here as video entries.
     */
    @POST("app/usercenter/favorite")
    Observable<BaseResponse<List<VideoInfo>>> getCollectList(@Body MyCollectRequestBody myCollectRequestBody);

    /**
     获取七牛云token
     **/
    @POST("app/Forums/getQiniuToken")
    Observable<BaseResponse<String>> getUploadToken();

}
