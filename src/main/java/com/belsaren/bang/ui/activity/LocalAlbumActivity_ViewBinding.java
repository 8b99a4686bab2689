/*
 * Binds LocalAlbumActivity's three view fields by id from a root view and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as that root, and
 * findRequiredViewAsType checks that each view is present and of the expected type.
 */
package com.belsaren.bang.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;

public class LocalAlbumActivity_ViewBinding implements Unbinder {
  private LocalAlbumActivity target;

  public LocalAlbumActivity_ViewBinding(LocalAlbumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LocalAlbumActivity_ViewBinding(LocalAlbumActivity target, View source) {
    this.target = target;

    target.mPreTxt = Utils.findRequiredViewAsType(source, R.id.preview_tv, "field 'mPreTxt'", TextView.class);
    target.mConfirmTxt = Utils.findRequiredViewAsType(source, R.id.select_num_tv, "field 'mConfirmTxt'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.file_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LocalAlbumActivity target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPreTxt = null;
    target.mConfirmTxt = null;
    target.mRecyclerView = null;
  }
}
