/*
 * Declares the Retrofit service for the app's server API. Each method maps to a relative path that
 * Retrofit resolves against its configured base URL. Most endpoints are POST calls whose @Body
 * request bean is serialized by the registered converter. The others are a few body-less POSTs,
 * three GET variants of the weather query, and two file downloads. Every method but downloadFile
 * returns an RxJava Observable of the raw ResponseBody, so callers parse the payload themselves,
 * and the Retrofit instance needs an RxJava call adapter. downloadFile returns a plain Call.
 */
package com.belsaren.bang.okhttp.netapi;

import com.belsaren.bang.okhttp.bean.request.AddAddressRequestInfo;
import com.belsaren.bang.okhttp.bean.request.AddOnePersonalProTagRequestBean;
import com.belsaren.bang.okhttp.bean.request.AddPersonalTagsRequestBean;
import com.belsaren.bang.okhttp.bean.request.AddressDetailRequestInfo;
import com.belsaren.bang.okhttp.bean.request.AssignTaskRequestInfo;
import com.belsaren.bang.okhttp.bean.request.BaseRequestBean;
import com.belsaren.bang.okhttp.bean.request.BindReUnionRequestInfo;
import com.belsaren.bang.okhttp.bean.request.BindUnionRequestInfo;
import com.belsaren.bang.okhttp.bean.request.CheckCertIdRequestInfo;
import com.belsaren.bang.okhttp.bean.request.CheckPhoneRequestInfo;
import com.belsaren.bang.okhttp.bean.request.DelProTagNameRequestBean;
import com.belsaren.bang.okhttp.bean.request.DelProTagRequestInfo;
import com.belsaren.bang.okhttp.bean.request.EditPersonalRequestInfo;
import com.belsaren.bang.okhttp.bean.request.ExistTaskRequestInfo;
import com.belsaren.bang.okhttp.bean.request.GetMsgCodeRequestBean;
import com.belsaren.bang.okhttp.bean.request.GetMultiPicUploadTokenRequestBean;
import com.belsaren.bang.okhttp.bean.request.GetOneUploadTokenRequestBean;
import com.belsaren.bang.okhttp.bean.request.GetOtherPersonInfoRequestBean;
import com.belsaren.bang.okhttp.bean.request.GetPeerInfoRequestBean;
import com.belsaren.bang.okhttp.bean.request.GetSquareTaskListRequestBean;
import com.belsaren.bang.okhttp.bean.request.GetTaskDetailRequestBean;
import com.belsaren.bang.okhttp.bean.request.GetTeamListRequestInfo;
import com.belsaren.bang.okhttp.bean.request.JoinTaskRequestBean;
import com.belsaren.bang.okhttp.bean.request.JoinTeamRequestInfo;
import com.belsaren.bang.okhttp.bean.request.MatchMoreReceiverRequestBean;
import com.belsaren.bang.okhttp.bean.request.ModifyLoginPwdRequestInfo;
import com.belsaren.bang.okhttp.bean.request.MsgCodeLoginRequestBean;
import com.belsaren.bang.okhttp.bean.request.MyTaskListRequestInfo;
import com.belsaren.bang.okhttp.bean.request.OpenProTagRequestBean;
import com.belsaren.bang.okhttp.bean.request.PayTaskRequestInfo;
import com.belsaren.bang.okhttp.bean.request.PortraitQunliaoConversationRequestBean;
import com.belsaren.bang.okhttp.bean.request.PushTaskRequestBean;
import com.belsaren.bang.okhttp.bean.request.PwdLoginRequestBean;
import com.belsaren.bang.okhttp.bean.request.QunliaoMemberListRequestInfo;
import com.belsaren.bang.okhttp.bean.request.RecommendTaskListRequestInfo;
import com.belsaren.bang.okhttp.bean.request.RefreshTokenRequestBean;
import com.belsaren.bang.okhttp.bean.request.RejectTaskOfferRequestInfo;
import com.belsaren.bang.okhttp.bean.request.SendMessageRequestInfo;
import com.belsaren.bang.okhttp.bean.request.SetDefaultBankCardRequestInfo;
import com.belsaren.bang.okhttp.bean.request.SetLoginPwdRequestInfo;
import com.belsaren.bang.okhttp.bean.request.SynchronizeMessageRequestInfo;
import com.belsaren.bang.okhttp.bean.request.TakeTaskRequestInfo;
import com.belsaren.bang.okhttp.bean.request.TaskCheckRequestInfo;
import com.belsaren.bang.okhttp.bean.request.TaskCommitRequestInfo;
import com.belsaren.bang.okhttp.bean.request.TaskInviteRequestInfo;
import com.belsaren.bang.okhttp.bean.request.TaskOfferRequestInfo;
import com.belsaren.bang.okhttp.bean.request.TestRequestBean;
import com.belsaren.bang.okhttp.bean.request.UpdateProTagRequestBean;
import com.belsaren.bang.okhttp.bean.request.UpdateProTagTitleRequestBean;
import com.belsaren.bang.okhttp.bean.request.VerifyInviteCodeRequestInfo;
import com.belsaren.bang.okhttp.bean.request.WeatherRequestBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface HttpApi {

    /**
     * 登陆
     */

    @POST("passport/smsLogin")
    Observable<ResponseBody> msgCodeLogin(@Body MsgCodeLoginRequestBean loginRequestData);

    /**
     * Takes its own GetMsgCodeRequestBean; the sms-code login above posts a separate
     * MsgCodeLoginRequestBean to passport/smsLogin.
     */
    @POST("passport/sms")
    Observable<ResponseBody> getMsgCode(@Body GetMsgCodeRequestBean getMsgCodeRequestData);

    @POST("passport/login")
    Observable<ResponseBody> pwdLogin(@Body PwdLoginRequestBean pwdLoginRequestData);


    /**
     * Posts a RefreshTokenRequestBean to passport/refreshToken, separate from the sms and password
     * login calls.
     */
    @POST("passport/refreshToken")
    Observable<ResponseBody> refreshToken(@Body RefreshTokenRequestBean refreshTokenRequestData);




    /**
     * The im/ endpoints here, together with im/group/member/list further down, cover peer and
     * group details and message sync and send.
     */
    @POST("im/portrait/get")
    Observable<ResponseBody> getPeerInfo(@Body GetPeerInfoRequestBean getPeerInfoRequestData);


    @POST("im/group/info")
    Observable<ResponseBody> getGroupConverInfo(@Body PortraitQunliaoConversationRequestBean portraitQunliaoConversationRequestData);




    @POST("im/msgList")
    Observable<ResponseBody> synchronizeMsg(@Body SynchronizeMessageRequestInfo synchronizeMessageRequestInfo);


    @POST("im/send")
    Observable<ResponseBody> sendMessage(@Body SendMessageRequestInfo sendMessageRequestInfo);




    /**
     * checkOldPhone, checkNewPhone and checkPhoneBeforeModifyPayPwd all send a
     * CheckPhoneRequestInfo, each to its own path.
     */
    @POST("passport/changeMobile")
    Observable<ResponseBody> checkNewPhone(@Body CheckPhoneRequestInfo checkPhoneRequestInfo);

    @POST("passport/setPwd")
    Observable<ResponseBody> setLoginPwd(@Body SetLoginPwdRequestInfo setLoginPwdRequestInfo);

    @POST("passport/changePwd")
    Observable<ResponseBody> modifyLoginPwd(@Body ModifyLoginPwdRequestInfo modifyLoginPwdRequestInfo);

    /**
     * setPayPwd and checkOldPayPwd reuse SetLoginPwdRequestInfo, the same bean setLoginPwd sends,
     * so a field change there reaches all three pab and passport calls.
     */
    @POST("pab/setPayPwd")
    Observable<ResponseBody> setPayPwd(@Body SetLoginPwdRequestInfo setLoginPwdRequestInfo);

    @POST("pab/verifyPwd")
    Observable<ResponseBody> checkOldPayPwd(@Body SetLoginPwdRequestInfo setLoginPwdRequestInfo);

    /**
     * Reuses ModifyLoginPwdRequestInfo from modifyLoginPwd, only the path differs.
     */
    @POST("pab/changePayPwd")
    Observable<ResponseBody> modifyPayPwdByOldPwd(@Body ModifyLoginPwdRequestInfo modifyLoginPwdRequestInfo);

    @POST("passport/preChangeMobile")
    Observable<ResponseBody> checkOldPhone(@Body CheckPhoneRequestInfo checkPhoneRequestInfo);

    @POST("pab/verifyMobile")
    Observable<ResponseBody> checkPhoneBeforeModifyPayPwd(@Body CheckPhoneRequestInfo checkPhoneRequestInfo);

    /**
     * Has no parameters, so Retrofit sends the POST without a request bean; getBankCardList,
     * getBalance, getAddressList, getProTagList and getSelfInfo work the same way.
     */
    @POST("pab/info")
    Observable<ResponseBody> getBankInfo();

    @POST("pab/verifyCertId")
    Observable<ResponseBody> checkCertNum(@Body CheckCertIdRequestInfo checkCertIdRequestInfo);

    @POST("pab/bindUnion")
    Observable<ResponseBody> bindUnion(@Body BindUnionRequestInfo bindUnionRequestInfo);

    /**
     * Uses its own BindReUnionRequestInfo rather than the BindUnionRequestInfo of bindUnion.
     */
    @POST("pab/bindReUnion")
    Observable<ResponseBody> bindReUnion(@Body BindReUnionRequestInfo bindReUnionRequestInfo);

    @POST("pab/bindList")
    Observable<ResponseBody> getBankCardList();

    /**
     * setDefaultBankCard and delBankCard send the same SetDefaultBankCardRequestInfo to different
     * pab paths.
     */
    @POST("pab/setDefault")
    Observable<ResponseBody> setDefaultBankCard(@Body SetDefaultBankCardRequestInfo setDefaultBankCardRequestInfo);

    @POST("pab/unbind")
    Observable<ResponseBody> delBankCard(@Body SetDefaultBankCardRequestInfo setDefaultBankCardRequestInfo);

    @POST("task/list")
    Observable<ResponseBody> getMyTaskList(@Body MyTaskListRequestInfo myTaskListRequestInfo);

    @POST("task/info")
    Observable<ResponseBody> getTaskDetail(@Body GetTaskDetailRequestBean getTaskDetailRequestBean);

    @POST("wallet/balance")
    Observable<ResponseBody> getBalance();

    @POST("user/address/list")
    Observable<ResponseBody> getAddressList();

    @POST("user/address/add")
    Observable<ResponseBody> addAddress(@Body AddAddressRequestInfo addAddressRequestInfo);

    /**
     * Sends a DelProTagRequestInfo, the bean delProTag also posts to user/tag/del.
     */
    @POST("user/address/del")
    Observable<ResponseBody> delAddress(@Body DelProTagRequestInfo delProTagRequestInfo);

    @POST("user/address/info")
    Observable<ResponseBody> getAddressDetail(@Body AddressDetailRequestInfo addressDetailRequestInfo);



    @POST("user/tag/list")
    Observable<ResponseBody> getProTagList();

    /**
     * delProTag and delPersonalTag share this path but send different beans, so the server tells
     * them apart by body alone.
     */
    @POST("user/tag/del")
    Observable<ResponseBody> delProTag(@Body DelProTagRequestInfo delProTagRequestInfo);

    @POST("user/tag/del")
    Observable<ResponseBody> delPersonalTag(@Body DelProTagNameRequestBean delProTagNameRequestBean);

    /**
     * openPersonalTag, updatePersonalTagTitle and updatePersonalTagName all post to
     * user/tag/update, each with its own bean.
     */
    @POST("user/tag/update")
    Observable<ResponseBody> openPersonalTag(@Body OpenProTagRequestBean openProTagRequestBean);

    @POST("user/tag/update")
    Observable<ResponseBody> updatePersonalTagTitle(@Body UpdateProTagTitleRequestBean updateProTagTitleRequestBean);

    @POST("user/tag/update")
    Observable<ResponseBody> updatePersonalTagName(@Body UpdateProTagRequestBean updateProTagRequestBean);

    /**
     * addPersonalTags posts to user/tag/add with AddPersonalTagsRequestBean; addOnePersonalProTag
     * uses the separate user/tag/addOne path and its own bean.
     */
    @POST("user/tag/add")
    Observable<ResponseBody> addPersonalTags(@Body AddPersonalTagsRequestBean addPersonalTagsRequestBean);

    @POST("user/tag/addOne")
    Observable<ResponseBody> addOnePersonalProTag(@Body AddOnePersonalProTagRequestBean addOnePersonalProTagRequestBean);

    @POST("user/profile/self")
    Observable<ResponseBody> getSelfInfo();

    @POST("user/profile/other")
    Observable<ResponseBody> getOtherPersonInfo(@Body GetOtherPersonInfoRequestBean getOtherPersonInfoRequestBean);

    @POST("user/address/info")
    Observable<ResponseBody> getVersionInfo();

    @POST("user/profile/edit")
    Observable<ResponseBody> editPersonalInfo(@Body EditPersonalRequestInfo editPersonalRequestInfo);

    /**
     * The single upload token comes from oss/getUploadToken and the multi-picture one from
     * oss/getUploadTokenM, each with its own bean.
     */
    @POST("oss/getUploadToken")
    Observable<ResponseBody> getOneUploadToken(@Body GetOneUploadTokenRequestBean getOneUploadTokenRequestBean);

    @POST("oss/getUploadTokenM")
    Observable<ResponseBody> getMultiPicUploadToken(@Body GetMultiPicUploadTokenRequestBean getMultiPicUploadTokenRequestBean);

    @POST("lbs/task")
    Observable<ResponseBody> getSquareTaskList(@Body GetSquareTaskListRequestBean getSquareTaskListRequestBean);

    /**
     * Reuses GetSquareTaskListRequestBean from getSquareTaskList, but posts it to lbs/tag instead
     * of lbs/task.
     */
    @POST("lbs/tag")
    Observable<ResponseBody> getSquareServiceList(@Body GetSquareTaskListRequestBean getSquareTaskListRequestBean);

    /**
     * The task/ endpoints from here on each take their own request bean, except
     * getRecommendTaskList, which posts to user/task/recommend.
     */
    @POST("task/recommend")
    Observable<ResponseBody> taskMatchMoreReceiver(@Body MatchMoreReceiverRequestBean matchMoreReceiverRequestBean);

    @POST("task/publish")
    Observable<ResponseBody> pushTask(@Body PushTaskRequestBean pushTaskRequestBean);

    @POST("task/join")
    Observable<ResponseBody> joinTask(@Body JoinTaskRequestBean joinTaskRequestBean);

    @POST("user/task/recommend")
    Observable<ResponseBody> getRecommendTaskList(@Body RecommendTaskListRequestInfo recommendTaskListRequestInfo);

    @POST("task/take")
    Observable<ResponseBody> takeTask(@Body TakeTaskRequestInfo takeTaskRequestInfo);

    @POST("task/invite")
    Observable<ResponseBody> taskInvite(@Body TaskInviteRequestInfo taskInviteRequestInfo);

    @POST("task/offer")
    Observable<ResponseBody> taskOffer(@Body TaskOfferRequestInfo taskOfferRequestInfo);

    @POST("task/deliver")
    Observable<ResponseBody> taskCommit(@Body TaskCommitRequestInfo taskCommitRequestInfo);

    @POST("task/check")
    Observable<ResponseBody> taskCheck(@Body TaskCheckRequestInfo taskCheckRequestInfo);

    @POST("task/rejectOffer")
    Observable<ResponseBody> rejectTaskOffer(@Body RejectTaskOfferRequestInfo rejectTaskOfferRequestInfo);

    @POST("task/assign")
    Observable<ResponseBody> assignTask(@Body AssignTaskRequestInfo assignTaskRequestInfo);

    @POST("task/pay")
    Observable<ResponseBody> payTask(@Body PayTaskRequestInfo payTaskRequestInfo);

    @POST("task/exit")
    Observable<ResponseBody> existTask(@Body ExistTaskRequestInfo existTaskRequestInfo);

    @POST("im/group/member/list")
    Observable<ResponseBody> getQunliaoMemberList(@Body QunliaoMemberListRequestInfo qunliaoMemberListRequestInfo);

    /**
     * The b/org paths list teams, check an invite code and join a team.
     */
    @POST("b/org/join/companyList")
    Observable<ResponseBody> getTeamList(@Body GetTeamListRequestInfo getTeamListRequestInfo);

    @POST("b/org/verifyInviteCode")
    Observable<ResponseBody> verifyInviteCode(@Body VerifyInviteCodeRequestInfo verifyInviteCodeRequestInfo);

    @POST("b/org/join")
    Observable<ResponseBody> joinTeam(@Body JoinTeamRequestInfo joinTeamRequestInfo);


    /**
     * Differs from getMsgCode only by the v1/ prefix and TestRequestBean body.
     */
    @POST("v1/passport/sms")
    Observable<ResponseBody> okhttpTest(@Body TestRequestBean testRequestBean);

    /**
     * Each map entry becomes one query parameter on the api path.
     */
    @GET("api")
    Observable<ResponseBody> getWeatherDataForMap(@QueryMap Map<String, String> queryMap);

    /**
     * Posts to the same api path as the two GET variants, wrapping WeatherRequestBean in the
     * generic BaseRequestBean.
     */
    @POST("api")
    Observable<ResponseBody> getWeatherDataForBody(@Body BaseRequestBean<WeatherRequestBean> weatherRequestBean);

    /**
     * Retrofit URL-encodes both values and leaves out any parameter passed as null.
     */
    @GET("api")
    Observable<ResponseBody> getWeatherDataForQuery(@Query("version") String version,
                                                    @Query("city") String city);

    @GET
    @Streaming
    Observable<ResponseBody> downloadFileWithUrlSync(@Url() String url);

    /**
     * Same download as above, but as a Call that is run with execute or enqueue; the streamed body
     * must still be closed by the caller.
     */
    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String url);

}
