/*
 * Looks up the seven views of one history row under source and stores each in the matching
 * HistoryAdapter.ViewHolder field, then sets them all back to null on unbind. HistoryAdapter's
 * ViewHolder builds this through ButterKnife.bind, so every field is set before the adapter first
 * binds the row.
 */
package com.veltatec.pzj.zte.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltatec.pzj.zte.R;

public class HistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  public HistoryAdapter.ViewHolder target;

  @UiThread
  public HistoryAdapter$ViewHolder_ViewBinding(HistoryAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the row layout or the view has a
    // different type, so a layout change that drops or retypes one of these ids fails here.
    target.ivState = Utils.findRequiredViewAsType(source, R.id.ivState, "field 'ivState'", ImageView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    target.tvBmpUnit = Utils.findRequiredViewAsType(source, R.id.tvBmpUnit, "field 'tvBmpUnit'", TextView.class);
    target.tvDateState = Utils.findRequiredViewAsType(source, R.id.tvDateState, "field 'tvDateState'", TextView.class);
    target.tvMeasureState = Utils.findRequiredViewAsType(source, R.id.tvMeasureState, "field 'tvMeasureState'", TextView.class);
    target.ivSelectState = Utils.findRequiredViewAsType(source, R.id.ivSelectState, "field 'ivSelectState'", ImageView.class);
    target.clRootView = Utils.findRequiredViewAsType(source, R.id.clRootView, "field 'clRootView'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a second unbind throws and does not clear the fields again.
    this.target = null;

    target.ivState = null;
    target.tvScore = null;
    target.tvBmpUnit = null;
    target.tvDateState = null;
    target.tvMeasureState = null;
    target.ivSelectState = null;
    target.clRootView = null;
  }
}
