/*
 * Finds the single rating icon of one row under source, stores it in RatingAdapter.ViewHolder, and
 * clears it on unbind so the holder drops its reference to the view.
 */
package com.veltatec.pzj.zte.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltatec.pzj.zte.R;

public class RatingAdapter$ViewHolder_ViewBinding implements Unbinder {
  public RatingAdapter.ViewHolder target;

  @UiThread
  public RatingAdapter$ViewHolder_ViewBinding(RatingAdapter.ViewHolder target, View source) {
    this.target = target;

    // If item_rating has no ImageView with this id, the lookup throws, so the view holder cannot
    // be created.
    target.ivRatingState = Utils.findRequiredViewAsType(source, R.id.ivRatingState, "field 'ivRatingState'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RatingAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here makes any later unbind call throw.
    this.target = null;

    target.ivRatingState = null;
  }
}
