/*
 * Binds MainActivity's measuring screen to its layout. The constructor fills the activity's view
 * fields, including a SurfaceView, a LineChart and two ProgressBars, and routes clicks from five
 * views to the single target.onClick(View) method. ivPowerSwitch, ivVoiceSwitch and ivQuestion are
 * both fields and click sources, while ivSetting and ivHistory are click sources only and are
 * referenced solely from this object. unbind, allowed once, nulls the activity fields and then
 * detaches all five listeners.
 */
package com.veltatec.pzj.zte;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as already released.
   */
  public MainActivity target;

  /**
   * The five View fields mirror the clickable views so unbind can still reach them after the
   * activity's own fields are null.
   */
  public View powerSwitchView;

  public View voiceSwitchView;

  public View questionView;

  public View settingView;

  public View historyView;

  /**
   * Every lookup is required: if the layout lacks an id, or a typed lookup finds a different
   * class, binding throws here, so layout edits must keep all these ids and types.
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
    target.tvBpmResult = Utils.findRequiredViewAsType(source, R.id.tvBpmResult, "field 'tvBpmResult'", TextView.class);
    target.tvBmpUnit = Utils.findRequiredViewAsType(source, R.id.tvBmpUnit, "field 'tvBmpUnit'", TextView.class);
    target.ivBattery = Utils.findRequiredViewAsType(source, R.id.ivBattery, "field 'ivBattery'", ImageView.class);
    target.batteryProgress = Utils.findRequiredViewAsType(source, R.id.batteryProgress, "field 'batteryProgress'", ProgressBar.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.viewDiv = Utils.findRequiredView(source, R.id.viewDiv, "field 'viewDiv'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvMeasureProgress = Utils.findRequiredViewAsType(source, R.id.tvMeasureProgress, "field 'tvMeasureProgress'", TextView.class);
    // Fetched once as a View so the same object can be cast into the field and also given the
    // listener.
    view = Utils.findRequiredView(source, R.id.ivPowerSwitch, "field 'ivPowerSwitch' and method 'onClick'");
    target.ivPowerSwitch = Utils.castView(view, R.id.ivPowerSwitch, "field 'ivPowerSwitch'", ImageView.class);
    powerSwitchView = view;
    // The debouncing listener drops a click that lands before the previous one has been re-enabled
    // on the main thread, so a double tap produces one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivVoiceSwitch, "field 'ivVoiceSwitch' and method 'onClick'");
    target.ivVoiceSwitch = Utils.castView(view, R.id.ivVoiceSwitch, "field 'ivVoiceSwitch'", ImageView.class);
    voiceSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChart.class);
    // bgMonitor, viewDiv and viewTag are bound as plain View with no type check.
    target.bgMonitor = Utils.findRequiredView(source, R.id.bgMonitor, "field 'bgMonitor'");
    view = Utils.findRequiredView(source, R.id.ivQuestion, "field 'ivQuestion' and method 'onClick'");
    target.ivQuestion = Utils.castView(view, R.id.ivQuestion, "field 'ivQuestion'", ImageView.class);
    questionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.flBattery = Utils.findRequiredViewAsType(source, R.id.flBattery, "field 'flBattery'", FrameLayout.class);
    target.viewTag = Utils.findRequiredView(source, R.id.viewTag, "field 'viewTag'");
    target.ivAd = Utils.findRequiredViewAsType(source, R.id.ivAd, "field 'ivAd'", ImageView.class);
    target.iv_new_update = Utils.findRequiredViewAsType(source, R.id.iv_new_update, "field 'iv_new_update'", ImageView.class);
    // ivSetting and ivHistory have no activity field, so settingView and historyView are the only
    // references this binding keeps to them.
    view = Utils.findRequiredView(source, R.id.ivSetting, "method 'onClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivHistory, "method 'onClick'");
    historyView = view;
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
    // Throws IllegalStateException on a second call, because target was already set to null.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.surfaceView = null;
    target.tvBpmResult = null;
    target.tvBmpUnit = null;
    target.ivBattery = null;
    target.batteryProgress = null;
    target.tvDate = null;
    target.viewDiv = null;
    target.progressBar = null;
    target.tvMeasureProgress = null;
    target.ivPowerSwitch = null;
    target.ivVoiceSwitch = null;
    target.lineChart = null;
    target.bgMonitor = null;
    target.ivQuestion = null;
    target.flBattery = null;
    target.viewTag = null;
    target.ivAd = null;
    target.iv_new_update = null;

    // Listeners are detached before these fields are nulled; each listener captures target, so
    // leaving it in place would keep the activity reachable from its views.
    powerSwitchView.setOnClickListener(null);
    powerSwitchView = null;
    voiceSwitchView.setOnClickListener(null);
    voiceSwitchView = null;
    questionView.setOnClickListener(null);
    questionView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    historyView.setOnClickListener(null);
    historyView = null;
  }
}
