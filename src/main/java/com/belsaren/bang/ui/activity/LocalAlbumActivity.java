/*
 * Lets the user pick local images, or one video, from MediaStore in a four-column grid. onInitView
 * reads CreateParams and builds the adapter. onInitData asks for storage read permission and, once
 * it is granted, appends videos (if requested) and then images to mFileList, whose indexes serve
 * as both adapter positions and item ids. Taps toggle pictures in mSelectedPicList up to
 * leftNumber and refresh the preview and confirm buttons; preview opens LocalUriPicGalleryActivity
 * on the chosen paths, and confirm posts them as JSON under pick_local_pic on RxBus and closes.
 * Tapping a video opens VideoTrimmerActivity for a result, but only while no picture has been
 * chosen.
 */
package com.belsaren.bang.ui.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.bang.R;
import com.belsaren.bang.adapter.LocalAlbumListAdapter;
import com.belsaren.bang.listener.MultiClickListener;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.model.AlbumResultInfo;
import com.belsaren.bang.model.LocalFileInfo;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.rx.RxBus;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.CollectionUtil;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.LogUtil;
import com.belsaren.bang.util.PermissionUtils;
import com.belsaren.bang.util.ToastUtil;
import com.wode369.videocroplibrary.features.trim.VideoTrimmerActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 本地相册选取界面
 */
public class LocalAlbumActivity extends BaseActivity {

    @BindView(R.id.preview_tv)
    TextView mPreTxt;
    @BindView(R.id.select_num_tv)
    TextView mConfirmTxt;
    @BindView(R.id.file_recycler_view)
    RecyclerView mRecyclerView;

    /*
        构造参数
     */
    public CreateParams mCreateParams;

    /**
     *  跳转裁剪视频代码
     */
    public static final int REQUEST_CODE_CUT_VIDEO = 345;

    /**
     *本地视频路径
     */
    public static final String KEY_LOCAL_VIDEO_PATH = "video-file-path";




    /**
     * Created in initRecyclerView; both loaders call setList on it, so they depend on
     * initRecyclerView having run first.
     */
    LocalAlbumListAdapter mAdapter;

    /**
     * 本地所有图片列表
     */
    private List<LocalFileInfo> mFileList           = new ArrayList<>();

    /**
     * 被选中的照片列表
     */
    private List<LocalFileInfo> mSelectedPicList    = new ArrayList<>();

    /**
     * Only leftNumber caps how many pictures can be ticked; maxNumber is used only in the limit
     * toast and to detect earlier picks, and flag is echoed back in the result.
     */
    public static class CreateParams implements Serializable {
        /**
         * 最大可选择数量
         */
        public int  leftNumber;
        /**
         * leftNumber below maxNumber means pictures were already chosen earlier, which blocks
         * video selection.
         */
        public int  maxNumber;
        /**
         * Copied unchanged into AlbumResultInfo.flag on confirm.
         */
        public int  flag = 0;
        /**
         * When true, videos are queried and placed ahead of the images in mFileList.
         */
        public boolean isLoadVideo;
    }

    /**
     * 当前已选择的图片数量
     */
    private int   mPicSelectedNum = 0;


    @Override
    protected void onInitView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        setTitle("相机胶卷");
        setRightTxt("取消");
        setRightTxtColor(R.color.color_000000);
        setTitleBarBgColor(R.color.color_f8f8f8);
        setRightTxtBold();

        // Callers must supply CreateParams, because every later use reads its fields without a
        // null check.
        mCreateParams = (CreateParams) getCreationParam(CreateParams.class);

