/*
 * Renders a list of picture sources into a given LinearLayout, choosing the layout by the picture
 * count. showExpandleData builds one-, two-, three- or three-plus layouts sized from the screen
 * width, and a tap opens GlideUtils.scanPic over the whole list at that picture's index.
 * showAllData toggles one inflated layout between a single image, a pair and a three-column
 * RecyclerView grid, and reports taps to a MyOnClickListener. Both methods share mPicList and
 * first clear it and the container's children, so each call replaces what the previous call drew.
 */
package com.belsaren.bang.util;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.belsaren.bang.R;
import com.belsaren.bang.adapter.SmallGridPicAdapter;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.listener.PerfectClickListener;

import java.util.ArrayList;
import java.util.List;

public class ShowMorePicUtil {

    /**
     * Used for inflating. The tap handlers in showExpandleData cast it to Activity, so it must be
     * an Activity if those pictures can be tapped.
     */
    private Context mContext;

    /**
     * This instance's own copy of the list from the latest call. It is refilled on every call and
     * read at tap time by the handlers, by mClick and by the grid adapter.
     */
    private List<String> mPicList = new ArrayList<>();

    /**
     * Receives exactly one inflated layout for each non-empty call, and its previous children are
     * removed first.
     */
    private LinearLayout mParentView;

    public ShowMorePicUtil(Context context , LinearLayout parentView){
        mContext = context;
        mParentView = parentView;
    }

    /**
     * marginDime is in dp. It is converted to pixels and subtracted from the screen width to give
     * finalWidth, from which every size below is divided. For example, a 1080px screen and a
     * margin that converts to 60px give finalWidth 1020: one picture is full width and 510 tall,
     * two are 510×510 each, and three or more are 340×340.
     */
    public void showExpandleData(List<String> picList,int marginDime){
        // The list and the views are reset before the empty check, so a null or empty list leaves
        // the container blank instead of showing stale pictures.
        mPicList.clear();
        mParentView.removeAllViews();
        if(!CollectionUtil.isEmptyList(picList)){
            mPicList.addAll(picList);
        }
        if(CollectionUtil.isEmptyList(mPicList)){
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(mContext);

        int picSize = mPicList.size();
        LogUtil.d("picSize===>>"+picSize);
        int finalWidth = ScreenUtil.screenWidth - ScreenUtil.dip2px(marginDime);

        if (picSize == 1) {
            // The layout is inflated without a parent, so its root layout params are not applied;
            // the image sizes are set explicitly below.
            View onePicLayout = inflater.inflate(R.layout.layout_show_pic_only_one , null);
            ImageView oneIv = onePicLayout.findViewById(R.id.pic_iv);
            // The picture gets full width and half the row width as its height, so a single
            // picture shows as a 2:1 strip.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, finalWidth / 2);
            oneIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            oneIv.setLayoutParams(layoutParams);
            oneIv.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Opens the viewer over the whole list, starting at the index that matches
                    // this cell's position in mPicList.
                    GlideUtils.scanPic((Activity) mContext , mPicList , 0);
                }
            });

