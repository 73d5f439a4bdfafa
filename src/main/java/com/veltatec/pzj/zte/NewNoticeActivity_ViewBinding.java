/*
 * Wires a NewNoticeActivity to its inflated layout. The constructor looks up each required view
 * under source and stores it in the activity's fields. It attaches debounced click listeners that
 * all forward to the activity's single onClick(View), then copies three string arrays from
 * resources. The views that carry listeners are also kept in this object's own fields so unbind
 * can detach them later. Binding must happen on the UI thread before the activity reads these
 * fields, unbind may run only once, and afterwards the activity's view fields are null.
 */
package com.veltatec.pzj.zte;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zyyoona7.wheel.WheelView;

public class NewNoticeActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which also serves as the only marker that
   * clearing has already happened.
   */
  public NewNoticeActivity target;

  /**
   * Views that received click listeners are held here rather than read back from the activity.
   * tvPageBack and tvSaveFrequency have no activity field, and unbind nulls the activity fields
   * before it removes the listeners.
   */
  public View viewTvCloseNotice;

  public View viewCardFrequency;

  public View viewTvSure;

  public View viewTvResetFrequency;

  public View viewTvPageBack;

  public View viewTvSaveFrequency;

  @UiThread
  public NewNoticeActivity_ViewBinding(final NewNoticeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field if the id is absent
    // or the view has another type. A layout missing any of these ids therefore fails here, not
    // with a later NullPointerException.
    target.tvFrequency = Utils.findRequiredViewAsType(source, R.id.tvFrequency, "field 'tvFrequency'", TextView.class);
    target.wheelTypeView = Utils.findRequiredViewAsType(source, R.id.wheelTypeView, "field 'wheelTypeView'", WheelView.class);
    target.wheelHourView = Utils.findRequiredViewAsType(source, R.id.wheelHourView, "field 'wheelHourView'", WheelView.class);
    target.wheelMinuteView = Utils.findRequiredViewAsType(source, R.id.wheelMinuteView, "field 'wheelMinuteView'", WheelView.class);
    // A view that is both a field and a click target is looked up once as a plain View, then cast
    // for the field, and the same instance gets the listener. The message names both uses, so a
    // missing id shows which binding failed.
    view = Utils.findRequiredView(source, R.id.tvCloseNotice, "field 'tvCloseNotice' and method 'onClick'");
    target.tvCloseNotice = Utils.castView(view, R.id.tvCloseNotice, "field 'tvCloseNotice'", TextView.class);
    viewTvCloseNotice = view;
    // The debouncing base drops a click that arrives while an earlier click from such a listener
    // is still pending, so a double tap does not run onClick twice. Every button here shares
    // target.onClick(v), which must tell them apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.clChoose = Utils.findRequiredViewAsType(source, R.id.clChoose, "field 'clChoose'", ConstraintLayout.class);
    target.ivBgView = Utils.findRequiredViewAsType(source, R.id.ivBgView, "field 'ivBgView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cardFrequency, "field 'cardFrequency' and method 'onClick'");
    target.cardFrequency = Utils.castView(view, R.id.cardFrequency, "field 'cardFrequency'", LinearLayout.class);
    viewCardFrequency = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.flTitle = Utils.findRequiredViewAsType(source, R.id.flTitle, "field 'flTitle'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tvSure, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view, R.id.tvSure, "field 'tvSure'", TextView.class);
    viewTvSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvDialogType = Utils.findRequiredViewAsType(source, R.id.tvDialogType, "field 'tvDialogType'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvResetFrequency, "field 'tvResetFrequency' and method 'onClick'");
    target.tvResetFrequency = Utils.castView(view, R.id.tvResetFrequency, "field 'tvResetFrequency'", TextView.class);
    viewTvResetFrequency = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tvPageBack and tvSaveFrequency are only click targets with no activity field, so they are
    // looked up but never cast.
    view = Utils.findRequiredView(source, R.id.tvPageBack, "method 'onClick'");
    viewTvPageBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSaveFrequency, "method 'onClick'");
    viewTvSaveFrequency = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    // The arrays are read through the source view's context after all views are bound, so they are
    // filled by the time the constructor returns.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.frequencyPeriod = res.getStringArray(R.array.frequency_period);
    target.weeks = res.getStringArray(R.array.frequency_week);
    target.amPm = res.getStringArray(R.array.frequency_am_pm);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewNoticeActivity target = this.target;
    // A second unbind throws instead of doing nothing, because target is the only record of
    // whether clearing already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the view tree, and any code reading
    // them after unbind gets null.
    target.tvFrequency = null;
    target.wheelTypeView = null;
    target.wheelHourView = null;
    target.wheelMinuteView = null;
    target.tvCloseNotice = null;
    target.clChoose = null;
    target.ivBgView = null;
    target.cardFrequency = null;
    target.flTitle = null;
    target.tvSure = null;
    target.tvDialogType = null;
    target.rvContent = null;
    target.tvResetFrequency = null;

    // Removing the listeners frees the anonymous classes that capture the activity, so the views
    // stop holding it.
    viewTvCloseNotice.setOnClickListener(null);
    viewTvCloseNotice = null;
    viewCardFrequency.setOnClickListener(null);
    viewCardFrequency = null;
    viewTvSure.setOnClickListener(null);
    viewTvSure = null;
    viewTvResetFrequency.setOnClickListener(null);
    viewTvResetFrequency = null;
    viewTvPageBack.setOnClickListener(null);
    viewTvPageBack = null;
    viewTvSaveFrequency.setOnClickListener(null);
    viewTvSaveFrequency = null;
  }
}
