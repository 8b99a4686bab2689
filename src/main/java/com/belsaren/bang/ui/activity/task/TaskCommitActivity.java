/*
 * Screen for delivering a task. It takes a task detail passed as a creation parameter, lists its
 * offer fees, and collects a required note plus optional pictures. On confirm with no pictures it
 * submits the note at once; otherwise it requests one upload token per picture, uploads the
 * pictures one after another, and submits after the last upload succeeds. mPicList is the shared
 * state: picker results append to it, deletion rebuilds it, and the upload pairs token i with
 * picture i. A successful submission posts a task_commit_success bus message and closes the
 * screen.
 */
package com.belsaren.bang.ui.activity.task;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.google.gson.reflect.TypeToken;
import com.belsaren.bang.R;
import com.belsaren.bang.adapter.TaskFeeListAdapter;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.model.TaskDetailInfo;
import com.belsaren.bang.model.TaskOfferItemInfo;
import com.belsaren.bang.model.UploadFileTokenInfo;
import com.belsaren.bang.okhttp.bean.response.DefaultResponse;
import com.belsaren.bang.okhttp.bean.response.GetMultiPicUploadTokenResponse;
import com.belsaren.bang.okhttp.netsubscribe.PushTaskSubscribe;
import com.belsaren.bang.okhttp.netsubscribe.UploadSubscribe;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.rx.RxBus;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.AddPicUtil;
import com.belsaren.bang.util.CollectionUtil;
import com.belsaren.bang.util.EditTextUtil;
import com.belsaren.bang.util.GlideUtils;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.LogUtil;
import com.belsaren.bang.util.MathUtils;
import com.belsaren.bang.util.PermissionUtils;
import com.belsaren.bang.util.ToastUtil;
import com.belsaren.bang.util.UIThreadUtil;
import com.belsaren.bang.util.alipic.AliPicUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskCommitActivity extends BaseActivity {

	@BindView (R.id.cancel_iv)
	ImageView mCancelImg;

	@BindView (R.id.title_tv)
	TextView mTitleTxt;

	@BindView (R.id.menu_tv)
	TextView mHistoryTxt;

	@BindView (R.id.offer_fee_rcv)
	RecyclerView mFeeRcv;

	@BindView (R.id.pic_ll)
	LinearLayout mPicLayout;

	@BindView (R.id.content_et)
	EditText mContentEdTxt;

	@BindView (R.id.confirm_tv)
	TextView mConfirmTxt;

	TaskFeeListAdapter mFeeAdapter;

	/**
	 * Local paths of chosen pictures, in display order; index i is later paired with upload token
	 * i, so the order must not change between the token request and the last upload.
	 */
	public ArrayList<String> mPicList = new ArrayList<>();

	AddPicUtil mAddPicUtil;

	/**
	 * Set in onInitData from the creation parameter; taskCommit reads taskInfo.id from it, which
	 * is safe only after onInitData's null check has passed.
	 */
	public CreateParam mCreateParam;

	/**
	 * Requested before the album picker is opened.
	 */
	private static String[] PERMISSIONS_STORAGE = {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE};

	/**
	 * Serializable holder passed when this screen is started; only taskInfo is read.
	 */
	public static class CreateParam implements Serializable {

		public TaskDetailInfo taskInfo;
	}

	@Override
	protected boolean setStatusBarDark() {
		// Sets the base flag for a picture-backed status bar, then answers false to the dark-style
		// query.
		mIsStatusbarPic = true;
		return false;
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		ButterKnife.bind(this);
		// Pan instead of resize when the keyboard opens, so the layout keeps its size while the
		// note is typed.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		mTitleTxt.setText("任务交付");
		mHistoryTxt.setText("历史交付");
		EditTextUtil.setFilter(mContentEdTxt, 200);
		// Picture grid drawn into mPicLayout with a limit of 9; its taps come back through the
		// listener set in onInitListener.
		mAddPicUtil = new AddPicUtil(this, mPicLayout, 9);
	}

	@Override
	protected void onInitListener() {
		mCancelImg.setOnClickListener(mClick);
		mHistoryTxt.setOnClickListener(mClick);
		mConfirmTxt.setOnClickListener(mClick);
		mAddPicUtil.setListener(new MyOnClickListener() {
			@Override
			public void onClick(int id, Object Obj) {
				switch (id) {
					case R.id.empty_iv:
						// The album opens only once storage permission is granted; a refusal does
						// nothing.
						PermissionUtils.checkAndGetPermissionArray(PERMISSIONS_STORAGE, TaskCommitActivity.this, new PermissionUtils.PermissionGettingListener() {
							@Override
							public void onDidGetPermission() {
								ImageSelector.preload(TaskCommitActivity.this);
								// Remaining slots: with 3 pictures already chosen, the album is
								// opened allowing 9 - 3 = 6 more.
								int hasChoosePicCount = CollectionUtil.isEmptyList(mPicList) ? 0 : mPicList.size();
								GlideUtils.albumPic(TaskCommitActivity.this, 9, 9 - hasChoosePicCount);
							}

							@Override
							public void onFailToGetPermission() {

							}
						});
						break;
					case R.id.del_iv:
						// Obj carries the tapped picture's index; the list is rebuilt without it,
						// so removing index 1 from [a, b, c] leaves [a, c], and the grid is
						// redrawn.
						List<String> list = new ArrayList<>();
						for (int i = 0; i < mPicList.size(); i++) {
							if (i != (int)(Obj)) {
								list.add(mPicList.get(i));
							}
						}
						// Cleared and refilled in place instead of reassigned, so anything holding
						// the public mPicList reference sees the new contents.
						mPicList.clear();
						mPicList.addAll(list);
						mAddPicUtil.showData(mPicList);
						break;
					case R.id.local_pic_iv:
						GlideUtils.scanPic(TaskCommitActivity.this, mPicList, (int) Obj);
						break;
				}
			}
		});
	}

	@Override
	protected void onInitData() {

		// 获取参数
		mCreateParam = (CreateParam) this.getCreationParam(CreateParam.class);

		// 参数错误拦截
		if(mCreateParam == null || mCreateParam.taskInfo == null) {

			// Without a task there is no id to submit with, so the screen closes and return skips
			// the rest of setup.
			ToastUtil.showToastCenter("参数错误");
			finish();
			return;
		}
		mAddPicUtil.showData(mPicList);
		// The adapter starts with null and is filled by setList below.
		mFeeAdapter = new TaskFeeListAdapter(null);
		mFeeRcv.setAdapter(mFeeAdapter);
		List<TaskOfferItemInfo> lt = new ArrayList<>();
		// offer is a JSON array string; when it is empty the adapter gets an empty list, not null.
		if (!TextUtils.isEmpty(mCreateParam.taskInfo.offer)) {
			lt = (List<TaskOfferItemInfo>) JsonUtil.jsonArray2List(mCreateParam.taskInfo.offer, new TypeToken<List<TaskOfferItemInfo>>() {
			});
		}
		mFeeAdapter.setList(lt);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Picked image paths arrive under select_result with request code 17 and are appended
		// after those already chosen; a missing or empty result leaves the grid unchanged.
		if (requestCode == 17) {
			if (data != null) {
				ArrayList<String> list = data.getStringArrayListExtra("select_result");
				if (!CollectionUtil.isEmptyList(list)) {
					mPicList.addAll(list);
					mAddPicUtil.showData(mPicList);
				}
			}
		}
	}

	@Override
	protected void onReceivedRx(EventMsg eventMsg) {

	}

	PerfectClickListener mClick = new PerfectClickListener() {
		@Override
		protected void onNoDoubleClick(View v) {
			switch (v.getId()) {
				case R.id.cancel_iv:
					finish();
					break;
				case R.id.menu_tv:
					break;
				case R.id.confirm_tv:
					String content = mContentEdTxt.getText().toString();
					// A blank note stops submission before any network call.
					if (TextUtils.isEmpty(content)) {
						ToastUtil.showToastCenter("交付备注不能为空");
						return;
					}
					// No pictures submits at once with a null image list; otherwise the token and
					// upload chain runs and submits at its end.
					if (CollectionUtil.isEmptyList(mPicList)) {
						taskCommit(null, content);
					} else {
						// 获取图片上传token
						getMultiPicUploadToken();
					}
					break;
			}
		}
	};

	// 获取多张图片上传token
	private void getMultiPicUploadToken() {
		// The dialog stays open across the whole chain; it is hidden on a token or upload failure,
		// or in taskCommit's onReturn.
		showProgressWaitDialog("上传图片...");
		// Captured now so the reply can be checked: 3 pictures need exactly 3 tokens, and any
		// other count shows a data error without uploading.
		final int picCount = mPicList.size();
		UploadSubscribe.getMultiPicUploadToken(picCount, new OnSuccessAndFaultListener() {
			@Override
			public void onSuccess(DefaultResponse response) {
				// response.data holds the JSON of the token list, parsed into its own response
				// bean.
				GetMultiPicUploadTokenResponse  responseBean = JsonUtil.json2Obj(response.data, GetMultiPicUploadTokenResponse.class);
				List<UploadFileTokenInfo> list = responseBean.data;
				if(!CollectionUtil.isEmptyList(list) && list.size() == picCount) {
					uploadPic(list, 0);
				} else {
					hideProgressWaitDialog();
					ToastUtil.showToastCenter("数据错误");
				}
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

	/**
	 * Uploads picture currentIndex with token currentIndex and, from the success callback, calls
	 * itself with currentIndex + 1, so uploads run strictly one at a time. With 3 pictures: 0,
	 * then 1, then 2, then taskCommit. A failure at any index ends the chain without submitting.
	 */
	private void uploadPic(final List<UploadFileTokenInfo> list, final int currentIndex) {

		UIThreadUtil.postTask(new Runnable() {
			@Override
			public void run() {
				UploadFileTokenInfo info = list.get(currentIndex);
				// The token object carries the local path it must upload; this index pairing
				// relies on mPicList staying unchanged while the chain runs.
				info.uploadFilePath = mPicList.get(currentIndex);
				AliPicUtils.uploadPicPutObjectRequest(TaskCommitActivity.this, info, new AliPicUtils.UploadCallback() {
					// 进度条
					@Override
					public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
						// Multiplying before dividing keeps integer precision: 512 of 2048 bytes
						// gives 512 * 100 / 2048 = 25; the value is only logged.
						long progress = currentSize * 100L / totalSize;
						LogUtil.d("上传进度===>>" + MathUtils.convertScale(progress, 0));
					}

					// 完成的回调
					@Override
					public void onSuccess(PutObjectRequest request, PutObjectResult result) {
						// Only the last index submits, reading the note again from the field at
						// that moment.
						if(currentIndex == list.size() - 1) {
							// 上传任务
							taskCommit(list, mContentEdTxt.getText().toString());
						} else {
							uploadPic(list, currentIndex + 1);
						}
					}

					// 失败的回调
					@Override
					public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
						hideProgressWaitDialog();
						ToastUtil.showToastCenter("图片上传失败");
					}
				});
			}
		});
	}

	/**
	 * Builds each image URL as cdn_domain + "/" + key, so domain D and key K give D/K; with a null
	 * or empty token list imgs stays null and the request is sent without images.
	 */
	private void taskCommit(List<UploadFileTokenInfo> list, String content) {
		String[] imgs = null;
		if (!CollectionUtil.isEmptyList(list)) {
			imgs = new String[list.size()];
			for (int i = 0; i < list.size(); i++) {
				imgs[i] = list.get(i).cdn_domain + "/" + list.get(i).key;
			}
		}
		PushTaskSubscribe.taskCommit(mCreateParam.taskInfo.id, content, (imgs != null && imgs.length > 0) ? imgs : null, new OnSuccessAndFaultListener() {
			@Override
			public void onSuccess(DefaultResponse response) {
				ToastUtil.showToastCenter("任务交付成功");
				// Broadcasts task_commit_success with an empty payload before closing, for screens
				// listening on the bus.
				RxBus.sendMsg(RxMsgCode.task_commit_success, "");
				finish();
			}

			@Override
			public void onFault(DefaultResponse response) {
				ToastUtil.showToastCenter(response.message);
			}

			@Override
			public void onReturn() {
				// The progress dialog is hidden here, not in onSuccess or onFault.
				hideProgressWaitDialog();
			}
		});
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_commit_task;
	}
}
