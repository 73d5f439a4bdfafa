/*
 * Binds a PrecautionsActivity's back image to its no-argument onClick through a debounced listener
 * and detaches it again on unbind, which throws if called twice.
 */
package com.veltatec.pzj.zte;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PrecautionsActivity_ViewBinding implements Unbinder {
  public PrecautionsActivity target;

  public View viewIvPageBack;

  @UiThread
  public PrecautionsActivity_ViewBinding(final PrecautionsActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws an IllegalStateException if ivPageBack is missing. The view is kept in
    // viewIvPageBack because the activity has no field for it, and unbind needs it to remove the
    // listener.
    view = Utils.findRequiredView(source, R.id.ivPageBack, "method 'onClick'");
    viewIvPageBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrecautionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewIvPageBack.setOnClickListener(null);
    viewIvPageBack = null;
  }
}
