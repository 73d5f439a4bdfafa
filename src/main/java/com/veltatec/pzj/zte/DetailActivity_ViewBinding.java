/*
 * Connects the detail screen's layout to DetailActivity. The constructor looks up each required
 * view in the given root and stores it in the activity's fields. It also attaches click listeners
 * that all forward to the one target.onClick(View) method, which must tell the sources apart by
 * view. Each view with a listener is also kept in this object's own fields so unbind can later
 * detach it. The constructor runs on the UI thread after the layout exists; unbind may run only
 * once afterwards and nulls both the activity's view fields and its own.
 */
package com.veltatec.pzj.zte;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;

public class DetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being filled in; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  public DetailActivity target;

  /**
   * Holds the chart-background view apart from target.ivBgChart so unbind can still remove its
   * listener after the activity field has been cleared; the six View fields below serve the same
   * purpose for the other click sources.
   */
  public View bgChartView;

  public View pageBackView;

  public View highBloodQuestionView;

  public View lungQuestionView;

  public View fatQuestionView;

  public View metabolizeQuestionView;

  public View shareView;

  /**
   * Every lookup is required: it throws if the id is missing from source or, for the typed
   * variants, if the view is not of the stated class. The quoted text only names the field or
   * method in that error message. So a layout change that drops or retypes any of these ids fails
   * here, at bind time, rather than later with a null field.
   */
  @UiThread
  public DetailActivity_ViewBinding(final DetailActivity target, View source) {
    this.target = target;

    // Scratch variable reused for every view that also gets a click listener.
    View view;
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    target.tvHighBpm = Utils.findRequiredViewAsType(source, R.id.tvHighBpm, "field 'tvHighBpm'", TextView.class);
    target.tvLowBpm = Utils.findRequiredViewAsType(source, R.id.tvLowBpm, "field 'tvLowBpm'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvHealthLevelTip = Utils.findRequiredViewAsType(source, R.id.tvHealthLevelTip, "field 'tvHealthLevelTip'", TextView.class);
    target.ivHealthLevelResultTip = Utils.findRequiredViewAsType(source, R.id.ivHealthLevelResultTip, "field 'ivHealthLevelResultTip'", ImageView.class);
    target.tvHealthLevelDes = Utils.findRequiredViewAsType(source, R.id.tvHealthLevelDes, "field 'tvHealthLevelDes'", TextView.class);
    target.ivIndicator = Utils.findRequiredViewAsType(source, R.id.ivIndicator, "field 'ivIndicator'", ImageView.class);
    target.lnState = Utils.findRequiredViewAsType(source, R.id.lnState, "field 'lnState'", LinearLayout.class);
    // ivBgChart is both a field and a click source, so it is fetched once as a plain View, then
    // cast for the field and kept untyped for the listener.
    view = Utils.findRequiredView(source, R.id.ivBgChart, "field 'ivBgChart' and method 'onClick'");
    target.ivBgChart = Utils.castView(view, R.id.ivBgChart, "field 'ivBgChart'", ImageView.class);
    bgChartView = view;
    // The debouncing listener drops a click that arrives before the previous one has been
    // re-enabled on the main thread, so a quick double tap reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // viewChartDiv, viewSlow, viewNormal and viewFast are needed only as plain View, so no type
    // check is made for them.
    target.viewChartDiv = Utils.findRequiredView(source, R.id.viewChartDiv, "field 'viewChartDiv'");
    target.tvMeasureState = Utils.findRequiredViewAsType(source, R.id.tvMeasureState, "field 'tvMeasureState'", TextView.class);
    target.viewSlow = Utils.findRequiredView(source, R.id.viewSlow, "field 'viewSlow'");
    target.viewNormal = Utils.findRequiredView(source, R.id.viewNormal, "field 'viewNormal'");
    target.viewFast = Utils.findRequiredView(source, R.id.viewFast, "field 'viewFast'");
    target.tvSlow = Utils.findRequiredViewAsType(source, R.id.tvSlow, "field 'tvSlow'", TextView.class);
    target.tvNormal = Utils.findRequiredViewAsType(source, R.id.tvNormal, "field 'tvNormal'", TextView.class);
    target.tvFast = Utils.findRequiredViewAsType(source, R.id.tvFast, "field 'tvFast'", TextView.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChart.class);
    target.ivHighBloodState = Utils.findRequiredViewAsType(source, R.id.ivHighBloodState, "field 'ivHighBloodState'", ImageView.class);
    target.tvHighBloodPercent = Utils.findRequiredViewAsType(source, R.id.tvHighBloodPercent, "field 'tvHighBloodPercent'", TextView.class);
    target.tvHighBloodMeanAge = Utils.findRequiredViewAsType(source, R.id.tvHighBloodMeanAge, "field 'tvHighBloodMeanAge'", TextView.class);
    target.ivHighBloodResultTip = Utils.findRequiredViewAsType(source, R.id.ivHighBloodResultTip, "field 'ivHighBloodResultTip'", ImageView.class);
    target.tvHighBloodTip = Utils.findRequiredViewAsType(source, R.id.tvHighBloodTip, "field 'tvHighBloodTip'", TextView.class);
    target.ivLungFunState = Utils.findRequiredViewAsType(source, R.id.ivLungFunState, "field 'ivLungFunState'", ImageView.class);
    target.tvLungScore = Utils.findRequiredViewAsType(source, R.id.tvLungScore, "field 'tvLungScore'", TextView.class);
    target.tvLungMeanAge = Utils.findRequiredViewAsType(source, R.id.tvLungMeanAge, "field 'tvLungMeanAge'", TextView.class);
    target.tvLungTip = Utils.findRequiredViewAsType(source, R.id.tvLungTip, "field 'tvLungTip'", TextView.class);
    target.ivLungResultTip = Utils.findRequiredViewAsType(source, R.id.ivLungResultTip, "field 'ivLungResultTip'", ImageView.class);
    target.ivFatState = Utils.findRequiredViewAsType(source, R.id.ivFatState, "field 'ivFatState'", ImageView.class);
    target.tvFatScore = Utils.findRequiredViewAsType(source, R.id.tvFatScore, "field 'tvFatScore'", TextView.class);
    target.tvFatMeanAge = Utils.findRequiredViewAsType(source, R.id.tvFatMeanAge, "field 'tvFatMeanAge'", TextView.class);
    target.ivFatResultTip = Utils.findRequiredViewAsType(source, R.id.ivFatResultTip, "field 'ivFatResultTip'", ImageView.class);
    target.tvFatTip = Utils.findRequiredViewAsType(source, R.id.tvFatTip, "field 'tvFatTip'", TextView.class);
    target.tvMetabolizeTip = Utils.findRequiredViewAsType(source, R.id.tvMetabolizeTip, "field 'tvMetabolizeTip'", TextView.class);
    // Only assigned here; no adapter or layout manager is set on rvOtherAge by this binding.
    target.rvOtherAge = Utils.findRequiredViewAsType(source, R.id.rvOtherAge, "field 'rvOtherAge'", RecyclerView.class);
    target.tvOtherAgeTip = Utils.findRequiredViewAsType(source, R.id.tvOtherAgeTip, "field 'tvOtherAgeTip'", TextView.class);
    target.ivPressureState = Utils.findRequiredViewAsType(source, R.id.ivPressureState, "field 'ivPressureState'", ImageView.class);
    target.tvPressureState = Utils.findRequiredViewAsType(source, R.id.tvPressureState, "field 'tvPressureState'", TextView.class);
    target.tvPressureTip = Utils.findRequiredViewAsType(source, R.id.tvPressureTip, "field 'tvPressureTip'", TextView.class);
    // From here on the views are click sources with no activity field, so this object's own fields
    // are the only references kept to them.
    view = Utils.findRequiredView(source, R.id.ivPageBack, "method 'onClick'");
    pageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivHighBloodQuestion, "method 'onClick'");
    highBloodQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLungQuestion, "method 'onClick'");
    lungQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivFatQuestion, "method 'onClick'");
    fatQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMetabolizeQuestion, "method 'onClick'");
    metabolizeQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShare, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Must follow the constructor and be called at most once; a second call throws
   * IllegalStateException because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    DetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call finds null and throws.
    this.target = null;

    // Drops the activity's references to the layout's views so they are no longer reachable
    // through the activity after unbind.
    target.tvScore = null;
    target.tvHighBpm = null;
    target.tvLowBpm = null;
    target.tvTime = null;
    target.tvHealthLevelTip = null;
    target.ivHealthLevelResultTip = null;
    target.tvHealthLevelDes = null;
    target.ivIndicator = null;
    target.lnState = null;
    target.ivBgChart = null;
    target.viewChartDiv = null;
    target.tvMeasureState = null;
    target.viewSlow = null;
    target.viewNormal = null;
    target.viewFast = null;
    target.tvSlow = null;
    target.tvNormal = null;
    target.tvFast = null;
    target.lineChart = null;
    target.ivHighBloodState = null;
    target.tvHighBloodPercent = null;
    target.tvHighBloodMeanAge = null;
    target.ivHighBloodResultTip = null;
    target.tvHighBloodTip = null;
    target.ivLungFunState = null;
    target.tvLungScore = null;
    target.tvLungMeanAge = null;
    target.tvLungTip = null;
    target.ivLungResultTip = null;
    target.ivFatState = null;
    target.tvFatScore = null;
    target.tvFatMeanAge = null;
    target.ivFatResultTip = null;
    target.tvFatTip = null;
    target.tvMetabolizeTip = null;
    target.rvOtherAge = null;
    target.tvOtherAgeTip = null;
    target.ivPressureState = null;
    target.tvPressureState = null;
    target.tvPressureTip = null;

    // Listeners are removed before the references are dropped, since each anonymous listener holds
    // target and would otherwise keep the activity reachable from its view.
    bgChartView.setOnClickListener(null);
    bgChartView = null;
    pageBackView.setOnClickListener(null);
    pageBackView = null;
    highBloodQuestionView.setOnClickListener(null);
    highBloodQuestionView = null;
    lungQuestionView.setOnClickListener(null);
    lungQuestionView = null;
    fatQuestionView.setOnClickListener(null);
    fatQuestionView = null;
    metabolizeQuestionView.setOnClickListener(null);
    metabolizeQuestionView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
