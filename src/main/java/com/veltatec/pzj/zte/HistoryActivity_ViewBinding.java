/*
 * Binds HistoryActivity's layout. tvManager, ivPageBack and tvCancel are stored in the activity
 * and each given a debounced listener that calls target.onClick, while rvContent and tvEmptyRecord
 * are only stored. The three click views are also kept here so unbind can remove their listeners
 * after nulling the activity's fields.
 */
package com.veltatec.pzj.zte;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HistoryActivity_ViewBinding implements Unbinder {
  public HistoryActivity target;

  public View managerView;

  public View pageBackView;

  public View cancelView;

  /**
   * Runs on the UI thread once the layout exists; a missing id or a wrong view type throws here
   * instead of leaving a field null.
   */
  @UiThread
  public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvManager, "field 'tvManager' and method 'onClick'");
    target.tvManager = Utils.castView(view, R.id.tvManager, "field 'tvManager'", TextView.class);
    managerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", RecyclerView.class);
    target.tvEmptyRecord = Utils.findRequiredViewAsType(source, R.id.tvEmptyRecord, "field 'tvEmptyRecord'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivPageBack, "field 'ivPageBack' and method 'onClick'");
    target.ivPageBack = Utils.castView(view, R.id.ivPageBack, "field 'ivPageBack'", ImageView.class);
    pageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * A second call throws because target is already null; listeners are cleared so the views no
   * longer reach the activity through them.
   */
  @Override
  @CallSuper
  public void unbind() {
    HistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvManager = null;
    target.rvContent = null;
    target.tvEmptyRecord = null;
    target.ivPageBack = null;
    target.tvCancel = null;

    managerView.setOnClickListener(null);
    managerView = null;
    pageBackView.setOnClickListener(null);
    pageBackView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
