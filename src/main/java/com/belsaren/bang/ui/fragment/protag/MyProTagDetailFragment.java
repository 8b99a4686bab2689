/*
 * Shows one personal tag's description text and its picture grid, and opens a picture viewer when
 * a grid image is tapped. The fragment is built by getInstance with the tag data, inflates and
 * binds its views, then fills them in showData on lazy load. An update_protag_success event for
 * the same tag id replaces mProTagInfo and redraws the views. mPicList is shared between showData
 * and the click handler, so tap positions index the same images that the grid shows.
 */
package com.belsaren.bang.ui.fragment.protag;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.belsaren.bang.R;
import com.belsaren.bang.adapter.SmallGridPicAdapter;
import com.belsaren.bang.model.PersonalProTagInfo;
import com.belsaren.bang.okhttp.bean.request.UpdateProTagRequestBean;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.ui.base.BaseFragment;
import com.belsaren.bang.util.GlideUtils;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.LogUtil;
import com.belsaren.bang.util.V;

import java.util.ArrayList;

/**
 * 标签的详细说明界面
 */
public class MyProTagDetailFragment extends BaseFragment {

  @BindView(R.id.detail_tv)
  TextView mContentTxt;
  @BindView(R.id.pic_rcv)
  RecyclerView mPicRcv;
  /**
   * Created empty in onFragmentInitView and filled only by showData.
   */
  SmallGridPicAdapter mPicAdapter;
  /**
   * Copy of the tag's show_img array, also passed whole to the picture viewer.
   */
  public ArrayList<String> mPicList = new ArrayList<>();

  private String mTitle;//tab名字
  private int mIndex;

  private PersonalProTagInfo mProTagInfo;

  /**
   * Values go straight into fields before the fragment is attached; showData expects saveInfo to
   * be non-null.
   */
  public static MyProTagDetailFragment getInstance(String title, int index, PersonalProTagInfo saveInfo) {
    MyProTagDetailFragment fragment = new MyProTagDetailFragment();
    fragment.mTitle = title;
    fragment.mIndex = index;
    fragment.mProTagInfo = saveInfo;
    return fragment;
  }

  @Override
  protected View onFragmentInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    mRootView = inflater.inflate(R.layout.fragment_my_protag_detail, container, false);
    // The tab index is stored as the root view's tag (boxed to an Integer).
    mRootView.setTag(mIndex);
    ButterKnife.bind(this, mRootView);
    // Pictures are laid out three per row.
    GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), 3);
    mPicRcv.setLayoutManager(linearLayoutManager);
    mPicAdapter = new SmallGridPicAdapter(null);
    mPicRcv.setAdapter(mPicAdapter);
    return mRootView;
  }


  @Override
  protected void onInitListener() {
    // Only taps on the pic_iv child view are reported to the child-click listener.
    mPicAdapter.addChildClickViewIds(R.id.pic_iv);
    mPicAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The whole list plus the tapped position is passed, so the viewer can open at that image
        // and page through the others.
        GlideUtils.scanPic(getActivity(), mPicList, position);
      }
    });
  }

  @Override
  protected void onLazyLoad() {
    showData();
  }

  @Override
  protected void onReceivedRx(EventMsg msg) {
    // The request bean is copied into a PersonalProTagInfo through a JSON round trip, so only
    // fields whose JSON names match carry over; events for other tag ids are ignored.
    if (msg.msgCode == RxMsgCode.update_protag_success) {
      UpdateProTagRequestBean obj = (UpdateProTagRequestBean) msg.msgObj;
      if (obj == null) return;
      if (mProTagInfo.id == obj.id) {
        String jsonStr = JsonUtil.obj2Json(obj);
        mProTagInfo = JsonUtil.json2Obj(jsonStr, PersonalProTagInfo.class);
        if (mProTagInfo != null) showData();
      }
    }
  }

  /**
   * Falls back to a placeholder text when detail is null or empty, and hides the grid when
   * show_img is null or has no entries.
   */
  private void showData() {
    LogUtil.d("mProTagInfo===>>" + JsonUtil.obj2Json(mProTagInfo));
    if (TextUtils.isEmpty(mProTagInfo.detail)) {
      mContentTxt.setText("暂无服务介绍");
    } else {
      mContentTxt.setText(mProTagInfo.detail);
    }
    if (mProTagInfo.show_img != null && mProTagInfo.show_img.length > 0) {
      V.setVisible(mPicRcv);
      // Cleared first so that repeated calls after update events do not append duplicate images.
      mPicList.clear();
      for (int i = 0; i < mProTagInfo.show_img.length; i++) {
        mPicList.add(mProTagInfo.show_img[i]);
      }
      mPicAdapter.setList(mPicList);
    } else {
      V.setGone(mPicRcv);
    }
  }
}
