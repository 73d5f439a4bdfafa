/*
 * Finds the tvValue label of one week or month cell under source, stores it in
 * WeekAdapter.ViewHolder, and sets it back to null on unbind.
 */
package com.veltatec.pzj.zte.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltatec.pzj.zte.R;

public class WeekAdapter$ViewHolder_ViewBinding implements Unbinder {
  public WeekAdapter.ViewHolder target;

  @UiThread
  public WeekAdapter$ViewHolder_ViewBinding(WeekAdapter.ViewHolder target, View source) {
    this.target = target;

    // Both item_week and item_month must contain a TextView with this id, because WeekAdapter
    // inflates either one for this holder.
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tvValue, "field 'tvValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeekAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws because target is already null at that point.
    this.target = null;

    target.tvValue = null;
  }
}
