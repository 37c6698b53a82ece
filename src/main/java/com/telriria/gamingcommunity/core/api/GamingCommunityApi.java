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

import io.a.l;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface GamingCommunityApi {

    /**
     * 第三方平台绑定
     */
    @POST("app/user/socialBind")
    l<BaseResponse<String>> bindThirdParty(@Body ThirdBindingRequestBody thirdBindingRequestBody);

    /**
     * 获取绑定第三方平台帐号状态
     */
    @POST("app/user/accountList")
    l<BaseResponse<BindStatus>> getBindStatus(@Body BindStatusRequestBody bindStatusRequestBody);

    /**
     * 获取频道分类和频道信息
     */
    @POST("app/video/channel")
    l<BaseResponse<List<ChannelCategoryListItem>>> getChannelCategories(@Body ChannelCategoryListRequestBody
                                                                                channelCategoryRequestBody);

    /**
     * 获取频道信息列表
     */
    @POST("app/video/channelVideo")
    l<BaseResponse<List<VideoInfo>>> getChannelVideos(@Body ChannelVideoRequestBody channelVideoRequestBody);

    @POST("app/chatroom/getList")
    l<BaseResponse<List<ChatMessage>>> getChatMessages(@Body ChatMessageRequestBody chatMessageRequestBody);

    @POST("app/Sms/checkMsg")
    l<BaseResponse<User>> checkVerificationCode(@Body CheckCodeRequestBody checkCodeRequestBody);

    /**
     * This path uses lowercase "usercenter", while updateMemberInfo and others use "UserCenter".
     * Paths are sent exactly as written, so keep each one's case when editing.
     */
    @POST("app/usercenter/favoriteClick")
    l<BaseResponse<String>> clickFavorite(@Body CollectRequestBody collectRequestBody);

    @POST("app/comments/getList")
    l<BaseResponse<List<Comment>>> getComments(@Body CommentRequestBody commentRequestBody);

    /**
     * The bare "app/video" path is its own endpoint, separate from the channel and info paths
     * under it. It takes only the shared paging body.
     */
    @POST("app/video")
    l<BaseResponse<List<VideoInfo>>> getVideos(@Body CommonPage commonPage);

    @POST("app/Forums/delMyposts")
    l<BaseResponse<String>> deleteMyPosts(@Body DeletePostRequestBody deletePostRequestBody);

    /**
     * Second-level replies come from their own endpoint but are parsed into the same Comment bean
     * as the top-level list.
     */
    @POST("app/comments/getDoubleDeckList")
    l<BaseResponse<List<Comment>>> getDoubleDeckComments(@Body DoubleDeckRequestBody doubleDeckRequestBody);

    @POST("app/UserCenter/updateMemberInfo")
    l<BaseResponse<String>> updateMemberInfo(@Body EditUserRequestBody editUserRequestBody);

    @POST("app/UserCenter/feedback")
    l<BaseResponse<String>> submitFeedback(@Body FeedbackRequestBody feedbackRequestBody);

    @POST("app/UserCenter/attention")
    l<BaseResponse<String>> attentionUser(@Body FocusUserRequestBody focusUserRequestBody);

    @POST("app/Forums/attention")
    l<BaseResponse<String>> followGroup(@Body FollowGroupRequestBody followGroupRequestBody);

    /**
     * 获取资讯轮播数据
     */
    @POST("app/news/banner")
    l<BaseResponse<List<HomeBanner>>> getHomeBanners(@Body HomeBannerRequestBody homeBannerRequestBody);

    @POST("app/news/info")
    l<BaseResponse<HomeNewsDetail>> getHomeNewsDetail(@Body HomeNewsDetailRequestBody homeNewsDetailRequestBody);

    /**
     * 获取首页资讯列表
     */
    @POST("app/news")
    l<BaseResponse<List<HomeNews>>> getHomeNews(@Body HomeNewsListRequestBody homeNewsListRequestBody);

    /**
     * This is a different endpoint from getMyMessages, which posts to "UserCenter/myMessages". The
     * two also return different bean types.
     */
    @POST("app/usercenter/messages")
    l<BaseResponse<List<LikeMessage>>> getLikeMessages(@Body LikeRequestBody likeRequestBody);

    @POST("app/user/login")
    l<BaseResponse<User>> login(@Body LoginRequestBody loginRequestBody);

    @POST("app/user/outLogin")
    l<BaseResponse<String>> logout(@Body LogoutRequestBody logoutRequestBody);

    @POST("app/UserCenter/updatePwd")
    l<BaseResponse<String>> updatePassword(@Body ModifyPasswordRequestBody modifyPasswordRequestBody);

    @POST("app/UserCenter/updateMobile")
    l<BaseResponse<String>> updateMobile(@Body ModifyPhoneRequestBody modifyPhoneRequestBody);

    /**
     * This path and body type are also declared by getMyCollectPosts and getMyCollectVideos.
     * Retrofit parses the same response into whichever element type the chosen method declares, so
     * the caller must pick the method whose bean matches the list the request produces. The wrong
     * one yields beans with unmatched fields left unset.
     */
    @POST("app/usercenter/favorite")
    l<BaseResponse<List<CollectInformation>>> getMyCollectInformation(@Body MyCollectRequestBody myCollectRequestBody);

    @POST("app/Homepage/myFans")
    l<BaseResponse<List<MyFans>>> getMyFans(@Body MyFansRequestBody myFansRequestBody);

    @POST("app/Homepage/myAttention")
    l<BaseResponse<List<MyFocus>>> getMyFocus(@Body MyFocusRequestBody myFocusRequestBody);

    @POST("app/UserCenter/myMessages")
    l<BaseResponse<List<MyMessage>>> getMyMessages(@Body MyMessageRequestBody myMessageRequestBody);

    @POST("app/Forums/Myposts")
    l<BaseResponse<List<MyPost>>> getMyPosts(@Body MyPostRequestBody myPostRequestBody);

    @POST("app/Comments/myReplies")
    l<BaseResponse<List<MyReply>>> getMyReplies(@Body MyReplyRequestBody myReplyRequestBody);

    @POST("app/Homepage/index")
    l<BaseResponse<PersonalPage>> getPersonalHomePage(@Body PersonalHomePageRequestBody personalHomePageRequestBody);

    /**
     * Sending the code is typed to return a User, as is checking it. A response with no payload
     * leaves the data empty rather than failing the call.
     */
    @POST("app/Sms/sendMsg")
    l<BaseResponse<User>> sendSmsCode(@Body PhoneNumberRequestBody phoneNumberRequestBody);

    @POST("app/Forums/click")
    l<BaseResponse<String>> praisePost(@Body PraiseRequestBody praiseRequestBody);

    @POST("app/chatroom/publish")
    l<BaseResponse<String>> publishChatMessage(@Body PublishChatMessageRequestBody publishChatMessageRequestBody);

    /**
     * Publishing a comment returns the created Comment, while publishing a post or a chat message
     * returns only a String.
     */
    @POST("app/Comments/Publish")
    l<BaseResponse<Comment>> publishComment(@Body PublishCommentRequestBody publishCommentRequestBody);

    @POST("app/Forums/publish")
    l<BaseResponse<String>> publishPost(@Body PublishPostRequestBody publishPostRequestBody);

    /**
     * This returns a count object, not a list, despite the shared "messages" naming.
     */
    @POST("app/UserCenter/messagesCount")
    l<BaseResponse<ReadMessage>> getUnreadMessageCount(@Body ReadMessageRequestBody readMessageRequestBody);

    @POST("app/user/register")
    l<BaseResponse<User>> register(@Body RegisterRequestBody registerRequestBody);

    @POST("app/Forums/report")
    l<BaseResponse<String>> reportThread(@Body ReportThreadRequestBody reportThreadRequestBody);

    /**
     * The reset response is parsed as a User, unlike updatePassword, which expects a String.
     */
    @POST("app/user/forgetPwd")
    l<BaseResponse<User>> resetPassword(@Body ResetPwdRequestBody resetPwdRequestBody);

    @POST("app/schedule")
    l<BaseResponse<ScheduleList>> getSchedule(@Body SchedulePageRequestBody schedulePageRequestBody);

    /**
     * 获取子群列表
     */
    @POST("app/Forums/getList")
    l<BaseResponse<SubGroup>> getSubGroups(@Body SubGroupRequestBody subGroupRequestBody);

    /**
     * Unbinding reuses the binding body type. Only the path tells the server whether to bind or
     * unbind, so swapping the two annotations reverses the action.
     */
    @POST("app/user/socialUnbind")
    l<BaseResponse<String>> unbindThirdParty(@Body ThirdBindingRequestBody thirdBindingRequestBody);

    /**
     * Third-party login takes the register body type, not a login body, and returns a User like
     * the password login.
     */
    @POST("app/user/socialLogin")
    l<BaseResponse<User>> loginThirdParty(@Body ThirdRegisterRequestBody thirdRegisterRequestBody);

    @POST("app/Forums/getDetail")
    l<BaseResponse<ThreadsDetail>> getThreadDetail(@Body ThreadsPostRequestBody threadsPostRequestBody);

    @POST("app/user/uploadHeader")
    l<BaseResponse<User>> uploadAvatar(@Body UploadAvatarRequestBody uploadAvatarRequestBody);

    @POST("app/version")
    l<BaseResponse<VersionUpdate>> checkVersionUpdate(@Body VersionUpdateRequestBody versionUpdateRequestBody);

    /**
     * The recommend endpoint returns one RecommendVideoInfo wrapper, not a list of VideoInfo.
     */
    @POST("app/video/info")
    l<BaseResponse<RecommendVideoInfo>> getRecommendVideoInfo(@Body VideoDetailRecommendRequestBody
                                                                            videoDetailRecommendRequestBody);

    /**
     * Watch history reuses VideoInfo, so any field change to that bean affects the history,
     * channel and favorite lists alike.
     */
    @POST("app/usercenter/history")
    l<BaseResponse<List<VideoInfo>>> getWatchHistory(@Body WatchHistoryRequestBody watchHistoryRequestBody);

    /**
     * 获取首页游戏种类列表
     */
    @GET("app/news/gameType")
    l<BaseResponse<List<HomeCategory>>> getHomeCategories();

    /**
     * 获取视频播放页面游戏种类列表
     */
    @GET("app/video/gameType")
    l<BaseResponse<List<ChannelCategory>>> getVideoGameTypes();

    /**
     * 获取赛程游戏种类列表
     */
    @GET("app/schedule/events")
    l<BaseResponse<List<GameType>>> getScheduleEvents();

    /**
     * The payload is parsed as a single nested ListBean, not the whole ScheduleList that
     * getSchedule returns. The server's "today" object must match that inner shape.
     */
    @GET("app/schedule/today")
    l<BaseResponse<ScheduleList.ScheduleListBean.ListBean>> getTodaySchedule();

    /**
     * 获取系统消息列表
     */
    @POST("app/systeminfo")
    l<BaseResponse<List<SystemMessage>>> getSystemMessages();

    /**
     * Same endpoint and body type as getMyCollectInformation, read here as posts. See that method
     * for why the caller must choose the matching variant.
     */
    @POST("app/usercenter/favorite")
    l<BaseResponse<List<CollectPost>>> getMyCollectPosts(@Body MyCollectRequestBody myCollectRequestBody);

    /**
     * The body type is named for history, but this posts to the favorites delete path and not to
     * the history path that getWatchHistory reads.
     */
    @POST("app/usercenter/delFavorite")
    l<BaseResponse<String>> deleteFavorite (@Body DeleteHistoryRequestBody  deleteHistoryRequestBody);

    @POST("app/Forums/dislike")
    l<BaseResponse<String>> dislikeThread (@Body DislikeThreadRequestBody  dislikeThreadRequestBody);

    /**
     * 获取分组列表
     */
    @POST("app/Forums/getForum")
    l<BaseResponse<List<Group>>> getGroups();

    /**
     * Same endpoint and body type as getMyCollectInformation, read here as video entries.
     */
    @POST("app/usercenter/favorite")
    l<BaseResponse<List<VideoInfo>>> getMyCollectVideos(@Body MyCollectRequestBody myCollectRequestBody);

    /**
     获取七牛云token
     **/
    @POST("app/Forums/getQiniuToken")
    l<BaseResponse<String>> getQiniuToken();

}