        // Must come before data loading, because it creates the mAdapter that both loaders fill.
        initRecyclerView();
    }

    @Override
    protected void onInitListener() {
        setTitleListener(new MyOnClickListener() {
            @Override
            public void onClick(int id, Object o) {
                finish();
            }
        });

        mPreTxt.setOnClickListener(mClick);
        // Preview and confirm share mClick, which branches on the view id.
        findViewById(R.id.confirm_ll).setOnClickListener(mClick);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_local_album;
    }

    @Override
    protected void onInitData() {
        // Loading waits for the storage read permission; if it is refused, the screen shows a
        // toast and closes with nothing sent.
        PermissionUtils.checkAndGetPermission(Manifest.permission.READ_EXTERNAL_STORAGE, LocalAlbumActivity.this, new PermissionUtils.PermissionGettingListener() {
            @Override
            public void onDidGetPermission() {
                getPicAndVideoList();
            }
            @Override
            public void onFailToGetPermission() {
                ToastUtil.showToastCenter("获取本地文件权限失败");
                finish();
            }
        });
    }



    @Override
    protected void onReceivedRx(EventMsg msg) {

    }

    @Override
    protected boolean setStatusBarDark() {
        return true;
    }


    /**
     * 获取照片跟视频列表
     */
    private void getPicAndVideoList(){
        // Videos are loaded first, so they get the lowest ids and come before the images in
        // mFileList.
        if (mCreateParams.isLoadVideo){     //若需要加载视频
            String[] mediaColumns2 = new String[] { MediaStore.Video.Media.DATA ,MediaStore.Video.Media.DURATION };
            getVideoContentProvider(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaColumns2, MediaStore.Images.Media.DISPLAY_NAME);
        }


        String[] mediaColumns = new String[] { MediaStore.Images.Media.DATA };
        getImageContentProvider(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaColumns, MediaStore.Images.Media.DISPLAY_NAME);
    }


    /**
     * 加载内存卡里图片信息
     *
     * @param uri
     * @param mediaColumns
     * @param order
     */
    public void getImageContentProvider(Uri uri, String[] mediaColumns,  String order) {
        ContentResolver cr = getContentResolver();
        // With no selection, the query returns every row of the given store, sorted by display
        // name; a null cursor leaves the list unchanged.
        Cursor cur = cr.query(uri, mediaColumns, null, null, order);
        if (cur == null ) {
            return;
        }
        while (cur.moveToNext()) {
            // Adds one entry per column per row; with the single DATA column passed here, each row
            // adds one image path.
            for (int i = 0 ; i < mediaColumns.length ; i++){
                String imageName = cur.getString(i);
                LocalFileInfo fileInfo = new LocalFileInfo();
                fileInfo.url = imageName;
                fileInfo.isvideo = false;
                // The id is the index the entry gets in mFileList, so it stays unique because
                // items are only appended; the click handler relies on it to find the entry in
                // mSelectedPicList.
                fileInfo.id = mFileList.size();
                mFileList.add(fileInfo);
            }
        }
        // Hands the whole accumulated list, videos included, to the adapter.
        mAdapter.setList(mFileList);
    }

    //获取视频
    public void getVideoContentProvider(Uri uri, String[] mediaColumns, String order) {
        ContentResolver cr = getContentResolver();
        Cursor cur = cr.query(uri, mediaColumns, null, null, order);
        if (cur == null) {
            return;
        }
        // Paths and durations are gathered into parallel lists, so index j in one matches index j
        // in the other.
        List<String> imaFileList = new ArrayList<>();
        List<String> durations = new ArrayList<>();
        while (cur.moveToNext()) {
            for (int i = 0 ; i < mediaColumns.length ; i++){
                // With the two columns DATA then DURATION, even column indexes are paths and odd
                // ones are durations.
                if (i%2 == 0 )
                    imaFileList.add(cur.getString(i));
                else durations.add(cur.getString(i)+"");
            }
        }
        for (int j = 0; j < imaFileList.size(); j++) {
            // The cast applies to the parsed long before the division, turning milliseconds into
            // whole seconds: "65000" gives 65 and the label "00:65", while anything under 1000 ms
            // gives 0 and is skipped below.
            int duration = (int) Long.parseLong(durations.get(j)) / 1000;
            if (duration > 0) {
                LocalFileInfo fileInfo = new LocalFileInfo();
                fileInfo.isvideo = true;
                fileInfo.url = imaFileList.get(j);
                fileInfo.videosize = "00:" + duration;
                fileInfo.id = mFileList.size();
                mFileList.add(fileInfo);
            }
        }
        LogUtil.d("视频数量===>>"+mFileList.size());
        mAdapter.setList(mFileList);
    }

    private void initRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this , 4);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new LocalAlbumListAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

        // args[0] carries the tapped position, which indexes mFileList directly.
        mAdapter.setListener(new MultiClickListener() {
            @Override
            public void onClick(int viewId, Object... args) {
                if (viewId == R.id.pic_logo_iv || viewId == R.id.select_iv){    //图片选中
                    final int position = (int) args[0];
                    LocalFileInfo fileInfo = mFileList.get(position);
                    // Ticking and unticking both update the isCheckBox flag on the mFileList entry
                    // and the separate mSelectedPicList, and the two must stay in step.
                    if (fileInfo.isCheckBox) {           //取消选中状态
                        mFileList.get(position).isCheckBox = false;
                        mPicSelectedNum --;
                        // Matches by id rather than by object, and removes only the first match.
                        for (int i = 0; i < mSelectedPicList.size(); i++) {
                            if (mSelectedPicList.get(i).id == fileInfo.id) {
                                mSelectedPicList.remove(i);
                                break;
                            }
                        }
                    } else {
                        // The cap is leftNumber, while the toast quotes maxNumber: with leftNumber
                        // 2, a third tap is refused once two pictures are ticked.
                        if (mSelectedPicList.size() >= mCreateParams.leftNumber) {
                            ToastUtil.showToastBottom("最多选择" + mCreateParams.maxNumber + "张图片");
                            return;
                        }
                        mFileList.get(position).isCheckBox = true;
                        mPicSelectedNum ++;
                        mSelectedPicList.add(fileInfo);
                    }
                    // Redraws every cell so the tick marks match, then refreshes the button state
                    // and the count.
                    mAdapter.notifyDataSetChanged();
                    setPreViewEnable();
                }
                else if (viewId == R.id.video_logo_iv){     //点击打开视频裁剪界面

                    //已选图片时不能再选视频
                    if (mSelectedPicList.size()>0){
                        ToastUtil.showToastBottom("已经选择图片，不能再选择视频");
                        return;
                    }

                    // Also blocks videos when earlier picks have already reduced leftNumber below
                    // maxNumber.
                    if (mCreateParams.leftNumber<mCreateParams.maxNumber){
                        ToastUtil.showToastBottom("已经选择过图片，不能再选择视频");
                        return;
                    }


                    int position = (int) args[0];
                    LocalFileInfo fileInfo = mFileList.get(position);
                    Bundle state = new Bundle();

                    // The path is passed under KEY_LOCAL_VIDEO_PATH, and the trimmer is started
                    // with request code REQUEST_CODE_CUT_VIDEO (345).
                    state.putString(KEY_LOCAL_VIDEO_PATH,fileInfo.url);
                    Intent intent = new Intent(LocalAlbumActivity.this, VideoTrimmerActivity.class);
                    intent.putExtras(state);
                    startActivityForResult(intent, REQUEST_CODE_CUT_VIDEO);
                }
            }
        });
    }

    /**
     * 设置预览点击效果
     */
    private void setPreViewEnable() {
        // The enabled state tracks whether any picture is selected: with two selected, the confirm
        // label reads 完成(2); with none, preview and confirm are disabled and it reads 完成(0).
        if (!CollectionUtil.isEmptyList(mSelectedPicList)) {
            mPreTxt.setTextColor(getResources().getColor(R.color.color_ffffff));
            mPreTxt.setEnabled(true);
            findViewById(R.id.confirm_ll).setEnabled(true);
            mConfirmTxt.setBackground(getResources().getDrawable(R.drawable.shape_ff584f_r4));
            mConfirmTxt.setTextColor(getResources().getColor(R.color.color_ffffff));
            mConfirmTxt.setText("完成(" + mSelectedPicList.size() + ")");
        }
        else {
            mPreTxt.setTextColor(getResources().getColor(R.color.color_6f6f6f));
            mPreTxt.setEnabled(false);
            findViewById(R.id.confirm_ll).setEnabled(false);
            mConfirmTxt.setBackground(getResources().getDrawable(R.drawable.shape_solid_c8c8c8_r4));
            mConfirmTxt.setTextColor(getResources().getColor(R.color.color_583e2c));
            mConfirmTxt.setText("完成(0)");
        }
    }


    PerfectClickListener mClick = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()){
                case R.id.preview_tv:
                    // Previews only the ticked pictures, by path, starting at the first.
                    List<String> picList = new ArrayList<>();
                    for (LocalFileInfo info : mSelectedPicList)
                        picList.add(info.url);

                    LocalUriPicGalleryActivity.CreateParaqms createParams = new LocalUriPicGalleryActivity.CreateParaqms();
                    createParams.currentPosition = 0;
                    createParams.picList = picList;

                    Intent intent = new Intent();
                    intent.setClass(LocalAlbumActivity.this , LocalUriPicGalleryActivity.class);
                    BaseActivity.setCreationParam(intent , createParams);
                    startActivity(intent);

                    break;
                case R.id.confirm_ll:
                    // The result goes out as a JSON string of AlbumResultInfo under
                    // pick_local_pic, with the paths in the order they were ticked and flag echoed
                    // from CreateParams.
                    List<String> selectedPicList = new ArrayList<>();
                    for (LocalFileInfo info : mSelectedPicList)
                        selectedPicList.add(info.url);

                    AlbumResultInfo resultInfo = new AlbumResultInfo();
                    resultInfo.picList = selectedPicList;
                    resultInfo.flag = mCreateParams.flag;
                    RxBus.sendMsg(RxMsgCode.pick_local_pic, JsonUtil.obj2Json(resultInfo));

                    finish();
                    break;
            }
        }
    };


}
