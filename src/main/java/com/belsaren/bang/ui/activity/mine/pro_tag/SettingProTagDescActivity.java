/*
 * Edits a service description of up to 800 characters plus up to 9 pictures and returns both as
 * the activity result. onInitData prefills the text and pictures from the Intent. Pictures are
 * downloaded one at a time through downLoadPic, unless the isPicChanged extra is true, in which
 * case they are shown as given. mPicList is the single picture list shared by the downloader, the
 * album result in onActivityResult, the delete handler and the done button, and every change is
 * followed by mAddPicUtil.showData to redraw the strip. The done button will not finish while both
 * text and pictures are empty; it shakes the tip instead.
 */
package com.belsaren.bang.ui.activity.mine.pro_tag;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.belsaren.bang.R;
import com.belsaren.bang.listener.MyEdTxtWatcher;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.AddPicUtil;
import com.belsaren.bang.util.CollectionUtil;
import com.belsaren.bang.util.DownFileUtils;
import com.belsaren.bang.util.EditTextUtil;
import com.belsaren.bang.util.GlideUtils;
import com.belsaren.bang.util.LogUtil;
import com.belsaren.bang.util.PermissionUtils;
import com.belsaren.bang.util.SystemUtil;
import com.belsaren.bang.util.UIThreadUtil;

import java.util.ArrayList;
import java.util.List;

public class SettingProTagDescActivity extends BaseActivity {
    @BindView(R.id.desc_et)
    EditText mEdTxt;

    @BindView(R.id.word_count_tv)
    TextView mWordCountTxt;

    @BindView(R.id.tip_tv)
    TextView mTipTxt;

    @BindView(R.id.pic_ll)
    LinearLayout mPicLayout;

