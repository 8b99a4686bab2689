/*
 * Lists nearby tasks that can be taken, in pages of 20, fetched with the device location or with
 * fixed fallback coordinates. The first lazy load shows an explanation dialog once, and then
 * checks the location service and permission. A stored rejection flag skips straight to fetching
 * with the fallback coordinates. A Baidu location fix triggers the first-page fetch.
 * Pull-to-refresh reloads from cursor "0", and load-more passes the last item's distance as the
 * cursor. Each response either replaces or appends to the adapter, then switches between the list
 * and an empty layout; tapping the empty layout restarts the whole flow.
 */
package com.belsaren.bang.ui.fragment.task;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.belsaren.bang.R;
import com.belsaren.bang.adapter.SquareTaskListAdapter;
import com.belsaren.bang.bdmap.BdMapManager;
import com.belsaren.bang.bdmap.LastLocationSession;
import com.belsaren.bang.bdmap.LocationResultListener;
import com.belsaren.bang.bdmap.MyBdMapManagerListener;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.model.SquareTaskItemInfo;
import com.belsaren.bang.okhttp.bean.response.DefaultResponse;
import com.belsaren.bang.okhttp.bean.response.SquareRecommendTaskListResponse;
import com.belsaren.bang.okhttp.netsubscribe.TaskTabSubscribe;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.ui.activity.task.JoinTaskActivity;
import com.belsaren.bang.ui.base.BaseFragment;
import com.belsaren.bang.util.CheckLocationUtil;
import com.belsaren.bang.util.CollectionUtil;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.LogUtil;
import com.belsaren.bang.util.PermissionUtils;
import com.belsaren.bang.util.SPUtils;
import com.belsaren.bang.util.ShowDialogUtil;
import com.belsaren.bang.util.SystemUtil;
import com.belsaren.bang.util.ToastUtil;
import com.belsaren.bang.util.UIThreadUtil;
import com.belsaren.bang.util.V;
import com.belsaren.bang.widget.SwipeRefreshRecyclerViewHelper;

import java.util.List;

/**
 * 附近的推荐满足接单的任务列表
 */
public class NearbyTaskFragment extends BaseFragment {
  @BindView(R.id.task_rcv)
  RecyclerView mTaskRcv;
  @BindView(R.id.task_empty_ll)
  LinearLayout mTaskEmptyLayout;
  @BindView(R.id.swipe_fresh)
  SwipeRefreshLayout mRefreshView;

  /**
   * Shared by the click, load-more and refresh listeners and by getTaskList; created in
   * onFragmentInitView.
   */
  SquareTaskListAdapter mTaskAdapter;

  /**
   * Refreshed from LastLocationSession on every fetch; null means the fallback coordinates are
   * used.
   */
  LatLng mLatLng;
  protected SwipeRefreshRecyclerViewHelper refreshHelper;

  /**
   * Created only after location permission is granted.
   */
  public BdMapManager mDdBdMapMgr = null;

  private String mTitle;//tab名字
  private int mIndex;

  public static NearbyTaskFragment getInstance(String title, int index) {
    NearbyTaskFragment fragment = new NearbyTaskFragment();
    fragment.mTitle = title;
    fragment.mIndex = index;
    return fragment;
  }

