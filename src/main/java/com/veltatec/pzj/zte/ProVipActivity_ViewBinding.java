/*
 * Connects ProVipActivity to its layout. The two price labels are stored in the activity's fields,
 * and the back, restore and open-now views each get a debounced listener. Each listener forwards
 * to onClick(View), which switches on the view id. unbind clears the labels, detaches the three
 * listeners and throws if it has already run.
 */
package com.veltatec.pzj.zte;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ProVipActivity_ViewBinding implements Unbinder {
  public ProVipActivity target;

  public View viewIvPageBack;

  public View viewTvRestore;

  public View viewTvOpenProNow;

  @UiThread
  public ProVipActivity_ViewBinding(final ProVipActivity target, View source) {
    this.target = target;

    View view;
    // Both labels must exist and be TextViews or binding throws an IllegalStateException.
    // initContent calls setText on both, so it depends on them being set.
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tvPayMoney, "field 'tvPayMoney'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tvOriginalPrice, "field 'tvOriginalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivPageBack, "method 'onClick'");
    viewIvPageBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRestore, "method 'onClick'");
    viewTvRestore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOpenProNow, "method 'onClick'");
    viewTvOpenProNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProVipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPayMoney = null;
    target.tvOriginalPrice = null;

    // The three click views have no activity fields, so this object's copies are the only handle
    // for removing their listeners.
    viewIvPageBack.setOnClickListener(null);
    viewIvPageBack = null;
    viewTvRestore.setOnClickListener(null);
    viewTvRestore = null;
    viewTvOpenProNow.setOnClickListener(null);
    viewTvOpenProNow = null;
  }
}
