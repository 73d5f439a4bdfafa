/*
 * Binds a ProfileActivity to its layout. The four value labels go into the activity's fields. The
 * four cards and the back image each get a debounced listener that forwards to onClick(View),
 * where the id picks a dialog or closes the screen. The click views are held in this object's
 * fields because the activity has none for them. unbind may be called at most once; it nulls the
 * labels, detaches all five listeners and clears target.
 */
package com.veltatec.pzj.zte;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ProfileActivity_ViewBinding implements Unbinder {
  public ProfileActivity target;

  public View viewCardSex;

  public View viewCardAge;

  public View viewCardWeight;

  public View viewCardHeight;

  public View viewIvPageBack;

  @UiThread
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view that is not a TextView throws an IllegalStateException here, with the
    // quoted field name in the message.
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tvWeight, "field 'tvWeight'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tvHeight, "field 'tvHeight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cardSex, "method 'onClick'");
    viewCardSex = view;
    // Debouncing drops a second tap that arrives before the first is handled, so a quick double
    // tap on a card does not open two stacked dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardAge, "method 'onClick'");
    viewCardAge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardWeight, "method 'onClick'");
    viewCardWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardHeight, "method 'onClick'");
    viewCardHeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPageBack, "method 'onClick'");
    viewIvPageBack = view;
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
    ProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSex = null;
    target.tvAge = null;
    target.tvWeight = null;
    target.tvHeight = null;

    // Removing the listeners frees the anonymous classes that capture target, so the views no
    // longer hold the activity.
    viewCardSex.setOnClickListener(null);
    viewCardSex = null;
    viewCardAge.setOnClickListener(null);
    viewCardAge = null;
    viewCardWeight.setOnClickListener(null);
    viewCardWeight = null;
    viewCardHeight.setOnClickListener(null);
    viewCardHeight = null;
    viewIvPageBack.setOnClickListener(null);
    viewIvPageBack = null;
  }
}
