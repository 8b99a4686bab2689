/*
 * Binds the eight @BindView fields of PickAddressActivity to their views by id and clears them
 * again on unbind. Utils.findRequiredViewAsType looks up each id under the root view and casts the
 * view, and the quoted field name labels the error raised when a view is missing or of the wrong
 * type.
 */
package com.belsaren.bang.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.belsaren.bang.R;

import pl.droidsonroids.gif.GifImageView;

public class PickAddressActivity_ViewBinding implements Unbinder {
  private PickAddressActivity target;

  /**
   * With no root given, the window's decor view is searched, so the activity's content view must
   * already be set.
   */
  public PickAddressActivity_ViewBinding(PickAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PickAddressActivity_ViewBinding(PickAddressActivity target, View source) {
    this.target = target;

    target.mSearchEdTxt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEdTxt'", EditText.class);
    target.mBeginLocationImg = Utils.findRequiredViewAsType(source, R.id.locate_aready_iv, "field 'mBeginLocationImg'", ImageView.class);
    target.mLocationRunningImg = Utils.findRequiredViewAsType(source, R.id.locate_running_iv, "field 'mLocationRunningImg'", GifImageView.class);
    target.mPoiRcv = Utils.findRequiredViewAsType(source, R.id.poi_rcv, "field 'mPoiRcv'", RecyclerView.class);
    target.mPoiEmptyTxt = Utils.findRequiredViewAsType(source, R.id.poi_empty_tv, "field 'mPoiEmptyTxt'", TextView.class);
    target.mSearchRcv = Utils.findRequiredViewAsType(source, R.id.search_result_rcv, "field 'mSearchRcv'", RecyclerView.class);
    target.mSearchEmptyLayout = Utils.findRequiredViewAsType(source, R.id.search_empty_ll, "field 'mSearchEmptyLayout'", LinearLayout.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mMapView'", TextureMapView.class);
  }

  @Override
  public void unbind() {
    PickAddressActivity target = this.target;
    // A second call throws here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields stay null until they are bound again.
    target.mSearchEdTxt = null;
    target.mBeginLocationImg = null;
    target.mLocationRunningImg = null;
    target.mPoiRcv = null;
    target.mPoiEmptyTxt = null;
    target.mSearchRcv = null;
    target.mSearchEmptyLayout = null;
    target.mMapView = null;
  }
}