  @Override
  protected View onFragmentInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    mRootView = inflater.inflate(R.layout.fragment_nearby_task, container, false);
    mRootView.setTag(mIndex);
    ButterKnife.bind(this, mRootView);
    mTaskAdapter = new SquareTaskListAdapter(null);
    mTaskRcv.setAdapter(mTaskAdapter);
    // getTaskList drives the helper to mark the list as ended or as having more pages.
    refreshHelper = new SwipeRefreshRecyclerViewHelper(mRefreshView, mTaskAdapter);
    return mRootView;
  }

  @Override
  protected void onInitListener() {
    mTaskEmptyLayout.setOnClickListener(mClick);
    mTaskAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        JoinTaskActivity.CreateParam param = new JoinTaskActivity.CreateParam();
        // The tapped task item is handed to JoinTaskActivity through its creation parameter.
        param.taskInfo = mTaskAdapter.getItem(position);
        Intent intent = new Intent();
        intent.setClass(getContext(), JoinTaskActivity.class);
        setCreationParam(intent, param);
        startActivity(intent);
      }
    });
    mTaskAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore() {
        loadMore();
      }
    });
    mRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        refresh();
      }
    });
  }

  @Override
  protected void onLazyLoad() {
    // The flag is set the first time locationRequest runs, so the explanation dialog appears only
    // once; later loads go straight to the location check.
    if (SPUtils.getBoolean("key_show_location_dialog")) {
      locationThenRequest();
    } else locationRequest();
  }

  private void locationRequest() {
    // The flag is saved before the dialog is shown, not when the user taps its button.
    SPUtils.setBoolean("key_show_location_dialog", true);
    ShowDialogUtil.showCenterDialog(getContext(), -1, "定位请求", "向您推荐附近的任务，申请开启定位服务"
        , "", "知道了", new MyOnClickListener() {
          @Override
          public void onClick(int msgId, Object object) {
            locationThenRequest();
          }
        });
  }

  private void locationThenRequest() {
    // With the location service off, the empty layout is shown at once, whatever the user then
    // picks.
    if (!SystemUtil.isLocServiceEnable()) {
      V.setVisible(mTaskEmptyLayout);
      V.setGone(mTaskRcv);
      boolean locReject = SPUtils.getBoolean("key_location_reject");
      if (locReject) {
        getTaskList("0");
        return;
      }
      ShowDialogUtil.showCenterDialog(getContext(), -1, "定位失败"
          , "设备未开启定位服务，点击前往开启"
          , "不开启", "去开启", new MyOnClickListener() {
            @Override
            public void onClick(int msgId, Object object) {
              // Cancelling only saves the rejection and does not fetch here; the next onLazyLoad,
              // such as a tap on the empty layout, then fetches with the fallback coordinates.
              if (msgId == R.id.cancel_tv) {
                SPUtils.setBoolean("key_location_reject", true);

              } else {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                  startActivity(intent);
                } catch (Exception e) {
                  e.printStackTrace();
                  // If the location settings screen cannot be started, the general settings screen
                  // is tried instead.
                  intent.setAction(Settings.ACTION_SETTINGS);
                  try {
                    startActivity(intent);
                  } catch (Exception e1) {
                    e1.printStackTrace();
                  }
                }
              }
            }
          });
    } else {
      //检查权限并开启定位
      boolean locReject = SPUtils.getBoolean("key_location_reject");
      // A saved rejection skips the permission prompt and fetches with the fallback coordinates.
      if (locReject) {
        getTaskList("0");
        return;
      }
      CheckLocationUtil.checkBeforeLocation(getActivity(),
          new PermissionUtils.PermissionGettingListener() {
            @Override
            public void onDidGetPermission() {
              LogUtil.d("onDidGetPermission===>>");
              // The location result arrives in mBDMapListener, which starts the first-page fetch.
              mDdBdMapMgr = new BdMapManager(getContext(), null, mBDMapListener);
              mDdBdMapMgr.requestDeviceLocation();
            }

            @Override
            public void onFailToGetPermission() {
              SPUtils.setBoolean("key_location_reject", true);
              getTaskList("0");
            }
          });
    }
  }

  /**
   * On a location fix the wait dialog is shown and the first page is fetched; getTaskList's
   * onReturn hides the dialog again. On failure the empty layout is shown.
   */
  MyBdMapManagerListener mBDMapListener =
      new MyBdMapManagerListener(getContext(), new LocationResultListener() {
        @Override
        public void success(Object... objs) {
          showProgressWaitDialog("");
          getTaskList("0");//定位成功
        }

        @Override
        public void fail(Object... objs) {
          hideProgressWaitDialog();
          ToastUtil.showToastCenter("定位失败");
          V.setVisible(mTaskEmptyLayout);
          V.setGone(mTaskRcv);
        }
      });

  PerfectClickListener mClick = new PerfectClickListener() {
    @Override
    protected void onNoDoubleClick(View v) {
      int id = v.getId();
      // Tapping the empty layout re-runs onLazyLoad, so the dialog and location checks happen
      // again.
      if (id == R.id.task_empty_ll) {
        onLazyLoad();
      }
    }
  };

  @Override
  protected void onReceivedRx(EventMsg msg) {
  }

  private void refresh() {
    // The fetch is posted with a 100 ms delay; "0" reloads from the first page.
    UIThreadUtil.postTaskDelay(new Runnable() {
      @Override
      public void run() {
        getTaskList("0");
      }
    }, 100);
  }

  private void loadMore() {
    UIThreadUtil.postTaskDelay(new Runnable() {
      @Override
      public void run() {
        // The last item's distance is the paging cursor; this needs a non-empty list.
        SquareTaskItemInfo last = mTaskAdapter.getLast();
        // For example, if the last item's distance is "1520", the next request sends lastId
        // "1520".
        String lastMinDistance = last.distance;
        getTaskList(lastMinDistance);
      }
    }, 100);
  }

  /**
   * 获取广场任务列表，无定位时使用默认坐标；"0" 表示重新加载第一页
   */
  private void getTaskList(final String lastId) {
    // When there is no device location yet, the fixed fallback latitude and longitude below are
    // used.
    mLatLng = LastLocationSession.getInstance().getLatestDeviceLatLng();
    String latitude;
    String longitude;
    if (mLatLng != null) {
      latitude = mLatLng.latitude + "";
      longitude = mLatLng.longitude + "";
    } else {
      latitude = "26.0453229898357";
      longitude = "119.22390699999997";
    }
    TaskTabSubscribe.getSquareTaskList(latitude, longitude, 20, lastId, new
        OnSuccessAndFaultListener() {
          @Override
          public void onSuccess(DefaultResponse response) {
            SquareRecommendTaskListResponse taskListResponse = (SquareRecommendTaskListResponse)
                JsonUtil.json2Obj(response.data, SquareRecommendTaskListResponse.class);
            // If the data cannot be parsed, the method returns without changing the list, the
            // paging state or the visibility of the views.
            if (taskListResponse == null) return;
            List<SquareTaskItemInfo> list = taskListResponse.list;
            // An empty page ends load-more paging; an empty first page also clears the items shown.
            if (CollectionUtil.isEmptyList(list)) {
              if ("0".equals(lastId)) {
                // An empty first page clears the items that were shown before.
                mTaskAdapter.setList(list);
              }
              refreshHelper.dressUpAsDataEnd();
            } else {
              if ("0".equals(lastId)) {
                mTaskAdapter.setList(list);
              } else {
                // A later page is appended after the existing items.
                mTaskAdapter.addData(list);
              }
              refreshHelper.dressUpAsDataContinue();
            }
            // Visibility follows the adapter's total data, not only the page just received.
            if (CollectionUtil.isEmptyList(mTaskAdapter.getData())) {
              V.setVisible(mTaskEmptyLayout);
              V.setGone(mTaskRcv);
            } else {
              V.setGone(mTaskEmptyLayout);
              V.setVisible(mTaskRcv);
            }
          }

          @Override
          public void onFault(DefaultResponse response) {
            if (response != null) {
              ToastUtil.showToastCenter(response.message);
            }
            // A failed first-page request only stops the refresh spinner; a failed later page
            // marks load-more as failed.
            if ("0".equals(lastId)) {
              mRefreshView.setRefreshing(false);
            } else {
              mTaskAdapter.getLoadMoreModule().loadMoreFail();
            }
          }

          @Override
          public void onReturn() {
            // Hides the wait dialog that was shown after a successful location fix.
            hideProgressWaitDialog();
          }
        });
  }
}
