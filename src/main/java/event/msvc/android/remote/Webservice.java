/*
 * Declares the app's HTTP API as a Retrofit interface, where each method maps to a path relative
 * to the base URL of the Retrofit instance built from it. Each method returns a Call that sends
 * nothing until execute or enqueue is called. The @Body endpoints take a request object or a
 * String map, serialized by that instance's converter. Three upload endpoints send multipart form
 * parts, and getUserCategory and getSliderDetails are parameterless GETs. The login and
 * getPageData paths are declared more than once, so one server endpoint can be read into different
 * response types.
 */
package event.msvc.android.remote;

import event.msvc.android.request.EventRequest;
import event.msvc.android.request.FcmTokenRequest;
import event.msvc.android.request.NotePadRequest;
import event.msvc.android.request.ProfileRequest;
import event.msvc.android.request.QuestionRatingRequest;
import event.msvc.android.request.QuestionRequest;
import event.msvc.android.request.QuizAnswerRequest;
import event.msvc.android.request.ScanRequest;
import event.msvc.android.request.TokenRequest;
import event.msvc.android.request.common.PageDataRequest;
import event.msvc.android.request.geofences.GeoFencesRequest;
import event.msvc.android.request.geofences.GeoPushRequest;
import event.msvc.android.request.home.HomePageRequest;
import event.msvc.android.request.login.MobileRequest;
import event.msvc.android.request.login.VerifyOtpRequest;
import event.msvc.android.request.quiz.ArrangeBoxQuizRequest;
import event.msvc.android.request.quiz.MatchQuizRequest;
import event.msvc.android.request.register.PersonalDetailsRequest;
import event.msvc.android.request.survey.SurveyQuestions;
import event.msvc.android.responsemodel.GeneralResponse;
import event.msvc.android.responsemodel.agenda.AgendaResponse;
import event.msvc.android.responsemodel.category.UserCategoryResponse;
import event.msvc.android.responsemodel.comment.CommentResponse;
import event.msvc.android.responsemodel.common.PageDataResponse;
import event.msvc.android.responsemodel.event.EventResponse;
import event.msvc.android.responsemodel.feedback.QuestionsResponse;
import event.msvc.android.responsemodel.gallery.GalleryResponse;
import event.msvc.android.responsemodel.geofences.GeoFenceResponse;
import event.msvc.android.responsemodel.helpdesk.AnswerResponse;
import event.msvc.android.responsemodel.home.HomePageResponse;
import event.msvc.android.responsemodel.intro.IntroResponse;
import event.msvc.android.responsemodel.login.LoginResponse;
import event.msvc.android.responsemodel.profile.ProfileResponse;
import event.msvc.android.responsemodel.speakers.SpeakerResponse;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface Webservice {

    /**
     * Shares the login path with loginWPassword; this variant sends a MobileRequest and reads only
     * a GeneralResponse, so the caller picks the reply shape by picking the method.
     */
    @POST("login")
    Call<GeneralResponse> login(@Body MobileRequest mobileRequest);

    @POST("verifyOTP")
    Call<LoginResponse> verifyOtp(@Body VerifyOtpRequest verifyOtpRequest);

    /**
     * Uses the same login path as above, but the body is a free-form String map and the reply is
     * parsed as LoginResponse.
     */
    @POST("login")
    Call<LoginResponse> loginWPassword(@Body Map<String, String> mobile);

    @POST("loginWithPassword")
    Call<LoginResponse> loginWithPassword(@Body Map<String, String> data);


    @POST("resendOtp")
    Call<GeneralResponse> resendOtp(@Body MobileRequest mobileRequest);

    @POST("registerProcess")
    Call<GeneralResponse> registerProcess(@Body PersonalDetailsRequest personalDetailsRequest);

    @POST("setPassword")
    Call<GeneralResponse> setPassword(@Body Map<String,String> map);

    @POST("forgotPassword")
    Call<GeneralResponse> forgotPassword(@Body Map<String,String> map);

    /**
     * This is a GET with no parameters, so nothing in the request identifies the user or the
     * event.
     */
    @GET("getUserCategory")
    Call<UserCategoryResponse> getUserCategory();

    @GET("getSliderDetails")
    Call<IntroResponse> getSliderDetails();

    @POST("getEvents")
    Call<EventResponse> getEvent(@Body EventRequest eventRequest);


    @POST("getHomeTabsByEventId")
    Call<HomePageResponse> homeTabs(@Body HomePageRequest homePageRequest);

    /**
     * getPageData is declared four times here, in getPageData1, getProfile, getPageData and
     * getAgenda, each with the same PageDataRequest body. Each one reads the reply into a
     * different type, so the caller must choose the method that matches the page it asks for.
     */
    @POST("getPageData")
    Call<GeneralResponse> getPageData1(@Body PageDataRequest pageDataRequest);

    @POST("getPageData")
    Call<ProfileResponse> getProfile(@Body PageDataRequest pageDataRequest);

    @POST("saveUserProfileNew")
    Call<GeneralResponse> saveUserProfileNew(@Body ProfileRequest profileRequest);

    @POST("getPageData")
    Call<PageDataResponse> getPageData(@Body PageDataRequest  pageDataRequest);

    @Multipart
    @POST("update_user_image")
    Call<GeneralResponse> uploadProfile(@Part("token") RequestBody token
            ,@Part("mobile") RequestBody mobile
            ,@Part("uid") RequestBody user_id
            ,@Part("event_id") RequestBody eventId
            , @Part MultipartBody.Part file
            ,@Part("type") RequestBody type
            ,@Part("event_tab_id") RequestBody tabId
            ,@Part("deviceType") RequestBody deviceType);


    /**
     * Unlike the other uploads, this one sends udid and has no deviceType, type or event_tab_id
     * field.
     */
    @Multipart
    @POST("save_user_uploaddoc")
    Call<GeneralResponse> uploadId(@Part("token") RequestBody token
            ,@Part("mobile") RequestBody mobile
            , @Part("uid") RequestBody uid
            , @Part("udid") RequestBody udid
            ,@Part("event_id") RequestBody eventId
            ,@Part MultipartBody.Part file);

    /**
     * Posts an FcmTokenRequest, which carries the device token together with the user's session
     * token, uid and mobile.
     */
    @POST("device_token")
    Call<GeneralResponse> deviceTokn(@Body FcmTokenRequest fcmTokenRequest);

    /**
     * Map bodies here and in the next two methods are untyped, so the keys the server expects are
     * not visible in the signature and callers must supply them.
     */
    @POST("get_likes_comments")
    Call<CommentResponse> getComments(@Body Map<String, String> map);

    @POST("save_user_post_feed_comment")
    Call<GeneralResponse> commentFeed(@Body Map<String, String> map);

    @POST("save_user_post_feed_like")
    Call<GeneralResponse> likeFeed(@Body Map<String, String> map);


    /**
     * Works like uploadProfile but adds a feed_title field; the text parts before and after the
     * file part are sent in declaration order.
     */
    @Multipart
    @POST("save_user_post_feed")
    Call<GeneralResponse> saveFeed(@Part("token") RequestBody token
                                   ,@Part("mobile") RequestBody mobile
                                   ,@Part("uid") RequestBody uid
                                   , @Part MultipartBody.Part file
                                   ,@Part("feed_title") RequestBody title
                                   ,@Part("event_id") RequestBody eventId
                                   ,@Part("deviceType") RequestBody deviceType
                                   ,@Part("event_tab_id") RequestBody tabId);

    /**
     * getQuestionTypes is read into the same UserCategoryResponse type as getUserCategory and
     * takes a TokenRequest body.
     */
    @POST("getQuestionTypes")
    Call<UserCategoryResponse> getQuestionCategory(@Body TokenRequest tokenRequest);

    @POST("getSpeakers")
    Call<SpeakerResponse> getSpeakers(@Body PageDataRequest pageDataRequest);

    @POST("getPageData")
    Call<AgendaResponse> getAgenda(@Body PageDataRequest pageDataRequest);

    @POST("getGallery")
    Call<GalleryResponse> galleryData(@Body PageDataRequest pageDataRequest);

    @POST("save_user_question")
    Call<GeneralResponse> askQuestion(@Body QuestionRequest questionRequest);

    /**
     * getQuestions and getQuizQuestions both read QuestionsResponse, but they take TokenRequest
     * and PageDataRequest bodies respectively.
     */
    @POST("getQuestions")
    Call<QuestionsResponse> getQuestions(@Body TokenRequest request);

    @POST("save_user_feedback")
    Call<GeneralResponse> saveFeedback(@Body QuestionRatingRequest feedbackRequest);

    @POST("getQuesReply")
    Call<AnswerResponse> getAnswers(@Body PageDataRequest pageDataRequest);

    @POST("scanUserQR")
    Call<GeneralResponse> scanInfo(@Body ScanRequest scanRequest);

    @POST("getGeoFenceListing")
    Call<GeoFenceResponse> getGeoFenceListing(@Body GeoFencesRequest geoFencesRequest);

    @POST("sendGeoFenceNotification")
    Call<GeneralResponse> sendGeoFenceNotification(@Body GeoPushRequest geoPushRequest);

    @POST("getQuizQuestions")
    Call<QuestionsResponse> getQuizQuestions(@Body PageDataRequest pageDataRequest);

    /**
     * From here to the end, each method posts one request object and reads only a GeneralResponse.
     */
    @POST("save_user_quiz")
    Call<GeneralResponse> saveAnswer(@Body QuizAnswerRequest quizRequest);

    @POST("save_user_notepad")
    Call<GeneralResponse> saveNotePad(@Body NotePadRequest notePadRequest);

    @POST("save_user_matchpair")
    Call<GeneralResponse> saveMatchQuiz(@Body MatchQuizRequest matchQuizRequest);

    @POST("save_user_arrangebox")
    Call<GeneralResponse> saveArrangeQuiz(@Body ArrangeBoxQuizRequest arrangeQuizRequest);

    @POST("saveActSurveyData")
    Call<GeneralResponse> saveSurvey(@Body SurveyQuestions surveyQuestions);



}
