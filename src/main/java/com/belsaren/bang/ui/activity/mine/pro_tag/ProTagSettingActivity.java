/*
 * Lets the user edit an existing pro tag's description, pictures, receive time and days, and
 * receive area, then submits the changes. goEdit copies a PersonalProTagInfo into an
 * UpdateProTagRequestBean, and onInitData reads it back as mCreateParams, which every later step
 * reads and changes. The time, area and description screens each return their values through
 * onActivityResult into that shared bean. On submit, if the pictures were touched, upload tokens
 * are fetched and each picture is uploaded in order; complete then sends the bean and broadcasts
 * update_protag_success.
 */
package com.belsaren.bang.ui.activity.mine.pro_tag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.belsaren.bang.R;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.model.PersonalAddressInfo;
import com.belsaren.bang.model.PersonalProTagInfo;
import com.belsaren.bang.model.UploadFileTokenInfo;
import com.belsaren.bang.okhttp.bean.request.UpdateProTagRequestBean;
import com.belsaren.bang.okhttp.bean.response.DefaultResponse;
import com.belsaren.bang.okhttp.bean.response.GetMultiPicUploadTokenResponse;
import com.belsaren.bang.okhttp.netsubscribe.AccountSubscribe;
import com.belsaren.bang.okhttp.netsubscribe.PersonalTagSubscribe;
import com.belsaren.bang.okhttp.netsubscribe.UploadSubscribe;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.rx.RxBus;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.CollectionUtil;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.LogUtil;
import com.belsaren.bang.util.MathUtils;
import com.belsaren.bang.util.ProTagWorkDayUtil;
import com.belsaren.bang.util.ResUtil;
import com.belsaren.bang.util.ToastUtil;
import com.belsaren.bang.util.UIThreadUtil;
import com.belsaren.bang.util.alipic.AliPicUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProTagSettingActivity extends BaseActivity{

    /**
     * Request codes that onActivityResult uses to tell which sub-screen returned, one each for
     * time, area and description.
     */
    public static final int request_code_setting_protag_time=1;
    public static final int request_code_setting_protag_area=2;
    public static final int request_code_setting_protag_desc=3;
    @BindView(R.id.setting_receive_cert_rbtn)
    RadioButton mReceiveCertRBtn;
    @BindView(R.id.setting_phone_rbtn)
    RadioButton mAllowPhoneCallRBtn;

    public boolean mIsOnlyReceiveCert=false;
    public boolean mIsAllowPhoneCall=false;
    /**
     * Set to true whenever the description screen returns RESULT_OK. It decides whether submit
     * uploads pictures first, and it is passed back to that screen.
     */
    private boolean mIsPicChanged=false;
    /**
     * Holds the bean being edited. It is filled in onInitData, and every handler below assumes it
     * is non-null with a non-zero id.
     */
    private CreateParam mCreateParams;

    /**
     * Copies each editable field of info into a fresh request bean, wraps it in CreateParam and
     * starts this screen with it. onInitData closes the screen if the bean is missing or its id is
     * 0, so info.id must be set.
     */
    public static void goEdit(Context context, PersonalProTagInfo info){

        UpdateProTagRequestBean updateProTagRequestBean=new UpdateProTagRequestBean();
        updateProTagRequestBean.id=info.id;
        updateProTagRequestBean.tag=info.tag;
        updateProTagRequestBean.detail=info.detail;
        updateProTagRequestBean.recv_lng=info.recv_lng;
        updateProTagRequestBean.recv_lat=info.recv_lat;
        updateProTagRequestBean.follow_gps=info.follow_gps;
        updateProTagRequestBean.recv_begin_time=info.recv_begin_time;
        updateProTagRequestBean.recv_end_time=info.recv_end_time;
        updateProTagRequestBean.recv_day=info.recv_day;
        updateProTagRequestBean.address_id=info.address_id;
        updateProTagRequestBean.show_img=info.show_img;

        Intent intent=new Intent();
        intent.setClass(ResUtil.getContext(),ProTagSettingActivity.class);

        CreateParam createParam=new CreateParam();
        createParam.updateInfo=updateProTagRequestBean;

        BaseActivity.setCreationParam(intent,createParam);

        context.startActivity(intent);
    }
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_pro_tag_setting;
    }

    @Override
    protected boolean setStatusBarDark() {
        return true;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        setStatusBarBgColor(R.color.color_ffffff);
        setTitle("");
        setRightTxt("修改 ");
        setRightTxtColor(R.color.color_ee7a3a);
        setRightTxtPadding(7,3);
        setRightTxtSize(14);
        setTitle("编辑资料");
        getLeftTxt().getPaint().setFakeBoldText(true);
        getLeftTxt().setTextColor(getResources().getColor(R.color.color_4d4d4d));
    }

    @Override
    protected void onInitListener() {
        findViewById(R.id.setting_detail_ll).setOnClickListener(mClick);
        findViewById(R.id.setting_time_ll).setOnClickListener(mClick);
        findViewById(R.id.setting_area_ll).setOnClickListener(mClick);
        mReceiveCertRBtn.setOnClickListener(mClick);
        mAllowPhoneCallRBtn.setOnClickListener(mClick);
        setTitleListener(new MyOnClickListener() {
            @Override
            public void onClick(int viewId, Object data) {
                if(viewId==R.id.left_menu_ll){
                    finish();
                }else{
                    // Any title click other than the left menu is treated as submit. Pictures are
                    // uploaded only when show_img is non-empty and the description screen has
                    // returned at least once; otherwise complete(null) sends the bean with no new
                    // picture paths.
                    UpdateProTagRequestBean request= mCreateParams.updateInfo;
                    if(request.show_img!=null && request.show_img.length>0 && mIsPicChanged){
                        //数据新增或者修改过之后再去做上传图片的操作
                        getMultiPicUploadToken();

                    }else{
                        //不用上传图片就直接修改信息
                        showProgressWaitDialog("");
                        complete(null);
                    }

                }
            }
        });
    }

    @Override
    protected void onInitData() {
        // Reads back the CreateParam stored by goEdit; a null param, null bean or id of 0 closes
        // the screen before any field is used.
        mCreateParams= (CreateParam) getCreationParam(CreateParam.class);
        if(mCreateParams==null || mCreateParams.updateInfo==null ||mCreateParams.updateInfo.id==0 ){
            ToastUtil.showToastCenter("参数错误");
            finish();
            return;
        }
        //初始化界面数据
        String detail=mCreateParams.updateInfo.detail;
        String recv_begin_time=mCreateParams.updateInfo.recv_begin_time;
        String recv_end_time=mCreateParams.updateInfo.recv_end_time;
        String recv_day=mCreateParams.updateInfo.recv_day;
        int follow_gps=mCreateParams.updateInfo.follow_gps;//是否开启gps

        if(!TextUtils.isEmpty(detail)){
            setTxtStr(R.id.detail_tv,detail);
        }
        // Empty time and day fields get defaults written into the bean itself, not only into the
        // view. So a tag with none shows 08:00~18:00 on days "1,2,3,4,5" and submits those values
        // unless the user changes them.
        if(TextUtils.isEmpty(recv_begin_time)){
            mCreateParams.updateInfo.recv_begin_time = "08:00";
        }
        if(TextUtils.isEmpty(recv_end_time)){
            mCreateParams.updateInfo.recv_end_time = "18:00";
        }
        if(TextUtils.isEmpty(recv_day)){
            mCreateParams.updateInfo.recv_day = "1,2,3,4,5";
        }
        setTxtStr(R.id.receive_time_tv,mCreateParams.updateInfo.recv_begin_time+"~"+mCreateParams.updateInfo.recv_end_time);
        setTxtStr(R.id.receive_date_tv, ProTagWorkDayUtil.getProTagWorkDay(mCreateParams.updateInfo.recv_day));

        // With follow_gps 1 the area label is fixed text; otherwise the address name is fetched
        // asynchronously by address_id.
        if(follow_gps==1){
            setTxtStr(R.id.area_tv,"GPS 定位");
        }else{
            getAddressDetail(mCreateParams.updateInfo.address_id);
        }


    }

    @Override
    protected void onReceivedRx(EventMsg eventMsg) {
        // Another screen's add_protag_success event closes this one as well.
        if(eventMsg.msgCode==RxMsgCode.add_protag_success){
            //收到该事件后关闭页面
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled sub-screen or one with no data changes nothing in the bean.
        if(resultCode==RESULT_OK && data!=null){
            if(requestCode==request_code_setting_protag_time){
                //设置接卸货时间
                String beginTime=data.getStringExtra("begin_time");
                String endTime=data.getStringExtra("end_time");
                String workDay=data.getStringExtra("work_date");

                // The returned values replace the bean fields as they are, without the defaults
                // applied in onInitData.
                mCreateParams.updateInfo.recv_begin_time=beginTime;
                mCreateParams.updateInfo.recv_end_time=endTime;
                mCreateParams.updateInfo.recv_day=workDay;

                setTxtStr(R.id.receive_time_tv,beginTime+"~"+endTime);
                setTxtStr(R.id.receive_date_tv,ProTagWorkDayUtil.getProTagWorkDay(workDay));
            }else if(requestCode==request_code_setting_protag_area){
                //设置接卸货区域
                mCreateParams.updateInfo.follow_gps=data.getIntExtra("is_gps",1);
                if(mCreateParams.updateInfo.follow_gps==1){
                    //跟随GPS
                    setTxtStr(R.id.area_tv,"GPS 定位");
                    mCreateParams.updateInfo.address_id=0;
                    mCreateParams.updateInfo.recv_lat ="";
                    mCreateParams.updateInfo.recv_lng ="";
                }else{
                    //选择了指定位置的区域
                    mCreateParams.updateInfo.recv_lat=data.getStringExtra("recv_lat");
                    mCreateParams.updateInfo.recv_lng=data.getStringExtra("recv_lng");
                    // address_id falls back to 0 when the extra is absent.
                    mCreateParams.updateInfo.address_id=data.getLongExtra("address_id",0);
                    setTxtStr(R.id.area_tv,data.getStringExtra("address"));
                }
            }else if(requestCode==request_code_setting_protag_desc){
                mIsPicChanged=true;
                //设置卸货的描述与图片
                String desc=data.getStringExtra("desc");
                // The returned paths are copied into a new String[] that replaces show_img. An
                // empty or missing list sets show_img to null, which skips uploading on submit.
                List<String>  picPaths=data.getStringArrayListExtra("pic");

                mCreateParams.updateInfo.detail=desc;
                if(!CollectionUtil.isEmptyList(picPaths)){
                    String[] picPathsArray=new String[picPaths.size()];
                    for(int i=0;i<picPaths.size();i++){
                        picPathsArray[i]=picPaths.get(i);
                    }
                    mCreateParams.updateInfo.show_img=picPathsArray;

                }else{
                    mCreateParams.updateInfo.show_img=null;
                }
                // An empty description is stored in the bean, but the label keeps its previous
                // text.
                if(!TextUtils.isEmpty(desc)){
                    setTxtStr(R.id.detail_tv,desc);
                }
            }
        }
    }

    /**
     * Opens a sub-screen for each setting row, passing the current bean values, and flips the two
     * toggle buttons locally.
     */
    PerfectClickListener mClick=new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()){
                case R.id.setting_detail_ll://接卸货描述
                    Intent intent2=new Intent();
                    intent2.setClass(ProTagSettingActivity.this,SettingProTagDescActivity.class);
                    intent2.putExtra("desc",mCreateParams.updateInfo.detail);

                    List<String> showImgs=new ArrayList<>();
                    // show_img is copied into an ArrayList because putStringArrayListExtra takes
                    // an ArrayList; a null array sends an empty list.
                    if(mCreateParams.updateInfo.show_img!=null && mCreateParams.updateInfo.show_img.length>0){
                        for(int i=0;i<mCreateParams.updateInfo.show_img.length;i++){
                            showImgs.add(mCreateParams.updateInfo.show_img[i]);
                        }
                    }
                    intent2.putStringArrayListExtra("pic",(ArrayList<String>) showImgs);
                    LogUtil.d("pic传递数量===>>"+showImgs.size());
                    intent2.putExtra("isPicChanged",mIsPicChanged);
                    startActivityForResult(intent2,request_code_setting_protag_desc);
                    break;
                case R.id.setting_time_ll://接卸货时间
                    Intent intent1=new Intent();
                    intent1.setClass(ProTagSettingActivity.this,SettingProTagTimeActivity.class);
                    intent1.putExtra("begin_time",mCreateParams.updateInfo.recv_begin_time);
                    intent1.putExtra("end_time",mCreateParams.updateInfo.recv_end_time);
                    intent1.putExtra("work_date",mCreateParams.updateInfo.recv_day);

                    startActivityForResult(intent1,request_code_setting_protag_time);
                    break;
                case R.id.setting_area_ll://接卸货区域
                    Intent intent=new Intent();
                    intent.setClass(ProTagSettingActivity.this,SettingProTagAreaActivity.class);
                    // The area screen receives GPS mode as a boolean, true only when follow_gps is
                    // exactly 1.
                    intent.putExtra("is_gps",mCreateParams.updateInfo.follow_gps==1);
                    intent.putExtra("recv_lng",mCreateParams.updateInfo.recv_lng);
                    intent.putExtra("recv_lat",mCreateParams.updateInfo.recv_lat);
                    intent.putExtra("address_id",mCreateParams.updateInfo.address_id);
                    startActivityForResult(intent,request_code_setting_protag_area);
                    break;
                case R.id.setting_receive_cert_rbtn:
                    //仅接受认证企业
                    mIsOnlyReceiveCert=!mIsOnlyReceiveCert;
                    mReceiveCertRBtn.setSelected(mIsOnlyReceiveCert);
                    break;
                case R.id.setting_phone_rbtn:
                    mIsAllowPhoneCall=!mIsAllowPhoneCall;
                    mAllowPhoneCallRBtn.setSelected(mIsAllowPhoneCall);
                    break;
            }

        }
    };

    /**
     * Looks up the address for the area label. A null parse result or a fault leaves the label as
     * it was.
     */
    private void getAddressDetail(long addressId){
        AccountSubscribe.getAddressDetail(addressId, new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse response) {
                PersonalAddressInfo info=JsonUtil.json2Obj(response.data,PersonalAddressInfo.class);
                if(info!=null){
                    setTxtStr(R.id.area_tv,info.addr);
                }
            }

            @Override
            public void onFault(DefaultResponse response) {

            }

            @Override
            public void onReturn() {

            }
        });
    }

    /**
     * Requests one upload token per local picture; the caller has already checked that show_img is
     * non-empty.
     */
    private void getMultiPicUploadToken(){
        showProgressWaitDialog("上传图片...");

        // picCount is captured before the request so the reply can be checked against it even if
        // show_img changes meanwhile.
        final int picCount=mCreateParams.updateInfo.show_img.length;
        UploadSubscribe.getMultiPicUploadToken(picCount, new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse response) {
                GetMultiPicUploadTokenResponse responseBean = JsonUtil.json2Obj(response.data, GetMultiPicUploadTokenResponse.class);
                List<UploadFileTokenInfo> uploadFileTokenInfoList = responseBean.data;
                // Token i is paired with picture i, so a count mismatch stops the submit. For 3
                // pictures, 3 tokens proceed and 2 show an error.
                if(CollectionUtil.isEmptyList(uploadFileTokenInfoList) || uploadFileTokenInfoList.size()!=picCount){
                    hideProgressWaitDialog();
                    ToastUtil.showToastCenter("数据错误");
                    return;
                }
                //开始上传图片
                uploadPic(uploadFileTokenInfoList,0);



            }

            @Override
            public void onFault(DefaultResponse response) {
                hideProgressWaitDialog();
                ToastUtil.showToastCenter(response.message);
            }

            @Override
            public void onReturn() {

            }
        });
    }

    //递归上传图片
    private void uploadPic(final List<UploadFileTokenInfo> list, final int currentIndex){
        // The next upload starts only from the previous one's success callback, so uploads run one
        // at a time in index order. For 3 tokens the calls go uploadPic(0), (1), (2), then
        // complete(list).
        UIThreadUtil.postTask(new Runnable() {
            @Override
            public void run() {
                UploadFileTokenInfo uploadFileToken=list.get(currentIndex);

                // Fills the token's upload path with the local file at the same index in show_img.
                uploadFileToken.uploadFilePath=mCreateParams.updateInfo.show_img[currentIndex];
                AliPicUtils.uploadPicPutObjectRequest(ProTagSettingActivity.this, uploadFileToken, new AliPicUtils.UploadCallback() {
                    @Override
                    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                        // Integer percent: 512 of 2048 bytes logs 25.
                        LogUtil.d("上传进度===>>"+ MathUtils.convertScale(currentSize*100/totalSize,0));
                    }

                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        if(currentIndex==list.size()-1){
                            complete(list);
                        }else{
                            uploadPic(list,currentIndex+1);
                        }

                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        // A failed upload ends the chain and hides the dialog; the tag is not
                        // submitted and show_img keeps its local paths.
                        hideProgressWaitDialog();
                        ToastUtil.showToastCenter("图片上传失败");
                    }
                });
            }
        });

    }

    /**
     * Sends the bean with the uploaded picture addresses, or with null when list is null or empty
     * (the no-upload path).
     */
    private void complete(final List<UploadFileTokenInfo> list){
        String[] picPath=null;
        if(!CollectionUtil.isEmptyList(list)){
            picPath=new String[list.size()];
            for(int i=0;i<list.size();i++){
                // Each address joins the token's cdn_domain and key with a slash, so domain "d"
                // and key "k" give "d/k".
                picPath[i]=list.get(i).cdn_domain+"/"+list.get(i).key;
            }
        }


        PersonalTagSubscribe.updatePersonalTag(mCreateParams.updateInfo, picPath, new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse response) {
                ToastUtil.showToastCenter("修改成功");

                String[] picUrls=null;
                if(!CollectionUtil.isEmptyList(list)){
                    picUrls=new String[list.size()];
                    for(int i=0;i<list.size();i++){
                        picUrls[i]=list.get(i).cdn_domain+"/"+list.get(i).key;
                    }
                }

                // On success show_img is replaced by the uploaded addresses, or by null when
                // nothing was uploaded, before the bean is broadcast.
                mCreateParams.updateInfo.show_img=picUrls;

                // Listeners for update_protag_success receive the submitted bean. The screen
                // closes 500 ms later, not at once.
                RxBus.sendMsg(RxMsgCode.update_protag_success,mCreateParams.updateInfo);
                //延迟500毫秒之后关闭页面
                UIThreadUtil.postTaskDelay(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                },500);
            }

            @Override
            public void onFault(DefaultResponse response) {
                ToastUtil.showToastCenter(response.message);
            }

            // The wait dialog is hidden here and not in onSuccess or onFault.
            @Override
            public void onReturn() {
                hideProgressWaitDialog();
            }
        });
    }

    /**
     * Serializable wrapper that goEdit hands to setCreationParam and onInitData reads back through
     * getCreationParam.
     */
    public static class CreateParam implements Serializable{
        public UpdateProTagRequestBean updateInfo;
    }
}
