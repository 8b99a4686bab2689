/*
 * Pager adapter that builds one full-size ImageView per picture. Each view is both the page and
 * the key object returned to the ViewPager.
 */
package com.belsaren.bang.util.PhotoGallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.util.GlideUtils;

import java.util.List;

/**
 * One page per picture (a local path or an address); a tap on a page is reported to the listener
 * with the page's position.
 */
public class LocalUriPicAdapter extends PagerAdapter {

    private final Context mContext;
    /**
     * The list is stored as given and read at count, load and click time.
     */
    private final List<String> mPicList;
    private MyOnClickListener mListener;

    public LocalUriPicAdapter(Context context, List<String> picList) {
        mContext = context;
        mPicList = picList;
    }

    public void setListener(MyOnClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mPicList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object returned from instantiateItem is the view itself, so identity is the
        // whole check.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        GlideUtils.loadPicImg(imageView, mPicList.get(position));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so a listener set after pages exist still
                // gets the clicks, and with none set a tap does nothing.
                if (mListener != null) {
                    mListener.onClick(position, mPicList.get(position));
                }
            }
        });
        // The view is added to the container before it is returned, as the PagerAdapter contract
        // expects.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added, which works because that view is its
        // key object.
        container.removeView((View) object);
    }
}