    /**
     * Passed as-is in the result. It holds the strings reported by the download callback or the
     * album pick, in the order they were added.
     */
    public ArrayList<String> mPicList = new ArrayList<>();
    /**
     * Storage permissions requested before the image selector is preloaded or opened.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_setting_pro_tag_desc;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        setStatusBarBgColor(R.color.color_ffffff);
        setTitle("");
        setRightTxt("完成");
        setRightTxtColor(R.color.color_ee7a3a);
        setRightTxtPadding(7, 3);
        setRightTxtSize(14);
        setTitle("设置服务详情");
        // Caps input at 800 characters, the same limit the counter in showWordCount shows.
        EditTextUtil.setFilter(mEdTxt, 800);
        // The picture strip is capped at 9, the same total passed to albumPic.
        mAddPicUtil = new AddPicUtil(this, mPicLayout, 9);
        // When permission is granted, the image selector is preloaded; a denial does nothing.
        PermissionUtils.checkAndGetPermissionArray(PERMISSIONS_STORAGE, SettingProTagDescActivity.this, new PermissionUtils.PermissionGettingListener() {
            @Override
            public void onDidGetPermission() {
                ImageSelector.preload(SettingProTagDescActivity.this);
            }

            @Override
            public void onFailToGetPermission() {

            }
        });
    }

    @Override
    protected void onInitListener() {
        setTitleListener(new MyOnClickListener() {
            @Override
            public void onClick(int id, Object obj) {
                if (id == R.id.left_menu_ll) {
                    finish();
                } else {
                    // Finishing needs text or at least one picture. If both are empty, the tip
                    // shakes and the screen stays open.
                    if (TextUtils.isEmpty(mEdTxt.getText().toString())&& CollectionUtil.isEmptyList(mPicList)) {
                        showTip();
                        return;
                    }
                    SystemUtil.closeKeybord(SettingProTagDescActivity.this);
                    Intent intent = new Intent();
                    intent.setClass(SettingProTagDescActivity.this,AddProTagActivity.class);
                    intent.putExtra("desc",mEdTxt.getText().toString());
                    intent.putStringArrayListExtra("pic",mPicList);
                    setResult(RESULT_OK,intent);
                    finish();
                }

            }
        });

        mEdTxt.addTextChangedListener(new MyEdTxtWatcher(new MyOnClickListener() {
            @Override
            public void onClick(int id, Object obj) {
                // The watcher passes the current text as obj, and the counter is refreshed on
                // every change.
                String desc = (String) obj;
                showWordCount(desc);
            }
        }));
        mAddPicUtil.setListener(new MyOnClickListener() {
            @Override
            public void onClick(int id, Object obj) {
                switch (id) {
                    case R.id.local_pic_iv:
                        // obj is the tapped picture's index in mPicList.
                        GlideUtils.scanPic(SettingProTagDescActivity.this, mPicList, (Integer) obj);
                        break;
                    case R.id.empty_iv:
                        PermissionUtils.checkAndGetPermissionArray(PERMISSIONS_STORAGE, SettingProTagDescActivity.this, new PermissionUtils.PermissionGettingListener() {
                            @Override
                            public void onDidGetPermission() {
                                ImageSelector.preload(SettingProTagDescActivity.this);
                                // Free slots are 9 minus the pictures already held; with 4
                                // pictures the album allows 5 more.
                                int count = CollectionUtil.isEmptyList(mPicList) ? 0 : mPicList.size();
                                GlideUtils.albumPic(SettingProTagDescActivity.this, 9, 9 - count);
                            }

                            @Override
                            public void onFailToGetPermission() {

                            }
                        });
                        break;
                    case R.id.del_iv:
                        // Rebuilds the list without index obj instead of removing in place;
                        // deleting index 1 from [a, b, c] leaves [a, c].
                        List<String> picList = new ArrayList<>();
                        for (int i = 0; i < mPicList.size(); i++) {
                            if (i != (Integer) obj) {
                                picList.add(mPicList.get(i));
                            }
                        }
                        mPicList.clear();
                        mPicList.addAll(picList);
                        mAddPicUtil.showData(mPicList);
                        break;
                }
            }
        });
    }

    @Override
    protected void onReceivedRx(EventMsg eventMsg) {

    }
    AddPicUtil mAddPicUtil;
    @Override
    protected void onInitData() {
        String desc = getIntent().getStringExtra("desc");
        // A missing desc becomes empty text with the cursor at 0; otherwise the cursor is placed
        // at the end.
        mEdTxt.setText(TextUtils.isEmpty(desc)?"":desc);
        mEdTxt.setSelection(TextUtils.isEmpty(desc)?0:desc.length());
        showWordCount(desc);
        ArrayList<String> pic = getIntent().getStringArrayListExtra("pic");
        if (!CollectionUtil.isEmptyList(pic)){
            LogUtil.d("pic接受数量===>>"+pic.size());
            // When isPicChanged is absent (default false), the strings are downloaded; when it is
            // true, they are shown directly.
            if(!getIntent().getBooleanExtra("isPicChanged",false)){
                LogUtil.d("开始下载===>>");
                downLoadPic(pic,0);
            }else{
                LogUtil.d("直接展示===>>");
                mPicList.addAll(pic);
                mAddPicUtil.showData(mPicList);
            }

        }else{
            LogUtil.d("pic接收为空===>>");
            // Still called with no pictures, so the strip is drawn from the empty list.
            mAddPicUtil.showData(mPicList);
        }
    }

    @Override
    protected boolean setStatusBarDark() {
        return true;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 17 with non-null data is handled, and new picks are appended after the
        // existing pictures.
        if (requestCode == 17 && data != null) {
            ArrayList<String> list = data.getStringArrayListExtra("select_result");
            if (!CollectionUtil.isEmptyList(list)){
                mPicList.addAll(list);
                mAddPicUtil.showData(mPicList);
            }
        }

    }

    // Downloads the pictures one after another, starting at currentIndex
    private void downLoadPic(List<String> urlList, int currentIndex) {
        LogUtil.d("开始下载===>>"+currentIndex);
        // Each picture is saved under protag_desc_pic, with its index as a string, for example
        // "2".
        DownFileUtils.savePicFile(this, urlList.get(currentIndex), "protag_desc_pic", "" + currentIndex, new DownFileUtils.DownloadCallBack() {
            @Override
            public void onSuccess(String url) {
                LogUtil.d("下载成功===>>"+currentIndex);
                // Only one download runs at a time, so successes are appended in URL order and
                // failed ones are simply missing. The redraw is posted to the UI thread.
                mPicList.add(url);
                UIThreadUtil.postTask(new Runnable() {
                    @Override
                    public void run() {
                        mAddPicUtil.showData(mPicList);
                    }
                });
                // The next download starts after this one finishes, 50 ms later. A failure
                // skips that picture and the chain goes on with the next one.
                if(currentIndex!=urlList.size()-1){
                    UIThreadUtil.postTaskDelay(new Runnable() {
                        @Override
                        public void run() {
                            downLoadPic(urlList,currentIndex+1);
                        }
                    },50);

                }
            }

            @Override
            public void onFail() {
                LogUtil.d("下载失败===>>"+currentIndex);
                // The last index ends the chain: with 3 URLs, indices 0, 1 and 2 run, and index 2
                // posts no follow-up.
                if(currentIndex!=urlList.size()-1){
                    UIThreadUtil.postTaskDelay(new Runnable() {
                        @Override
                        public void run() {
                            downLoadPic(urlList,currentIndex+1);
                        }
                    },50);
                }
            }
        });

    }

    private void showWordCount(String desc) {
        // Null or empty text counts as 0, as happens when the Intent has no desc.
        int count = TextUtils.isEmpty(desc) ? 0 : desc.length();
        mWordCountTxt.setText(count + "/800");
    }

    private void showTip() {
        // Turns the tip red and shakes it, then restores the normal colour after 2000 ms. Each
        // repeated tap posts its own reset.
        mTipTxt.setTextColor(getResources().getColor(R.color.color_ff0000));
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        mTipTxt.startAnimation(shake);
        UIThreadUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                mTipTxt.setTextColor(getResources().getColor(R.color.color_333333));
            }
        }, 2000);
    }
}