            GlideUtils.loadPicImg(oneIv, mPicList.get(0));
            mParentView.addView(onePicLayout);
        } else if (picSize == 2) {
            View twoPicLayout = inflater.inflate(R.layout.layout_show_pic_only_two, null);
            ImageView twoIv1 = twoPicLayout.findViewById(R.id.pic_1_iv);
            ImageView twoIv2 = twoPicLayout.findViewById(R.id.pic_2_iv);

            // One params object is shared by both images, so both get the same square of half the
            // row width.
            LinearLayout.LayoutParams twoIvParam = new LinearLayout.LayoutParams(finalWidth/2 , finalWidth/2);
            twoIv1.setScaleType(ImageView.ScaleType.CENTER_CROP);
            twoIv1.setLayoutParams(twoIvParam);

            twoIv2.setScaleType(ImageView.ScaleType.CENTER_CROP);
            twoIv2.setLayoutParams(twoIvParam);

            twoIv1.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    GlideUtils.scanPic((Activity) mContext , mPicList , 0);
                }
            });

            twoIv2.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    GlideUtils.scanPic((Activity) mContext , mPicList , 1);
                }
            });

            GlideUtils.loadPicImg(twoIv1, mPicList.get(0));
            GlideUtils.loadPicImg(twoIv2, mPicList.get(1));
            mParentView.addView(twoPicLayout);
        } else if (picSize == 3) {
            View tripPicLayout = inflater.inflate(R.layout.layout_show_pic_only_three , null);
            ImageView ivTri1 = tripPicLayout.findViewById(R.id.pic_1_iv);
            ImageView ivTri2 = tripPicLayout.findViewById(R.id.pic_2_iv);
            ImageView ivTri3 = tripPicLayout.findViewById(R.id.pic_3_iv);

            // Integer division drops any remainder pixels; for example, a finalWidth of 1021 gives
            // 340.
            LinearLayout.LayoutParams triParam = new LinearLayout.LayoutParams(finalWidth/3 , finalWidth/3);

            ivTri1.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ivTri1.setLayoutParams(triParam);

            ivTri2.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ivTri2.setLayoutParams(triParam);

            ivTri3.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ivTri3.setLayoutParams(triParam);

            ivTri1.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    GlideUtils.scanPic((Activity) mContext , mPicList , 0);
                }
            });

            ivTri2.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    GlideUtils.scanPic((Activity) mContext , mPicList , 1);
                }
            });

            ivTri3.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    GlideUtils.scanPic((Activity) mContext , mPicList , 2);
                }
            });

            GlideUtils.loadPicImg(ivTri1, mPicList.get(0));
            GlideUtils.loadPicImg(ivTri2, mPicList.get(1));
            GlideUtils.loadPicImg(ivTri3, mPicList.get(2));
            mParentView.addView(tripPicLayout);

        } else {
            // With four or more pictures only the first three are drawn, and the third cell
            // carries a text overlay that counts the rest.
            View morePicLayout = inflater.inflate(R.layout.layout_show_pic_more_than_three , null);
            ImageView ivMore1 = morePicLayout.findViewById(R.id.pic_1_iv);
            ImageView ivMore2 = morePicLayout.findViewById(R.id.pic_2_iv);

            RelativeLayout threeRl = morePicLayout.findViewById(R.id.pic_3_rl);
            ImageView ivMore3 = morePicLayout.findViewById(R.id.pic_3_iv);
            TextView tvMorePic = morePicLayout.findViewById(R.id.more_pic_tv);

            LinearLayout.LayoutParams threeParam = new LinearLayout.LayoutParams(finalWidth/3 , finalWidth/3);

            ivMore1.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ivMore1.setLayoutParams(threeParam);

            ivMore2.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ivMore2.setLayoutParams(threeParam);

            // The square size is set on the third cell's wrapper threeRl, not on ivMore3 itself.
            threeRl.setLayoutParams(threeParam);

            ivMore3.setScaleType(ImageView.ScaleType.CENTER_CROP);

            ivMore1.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    GlideUtils.scanPic((Activity) mContext , mPicList , 0);
                }
            });

            ivMore2.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    GlideUtils.scanPic((Activity) mContext , mPicList , 1);
                }
            });

            ivMore3.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // The viewer still receives the full list, including the pictures that are not
                    // drawn here.
                    GlideUtils.scanPic((Activity) mContext , mPicList , 2);
                }
            });

            GlideUtils.loadPicImg(ivMore1, mPicList.get(0));
            GlideUtils.loadPicImg(ivMore2, mPicList.get(1));
            GlideUtils.loadPicImg(ivMore3, mPicList.get(2));

            // Number of pictures not drawn; for example, 5 pictures give "+ 2".
            int more = picSize - 3;

            tvMorePic.setText("+ " + more);
            tvMorePic.setText("+ " + more);
            mParentView.addView(morePicLayout);
        }
    }

    /**
     * Set only by showAllData and read by mClick when a one- or two-picture cell is tapped; while
     * it is null, those taps are ignored.
     */
    private MyOnClickListener mListener;

    /**
     * Unlike showExpandleData, the sizing comes from the layout itself. Taps are reported as
     * onClick(0, index) instead of opening a viewer.
     */
    public void showAllData(List<String> picList , MyOnClickListener listener){
        mPicList.clear();
        mParentView.removeAllViews();
        mListener = listener;

        if(!CollectionUtil.isEmptyList(picList)){
            mPicList.addAll(picList);
        }
        if(CollectionUtil.isEmptyList(mPicList)){
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);

        int picSize = mPicList.size();

        // One layout holds all three variants; each branch shows one of them and sets the other
        // two to gone.
        View imgLayout = inflater.inflate(R.layout.layout_show_grid_pic , null);
        LinearLayout oneImgLayout = imgLayout.findViewById(R.id.one_pic_ll);
        LinearLayout twoImgLayout = imgLayout.findViewById(R.id.two_pic_ll);
        RecyclerView gridView = imgLayout.findViewById(R.id.gridview);

        if (picSize == 1) {
            V.setVisible(oneImgLayout);
            V.setGone(twoImgLayout);
            V.setGone(gridView);

            ImageView oneOneIv = imgLayout.findViewById(R.id.one_one_iv);
            GlideUtils.loadPicImg(oneOneIv, mPicList.get(0));
            // The single image and the pair share mClick, which tells them apart by view id.
            oneOneIv.setOnClickListener(mClick);
        } else if (picSize == 2) {
            V.setGone(oneImgLayout);
            V.setVisible(twoImgLayout);
            V.setGone(gridView);


            ImageView twoOneIv = imgLayout.findViewById(R.id.two_one_iv);
            ImageView twoTwoIv = imgLayout.findViewById(R.id.two_two_iv);

            GlideUtils.loadPicImg(twoOneIv, mPicList.get(0));
            GlideUtils.loadPicImg(twoTwoIv, mPicList.get(1));

            twoOneIv.setOnClickListener(mClick);
            twoTwoIv.setOnClickListener(mClick);
        } else {
            V.setGone(oneImgLayout);
            V.setGone(twoImgLayout);
            V.setVisible(gridView);

            // Three or more pictures go into a three-column grid, so seven pictures fill rows of
            // 3, 3 and 1.
            gridView.setLayoutManager(new GridLayoutManager(mContext, 3));
            SmallGridPicAdapter picAdapter = new SmallGridPicAdapter(mPicList);
            gridView.setAdapter(picAdapter);
            // Child clicks fire only for the ids registered here, so pic_iv must be registered for
            // taps to reach the listener below.
            picAdapter.addChildClickViewIds(R.id.pic_iv);
            picAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Uses the listener passed to this call rather than mListener. The position is
                    // the adapter position, which is the index into mPicList.
                    if (listener != null) {
                        listener.onClick(0 , position);
                    }
                }
            });
        }
        mParentView.addView(imgLayout);
    }

    // Reports the index of the tapped picture in the one- and two-picture layouts
    PerfectClickListener mClick = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            // Covers a null listener passed to showAllData, and any tap before showAllData has
            // run.
            if (mListener == null) {
                return;
            }
            // The single image and the first image of the pair both map to index 0 and the second
            // image of the pair maps to 1; any other id does nothing.
            int i = v.getId();
            if (i == R.id.one_one_iv || i == R.id.two_one_iv) {
                mListener.onClick(0, 0);
            } else if (i == R.id.two_two_iv) {
                mListener.onClick(0, 1);
            }
        }
    };
}
