/*
 * Shows one stored heart-rate measurement as a detail page. The measurement arrives as a
 * Parcelable intent extra and is kept in heartRateEntity. Each update method derives one section
 * from its score, state, beats, age, sex, weight and height, and writes it into the bound views:
 * the level bar, the chart, high blood, lung, fat, metabolism, pressure and the other-age ranking.
 * No section depends on another's output. refreshAllViews runs all of them at start, and again
 * when the purchase screen returns with isVip set, so that the chart can replace its placeholder
 * image.
 */
package com.veltatec.pzj.zte;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import heart.rate.monitor.app.util.ChartHelper;
import heart.rate.monitor.app.util.DialogHelper;
import heart.rate.monitor.app.util.FeatureUtils;
import heart.rate.monitor.app.util.HeartRateUtils;
import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltatec.pzj.zte.adapter.RatingAdapter;
import com.veltatec.pzj.zte.bean.HeartRateEntity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class DetailActivity extends BaseActivity {

    /**
     * Placeholder image shown in place of lineChart for users who are not VIP; tapping it opens
     * ProVipActivity for a result.
     */
    @BindView(R.id.ivBgChart)
    public ImageView ivBgChart;
    @BindView(R.id.tvMeasureState)
    public TextView tvMeasureState;
    @BindView(R.id.tvTime)
    public TextView tvTime;
    @BindView(R.id.tvScore)
    public TextView tvScore;
    @BindView(R.id.tvHighBpm)
    public TextView tvHighBpm;
    @BindView(R.id.tvLowBpm)
    public TextView tvLowBpm;
    @BindView(R.id.tvHighBloodMeanAge)
    public TextView tvHighBloodMeanAge;
    @BindView(R.id.tvHighBloodTip)
    public TextView tvHighBloodTip;
    @BindView(R.id.tvLungScore)
    public TextView tvLungScore;
    @BindView(R.id.tvLungMeanAge)
    public TextView tvLungMeanAge;
    @BindView(R.id.tvFatScore)
    public TextView tvFatScore;
    @BindView(R.id.tvFatMeanAge)
    public TextView tvFatMeanAge;
    @BindView(R.id.tvFatTip)
    public TextView tvFatTip;
    @BindView(R.id.viewChartDiv)
    public View viewChartDiv;
    /**
     * Drawn through the ChartHelper created in initContent and made visible only for VIP users in
     * refreshAllViews.
     */
    @BindView(R.id.lineChart)
    public LineChart lineChart;
    @BindView(R.id.tvHighBloodPercent)
    public TextView tvHighBloodPercent;
    @BindView(R.id.ivFatState)
    public ImageView ivFatState;
    @BindView(R.id.tvMetabolizeTip)
    public TextView tvMetabolizeTip;
    /**
     * Marker moved along lnState by updateHeartRateInfo; its layout params are cast to
     * FrameLayout.LayoutParams, so its parent in the layout has to be a FrameLayout.
     */
    @BindView(R.id.ivIndicator)
    public ImageView ivIndicator;
    @BindView(R.id.tvNormal)
    public TextView tvNormal;
    @BindView(R.id.tvSlow)
    public TextView tvSlow;
    @BindView(R.id.ivLungFunState)
    public ImageView ivLungFunState;
    @BindView(R.id.ivHighBloodState)
    public ImageView ivHighBloodState;
    @BindView(R.id.tvFast)
    public TextView tvFast;
    /**
     * Row whose measured width scales the indicator's horizontal offset.
     */
    @BindView(R.id.lnState)
    public LinearLayout lnState;
    @BindView(R.id.tvHealthLevelTip)
    public TextView tvHealthLevelTip;
    @BindView(R.id.tvHealthLevelDes)
    public TextView tvHealthLevelDes;
    /**
     * The bars viewSlow, viewNormal and viewFast, and the labels tvSlow, tvNormal and tvFast, get
     * per-state layout weights in updateHeartRateInfo, so their relative widths change with the
     * measurement state.
     */
    @BindView(R.id.viewFast)
    public View viewFast;
    @BindView(R.id.viewNormal)
    public View viewNormal;
    @BindView(R.id.viewSlow)
    public View viewSlow;
    @BindView(R.id.ivHealthLevelResultTip)
    public ImageView ivHealthLevelResultTip;
    @BindView(R.id.tvPressureState)
    public TextView tvPressureState;
    @BindView(R.id.ivHighBloodResultTip)
    public ImageView ivHighBloodResultTip;
    @BindView(R.id.ivLungResultTip)
    public ImageView ivLungResultTip;
    @BindView(R.id.tvPressureTip)
    public TextView tvPressureTip;
    @BindView(R.id.tvLungTip)
    public TextView tvLungTip;
    @BindView(R.id.ivFatResultTip)
    public ImageView ivFatResultTip;
    @BindView(R.id.ivPressureState)
    public ImageView ivPressureState;
    /**
     * Gets a new RatingAdapter built from the computed rank index on each updateOtherAgeInfo call.
     */
    @BindView(R.id.rvOtherAge)
    public RecyclerView rvOtherAge;
    @BindView(R.id.tvOtherAgeTip)
    public TextView tvOtherAgeTip;

    /**
     * Created in initContent before the first refresh; updateChart calls setData on it, so
     * refreshing before it exists would throw a NullPointerException.
     */
    public ChartHelper chart;

    /**
     * The measurement every update method reads; in this class it is assigned only in initContent,
     * so a refresh after a purchase shows the same values again.
     */
    public HeartRateEntity heartRateEntity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        // The measurement must have been put into the launching intent under the key
        // heartRateEntity.
        heartRateEntity = getIntent().getParcelableExtra("heartRateEntity");
        // Without a measurement every update method would dereference null, so the page closes at
        // once and skips the chart setup and the refresh.
        if (heartRateEntity == null) {
            finish();
            return;
        }
        // The chart is built before refreshAllViews because updateChart needs it.
        chart = new ChartHelper(this, lineChart);
        chart.initChart();
        refreshAllViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; request code 1 is the one used when ivBgChart
        // starts ProVipActivity.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case 1:
                if (data == null)
                    return;
                // A missing isVip extra counts as false and leaves the page as it is.
                boolean isVip = data.getBooleanExtra("isVip", false);
                if (isVip) {
                    // The refresh re-reads FeatureUtils.isVip so the real chart replaces the
                    // placeholder; the dialog is posted 300 ms later on a Handler tied to the
                    // current thread's looper.
                    refreshAllViews();
                    new Handler().postDelayed(() -> DialogHelper.showVipDialog(DetailActivity.this), 300);
                }
                break;
        }
    }

    @OnClick({R.id.ivPageBack, R.id.ivShare, R.id.ivHighBloodQuestion, R.id.ivLungQuestion,
            R.id.ivFatQuestion, R.id.ivMetabolizeQuestion, R.id.ivBgChart})
    public void onClick(View view) {
        // The question icons pass codes 1 to 4 to DialogHelper.showQuestionDialog for the high
        // blood, lung, fat and metabolism sections, in that order.
        switch (view.getId()) {
            case R.id.ivPageBack:
                finish();
                break;
            case R.id.ivShare:
                BFYMethod.share(this);
                break;
            case R.id.ivHighBloodQuestion:
                DialogHelper.showQuestionDialog(this, 1);
                break;
            case R.id.ivLungQuestion:
                DialogHelper.showQuestionDialog(this, 2);
                break;
            case R.id.ivFatQuestion:
                DialogHelper.showQuestionDialog(this, 3);
                break;
            case R.id.ivMetabolizeQuestion:
                DialogHelper.showQuestionDialog(this, 4);
                break;
            case R.id.ivBgChart:
                // Skips the launch when ProVipActivity is already the top activity, so repeated
                // taps do not stack purchase screens.
                if (ActivityUtils.getTopActivity() instanceof ProVipActivity) return;
                Intent intent = new Intent(this, ProVipActivity.class);
                intent.putExtra("property", "018_.2.0.0_paid10");
                intent.putExtra("payType", "detail");
                // Request code 1 routes the result to the VIP branch of onActivityResult.
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * Picks a reference value kj by sex and age bracket, scales it by the ratio of score to the
     * state's standard rate, and compares the truncated result with kj to choose the image and
     * wording. Sex 1 counts as male and any other value as female. The brackets are 18–29, 30–49
     * and 50–69, and the final else also takes ages under 18.
     */
    public final void updateFatInfo() {
        String sex = getString(heartRateEntity.realmGet$sex() == 1 ? R.string.male_sex : R.string.female_sex);
        float standardRate = HeartRateUtils.getStandardRate(heartRateEntity.realmGet$state());
        int kj;
        if (heartRateEntity.realmGet$age() >= 18 && heartRateEntity.realmGet$age() <= 29) {
            if (heartRateEntity.realmGet$sex() == 1) {
                kj = 1550;
            } else {
                kj = 1210;
            }
        } else if (heartRateEntity.realmGet$age() >= 30 && heartRateEntity.realmGet$age() <= 49) {
            if (heartRateEntity.realmGet$sex() == 1) {
                kj = 1500;
            } else {
                kj = 1170;
            }
        } else if (heartRateEntity.realmGet$age() >= 50 && heartRateEntity.realmGet$age() <= 69) {
            if (heartRateEntity.realmGet$sex() == 1) {
                kj = 1350;
            } else {
                kj = 1110;
            }
        } else {
            if (heartRateEntity.realmGet$sex() == 1) {
                kj = 1220;
            } else {
                kj = 1010;
            }
        }
        // Example: a score of 90 against a standard rate of 75 gives 1.2; for a 25-year-old man kj
        // is 1550, so max is 1860 and tvFatScore shows 1860.
        float fatMaxRange = heartRateEntity.realmGet$score() / standardRate;
        float max = (fatMaxRange * kj);
        // The cast truncates toward zero, and yuzhiRange is taken from this truncated value, so it
        // can sit slightly below score / standardRate.
        int maxK = (int) max;
        tvFatScore.setText(String.valueOf(maxK));
        tvFatMeanAge.setText(String.format(getString(R.string.mean_age), kj + getString(R.string.kj)));
        // Continuing the example, 1860 / 1550 = 1.2, which takes the first branch with percent 20
        // and the high wording.
        float yuzhiRange = (float) maxK / (float) kj;
        if (yuzhiRange > 1.0f) {
            ivFatState.setImageResource(R.mipmap.ic_fat_thin);
            int percent = (int) ((yuzhiRange - 1.0f) * 100);
            tvFatTip.setText(String.format(getString(R.string.fat_tip), getString(R.string.easy_thin), sex, getString(R.string.high), percent + "%"));
        } else if (yuzhiRange == 1.0f){
            ivFatState.setImageResource(R.mipmap.ic_fat_normal);
            int percent = (int) ((1 - yuzhiRange) * 100);
            tvFatTip.setText(String.format(getString(R.string.fat_tip), getString(R.string.easy_fat), sex, getString(R.string.low), percent + "%"));
        }else {
            ivFatState.setImageResource(R.mipmap.ic_fat_fat);
            int percent = (int) ((1 - yuzhiRange) * 100);
            tvFatTip.setText(String.format(getString(R.string.fat_tip), getString(R.string.easy_fat), sex, getString(R.string.low), percent + "%"));
        }
    }

    /**
     * Fills in the score, the highest and lowest beat, the time and the state. It then picks the
     * level text and indicator image from HeartRateUtils.getRateLevel, weights the three-zone bar
     * for the state, and finally positions the indicator once lnState has a width.
     */
    public final void updateHeartRateInfo() {
        tvScore.setText(String.valueOf(heartRateEntity.realmGet$score()));
        String beats = heartRateEntity.realmGet$beats();
        // beats holds a JSON array of integers; the anonymous TypeToken subclass keeps the
        // List<Integer> type that a plain class literal would lose.
        List<Integer> beatList = new Gson().fromJson(beats, new TypeToken<List<Integer>>() {
        }.getType());
        // Collections.max and min need at least one element: an empty array throws
        // NoSuchElementException, and a null beats string makes Gson return null so this call
        // throws a NullPointerException.
        int highestBpm = Collections.max(beatList);
        tvHighBpm.setText(String.format(getString(R.string.high_bpm), String.valueOf(highestBpm)));
        int lowestBpm = Collections.min(beatList);
        tvLowBpm.setText(String.format(getString(R.string.low_bpm), String.valueOf(lowestBpm)));
        // dateTime is read as epoch milliseconds and formatted with a year.month.day hour:minute
        // pattern under Locale.CHINESE.
        String time = com.blankj.utilcode.util.TimeUtils.millis2String(heartRateEntity.realmGet$dateTime(), new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINESE));
        tvTime.setText(time);

        tvMeasureState.setText(HeartRateUtils.getStateName(this, heartRateEntity.realmGet$state()));
        int level = HeartRateUtils.getRateLevel(heartRateEntity.realmGet$score(), heartRateEntity.realmGet$state());
        // Levels other than 1, 2 and 3 leave tvHealthLevelTip and ivIndicator as they were.
        switch (level) {
            case 1:
                tvHealthLevelTip.setText(String.format(getString(R.string.rate_slow), HeartRateUtils.getStateTitle(this, heartRateEntity.realmGet$state()), String.valueOf(heartRateEntity.realmGet$score())));
                ivIndicator.setImageResource(R.mipmap.ic_slow_indicator);
                break;
            case 2:
                tvHealthLevelTip.setText(String.format(getString(R.string.rate_normal), HeartRateUtils.getStateTitle(this, heartRateEntity.realmGet$state()), String.valueOf(heartRateEntity.realmGet$score())));
                ivIndicator.setImageResource(R.mipmap.ic_normal_indicator);
                break;
            case 3:
                tvHealthLevelTip.setText(String.format(getString(R.string.rate_fast), HeartRateUtils.getStateTitle(this, heartRateEntity.realmGet$state()), String.valueOf(heartRateEntity.realmGet$score())));
                ivIndicator.setImageResource(R.mipmap.ic_fast_indicator);
                break;
        }
        tvHealthLevelDes.setText(String.format(getString(R.string.person_pulse_tip), HeartRateUtils.getStateName(this, heartRateEntity.realmGet$state()),
                HeartRateUtils.getPulseTip(this, heartRateEntity.realmGet$state())));

        // Each state gives a bar and the label under it the same weight, with width 0 so that
        // LinearLayout splits the row by weight alone. For state 2 the weights 25:45:130 give the
        // slow, normal and fast zones 12.5%, 22.5% and 65% of the row. An unlisted state keeps the
        // params from the layout file.
        switch (heartRateEntity.realmGet$state()) {
            case 1:
                LinearLayout.LayoutParams slowParam1 = new LinearLayout.LayoutParams(0, SizeUtils.dp2px(10), 1);
                viewSlow.setLayoutParams(slowParam1);

                LinearLayout.LayoutParams normalParam1 = new LinearLayout.LayoutParams(0, SizeUtils.dp2px(10), 1);
                viewNormal.setLayoutParams(normalParam1);

                LinearLayout.LayoutParams fastParam1 = new LinearLayout.LayoutParams(0, SizeUtils.dp2px(10), 3);
                viewFast.setLayoutParams(fastParam1);

                LinearLayout.LayoutParams slowTipParam1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                tvSlow.setLayoutParams(slowTipParam1);

                LinearLayout.LayoutParams normalTipParam1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                tvNormal.setLayoutParams(normalTipParam1);

                LinearLayout.LayoutParams fastTipParam1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 3);
                tvFast.setLayoutParams(fastTipParam1);
                break;
            case 2:
                LinearLayout.LayoutParams slowParam2 = new LinearLayout.LayoutParams(0, SizeUtils.dp2px(10), 25);
                viewSlow.setLayoutParams(slowParam2);

                LinearLayout.LayoutParams normalParam2 = new LinearLayout.LayoutParams(0, SizeUtils.dp2px(10), 45);
                viewNormal.setLayoutParams(normalParam2);

                LinearLayout.LayoutParams fastParam2 = new LinearLayout.LayoutParams(0, SizeUtils.dp2px(10), 130);
                viewFast.setLayoutParams(fastParam2);

                LinearLayout.LayoutParams slowTipParam2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 25);
                tvSlow.setLayoutParams(slowTipParam2);

                LinearLayout.LayoutParams normalTipParam2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 45);
                tvNormal.setLayoutParams(normalTipParam2);

                LinearLayout.LayoutParams fastTipParam2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 130);
                tvFast.setLayoutParams(fastTipParam2);
                break;
            case 3:
                LinearLayout.LayoutParams slowParam3 = new LinearLayout.LayoutParams(0, SizeUtils.dp2px(10), 40);
                viewSlow.setLayoutParams(slowParam3);

                LinearLayout.LayoutParams normalParam3 = new LinearLayout.LayoutParams(0, SizeUtils.dp2px(10), 60);
                viewNormal.setLayoutParams(normalParam3);

                LinearLayout.LayoutParams fastParam3 = new LinearLayout.LayoutParams(0, SizeUtils.dp2px(10), 100);
                viewFast.setLayoutParams(fastParam3);

                LinearLayout.LayoutParams slowTipParam3 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 40);
                tvSlow.setLayoutParams(slowTipParam3);

                LinearLayout.LayoutParams normalTipParam3 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 60);
                tvNormal.setLayoutParams(normalTipParam3);

                LinearLayout.LayoutParams fastTipParam3 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 100);
                tvFast.setLayoutParams(fastTipParam3);
                break;
            case 4:
                LinearLayout.LayoutParams slowParam4 = new LinearLayout.LayoutParams(0, SizeUtils.dp2px(10), 70);
                viewSlow.setLayoutParams(slowParam4);

                LinearLayout.LayoutParams normalParam4 = new LinearLayout.LayoutParams(0, SizeUtils.dp2px(10), 70);
                viewNormal.setLayoutParams(normalParam4);

                LinearLayout.LayoutParams fastParam4 = new LinearLayout.LayoutParams(0, SizeUtils.dp2px(10), 60);
                viewFast.setLayoutParams(fastParam4);

                // In state 4 the labels get a fixed 30 dp height instead of WRAP_CONTENT.
                LinearLayout.LayoutParams slowTipParam4 = new LinearLayout.LayoutParams(0, SizeUtils.dp2px(30), 70);
                tvSlow.setLayoutParams(slowTipParam4);

                LinearLayout.LayoutParams normalTipParam4 = new LinearLayout.LayoutParams(0, SizeUtils.dp2px(30), 70);
                tvNormal.setLayoutParams(normalTipParam4);

                LinearLayout.LayoutParams fastTipParam4 = new LinearLayout.LayoutParams(0, SizeUtils.dp2px(30), 60);
                tvFast.setLayoutParams(fastTipParam4);
                break;
        }

        // Posted so the width is read after lnState has been laid out; before layout getWidth
        // returns 0 and the marker would stay at its start margin.
        lnState.post(() -> {
            int width = lnState.getWidth();
            // Maps the score linearly over 20..220: a score of 70 gives (70 - 20) / 200 = 0.25, so
            // on an 800 px row the marker starts 200 px plus 10 dp in. Scores below 20 give a
            // negative offset, and scores above 220 reach past the row's width.
            float ratio = ((float) heartRateEntity.realmGet$score() - 20) / 200;
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ivIndicator.getLayoutParams();
            params.setMarginStart(SizeUtils.dp2px(10) + (int) (width * ratio));
            ivIndicator.setLayoutParams(params);
        });
    }

    /**
     * Starts from a base percentage percent1 for the age bracket (ages under 18 fall into the last
     * one). It adds 0.8 points for each beat the score is above the state's standard rate, then
     * sorts the truncated sum into low, normal and high bands, capping the displayed value at 55.
     */
    public final void updateBloodPressureInfo() {
        String sex = getString(heartRateEntity.realmGet$sex() == 1 ? R.string.male_sex : R.string.female_sex);
        int percent1;
        if (heartRateEntity.realmGet$age() >= 18 && heartRateEntity.realmGet$age() <= 29) {
            percent1 = 7;
        } else if (heartRateEntity.realmGet$age() >= 30 && heartRateEntity.realmGet$age() <= 49) {
            percent1 = 18;
        } else if (heartRateEntity.realmGet$age() >= 50 && heartRateEntity.realmGet$age() <= 69) {
            percent1 = 36;
        } else {
            percent1 = 28;
        }
        int standardRate = HeartRateUtils.getStandardRate(heartRateEntity.realmGet$state());
        // The difference is integer arithmetic, then scaled by 0.8. Example: score 80 and standard
        // 70 give v of about 8; at age 35 percent1 is 18, so v1 is about 26 and finalValue 26
        // lands in the high band, with about 8% in the tip.
        float v = (heartRateEntity.realmGet$score() - standardRate) * 0.008f * 100;
        float v1 = v + percent1;
        int finalValue = (int) v1;
        // A score below the standard always gives the low wording; the shown value is clamped at 0
        // when the base cannot absorb the drop, e.g. v = -24 at age 25 gives v1 = -17 and shows 0.
        if (v < 0) {
            tvHighBloodTip.setText(String.format(getString(R.string.blood_tip_low), sex));
            if (v1 < 0) {
                tvHighBloodPercent.setText(String.valueOf(0));
            } else {
                tvHighBloodPercent.setText(String.valueOf(finalValue));
            }
            ivHighBloodState.setImageResource(R.mipmap.ic_blood_low);
        } else if (finalValue < 5) {
            ivHighBloodState.setImageResource(R.mipmap.ic_blood_low);
            tvHighBloodPercent.setText(String.valueOf(finalValue));
            tvHighBloodTip.setText(String.format(getString(R.string.blood_tip_low), sex));
        } else if (finalValue <= 10) {
            ivHighBloodState.setImageResource(R.mipmap.ic_blood_normal);
            tvHighBloodPercent.setText(String.valueOf(finalValue));
            tvHighBloodTip.setText(String.format(getString(R.string.blood_tip_normal), sex));
        } else if (finalValue < 55) {
            ivHighBloodState.setImageResource(R.mipmap.ic_blood_high);
            tvHighBloodPercent.setText(String.valueOf(finalValue));
            tvHighBloodTip.setText(String.format(getString(R.string.blood_tip_high), sex,
                    (int) v + "%"));
        } else {
            ivHighBloodState.setImageResource(R.mipmap.ic_blood_high);
            tvHighBloodPercent.setText(String.valueOf(55));
            tvHighBloodTip.setText(String.format(getString(R.string.blood_tip_high), sex,
                    (55 - percent1) + "%"));
        }
        // Runs after the banding and overrides it: state 3 with a score above 90 always shows the
        // capped high result.
        if (heartRateEntity.realmGet$state() == 3
                && heartRateEntity.realmGet$score() > 90) {
            ivHighBloodState.setImageResource(R.mipmap.ic_blood_high);
            tvHighBloodPercent.setText(String.valueOf(55));
            tvHighBloodTip.setText(String.format(getString(R.string.blood_tip_high), sex, (55 - percent1) + "%"));
        }
        // Shows the bracket's base percentage, not the computed one.
        tvHighBloodMeanAge.setText(String.format(getString(R.string.mean_age), percent1 + "%"));
    }

    public final void updateChart() {
        // chartData holds a JSON integer array that is passed as is to ChartHelper.setData.
        String chartData = heartRateEntity.realmGet$chartData();
        List<Integer> chartList = new Gson().fromJson(chartData, new TypeToken<List<Integer>>() {
        }.getType());
        chart.setData(chartList);
    }

    @SuppressLint("DefaultLocale")
    public final void updateLungInfo() {
        // Evaluated left to right as ((220 - age) * 0.8 / weight) * 11.6 + 13.8. Example: age 30
        // and weight 60 give 152 / 60 = 2.533, times 11.6 = 29.39, plus 13.8 = 43.19. That is
        // shown as 43.2 and rated good against 32-38. A weight of 0 makes the float division
        // infinite instead of throwing.
        float lungCapacity = (220 - heartRateEntity.realmGet$age()) * 0.8f /
                heartRateEntity.realmGet$weight() * 11.6f + 13.8f;
        // %.1f follows the device's default locale, so the decimal separator can vary; the lint
        // warning for this is suppressed on the method.
        tvLungScore.setText(String.format("%.1f", lungCapacity));
        if (heartRateEntity.realmGet$age() >= 18 && heartRateEntity.realmGet$age() <= 29) {
            tvLungMeanAge.setText(String.format(getString(R.string.mean_age), "40-46"));
            if (lungCapacity < 40f) {
                ivLungFunState.setImageResource(R.mipmap.ic_lung_bad);
            } else if (lungCapacity <= 46) {
                ivLungFunState.setImageResource(R.mipmap.ic_lung_normal);
            } else {
                ivLungFunState.setImageResource(R.mipmap.ic_lung_good);
            }
        } else if (heartRateEntity.realmGet$age() >= 30 && heartRateEntity.realmGet$age() <= 49) {
            tvLungMeanAge.setText(String.format(getString(R.string.mean_age), "32-38"));
            if (lungCapacity < 32f) {
                ivLungFunState.setImageResource(R.mipmap.ic_lung_bad);
            } else if (lungCapacity <= 38) {
                ivLungFunState.setImageResource(R.mipmap.ic_lung_normal);
            } else {
                ivLungFunState.setImageResource(R.mipmap.ic_lung_good);
            }
        } else if (heartRateEntity.realmGet$age() >= 50 && heartRateEntity.realmGet$age() <= 69) {
            tvLungMeanAge.setText(String.format(getString(R.string.mean_age), "30-35"));
            if (lungCapacity < 30f) {
                ivLungFunState.setImageResource(R.mipmap.ic_lung_bad);
            } else if (lungCapacity <= 35) {
                ivLungFunState.setImageResource(R.mipmap.ic_lung_normal);
            } else {
                ivLungFunState.setImageResource(R.mipmap.ic_lung_good);
            }
        } else {
            // This range serves ages 70 and over and also ages below 18.
            tvLungMeanAge.setText(String.format(getString(R.string.mean_age), "26-28"));
            if (lungCapacity < 26f) {
                ivLungFunState.setImageResource(R.mipmap.ic_lung_bad);
            } else if (lungCapacity <= 28) {
                ivLungFunState.setImageResource(R.mipmap.ic_lung_normal);
            } else {
                ivLungFunState.setImageResource(R.mipmap.ic_lung_good);
            }
        }
    }

    /**
     * Computes a personal base value from weight, height and age, and multiplies it by a factor
     * chosen by rate level. It then reports how far the result lies above or below a mean value
     * that depends on sex, age and weight.
     */
    public final void updateMetabolismInfo() {
        //基础代谢
        float base;
        float mean;
        // Sex 1 and 2 select the coefficient sets; any other value leaves both base and mean at 0.
        switch (heartRateEntity.realmGet$sex()) {
            case 1:
                if (heartRateEntity.realmGet$age() >= 18 && heartRateEntity.realmGet$age() <= 30) {
                    mean = heartRateEntity.realmGet$weight() * 15.2f + 680f;
                } else if (heartRateEntity.realmGet$age() >= 31 && heartRateEntity.realmGet$age() <= 60) {
                    mean = heartRateEntity.realmGet$weight() * 11.5f + 830f;
                } else if (heartRateEntity.realmGet$age() > 60) {
                    mean = heartRateEntity.realmGet$weight() * 13.4f + 490f;
                } else {
                    // Ages under 18 get mean 0, so the ratio further down becomes infinite or NaN
                    // instead of throwing.
                    mean = 0;
                }
                // Example: a 25-year-old man of 70 kg and 175 cm gets base 959 + 875 - 170 + 66 =
                // 1730 and mean 70 × 15.2 + 680 = 1744.
                base = heartRateEntity.realmGet$weight() * 13.7f
                        + heartRateEntity.realmGet$height() * 5.0f - heartRateEntity.realmGet$age() * 6.8f
                        + 66;
                break;
            case 2:
                if (heartRateEntity.realmGet$age() >= 18 && heartRateEntity.realmGet$age() <= 30) {
                    mean = heartRateEntity.realmGet$weight() * 14.6f + 450f;
                } else if (heartRateEntity.realmGet$age() >= 31 && heartRateEntity.realmGet$age() <= 60) {
                    mean = heartRateEntity.realmGet$weight() * 8.6f + 830f;
                } else if (heartRateEntity.realmGet$age() > 60) {
                    mean = heartRateEntity.realmGet$weight() * 10.4f + 600f;
                } else {
                    mean = 0;
                }
                base = heartRateEntity.realmGet$weight() * 9.6f
                        + heartRateEntity.realmGet$height() * 1.8f - heartRateEntity.realmGet$age() * 4.7f
                        + 655;
                break;
            default:
                base = 0;
                mean = 0;
                break;
        }

        int level = HeartRateUtils.getRateLevel(heartRateEntity.realmGet$score(), heartRateEntity.realmGet$state());
        float rate = 0;
        // Level 2 scales by 1.15 and level 3 by 1.13; any other level leaves rate at 0, which
        // reports 100% low when mean is positive.
        switch (level) {
            case 1:
                rate = base * 1.0f;
                break;
            case 2:
                rate = base * 1.15f;
                break;
            case 3:
                rate = base * 1.13f;
                break;
        }
        // Continuing the example at level 2: rate is 1989.5 and v about 1.14, so the tip shows
        // 1989 with the higher wording and 14%. A NaN v fails the comparison and takes the else
        // branch.
        float v = rate / mean;
        if (v > 1.0) {
            tvMetabolizeTip.setText(String.format(getString(R.string.metabolize_tip), (int) rate + "", getString(R.string.higher),
                    (((int) ((v - 1.0f) * 100))) + "%"));

        } else {
            tvMetabolizeTip.setText(String.format(getString(R.string.metabolize_tip), (int) rate + "", getString(R.string.low),
                    (((int) ((1 - v) * 100))) + "%"));
        }
    }

    /**
     * Places the score inside a 40-beat window [min, max] chosen by state and age bracket. It
     * turns that position into a rank index from 1 to 9 and a percentage, and shows both through
     * tvOtherAgeTip and a new RatingAdapter.
     */
    public final void updateOtherAgeInfo() {
        float maxMultiple;
        // Default label; the 50–69 branches of states 2, 3 and 4 do not set ageTip and rely on
        // this value.
        String ageTip = "50~69";
        int max = 0;
        int min = 0;
        switch (heartRateEntity.realmGet$state()) {
            case 1:
                if (heartRateEntity.realmGet$age() >= 18 && heartRateEntity.realmGet$age() <= 29) {
                    // maxMultiple is (score - min) / 40, how far the score sits from min toward
                    // max: a score of 80 in the 60..100 window gives 0.5.
                    maxMultiple = (heartRateEntity.realmGet$score() - 60.0f) / 40;
                    ageTip = "18~29";
                    max = 100;
                    min = 60;
                } else if (heartRateEntity.realmGet$age() >= 30 && heartRateEntity.realmGet$age() <= 49) {
                    maxMultiple = (heartRateEntity.realmGet$score() - 60.0f) / 40;
                    ageTip = "30~49";
                    max = 100;
                    min = 60;
                } else if (heartRateEntity.realmGet$age() >= 50 && heartRateEntity.realmGet$age() <= 69) {
                    maxMultiple = (heartRateEntity.realmGet$score() - 55.0f) / 40;
                    ageTip = "50~69";
                    max = 95;
                    min = 55;
                } else {
                    maxMultiple = (heartRateEntity.realmGet$score() - 50.0f) / 40;
                    ageTip = "70岁以上";
                    max = 90;
                    min = 50;
                }
                break;
            case 2:
                if (heartRateEntity.realmGet$age() >= 18 && heartRateEntity.realmGet$age() <= 29) {
                    maxMultiple = (heartRateEntity.realmGet$score() - 45.0f) / 40;
                    ageTip = "18~29";
                    max = 85;
                    min = 45;
                } else if (heartRateEntity.realmGet$age() >= 30 && heartRateEntity.realmGet$age() <= 49) {
                    maxMultiple = (heartRateEntity.realmGet$score() - 45.0f) / 40;
                    ageTip = "30~49";
                    max = 85;
                    min = 45;
                } else if (heartRateEntity.realmGet$age() >= 50 && heartRateEntity.realmGet$age() <= 69) {
                    maxMultiple = (heartRateEntity.realmGet$score() - 40.0f) / 40;
                    max = 80;
                    min = 40;
                } else {
                    maxMultiple = (heartRateEntity.realmGet$score() - 40.0f) / 40;
                    ageTip = "70岁以上";
                    max = 80;
                    min = 40;
                }
                break;
            case 3:
                if (heartRateEntity.realmGet$age() >= 18 && heartRateEntity.realmGet$age() <= 29) {
                    maxMultiple = (heartRateEntity.realmGet$score() - 70.0f) / 40;
                    ageTip = "18~29";
                    max = 110;
                    min = 70;
                } else if (heartRateEntity.realmGet$age() >= 30 && heartRateEntity.realmGet$age() <= 49) {
                    maxMultiple = (heartRateEntity.realmGet$score() - 70.0f) / 40;
                    ageTip = "30~49";
                    max = 110;
                    min = 70;
                } else if (heartRateEntity.realmGet$age() >= 50 && heartRateEntity.realmGet$age() <= 69) {
                    maxMultiple = (heartRateEntity.realmGet$score() - 60.0f) / 40;
                    max = 100;
                    min = 60;
                } else {
                    maxMultiple = (heartRateEntity.realmGet$score() - 60.0f) / 40;
                    ageTip = "70岁以上";
                    max = 100;
                    min = 60;
                }
                break;
            case 4:
                if (heartRateEntity.realmGet$age() >= 18 && heartRateEntity.realmGet$age() <= 29) {
                    maxMultiple = (heartRateEntity.realmGet$score() - 100.0f) / 40;
                    ageTip = "18~29";
                    max = 140;
                    min = 100;
                } else if (heartRateEntity.realmGet$age() >= 30 && heartRateEntity.realmGet$age() <= 49) {
                    maxMultiple = (heartRateEntity.realmGet$score() - 90.0f) / 40;
                    ageTip = "30~49";
                    max = 130;
                    min = 90;
                } else if (heartRateEntity.realmGet$age() >= 50 && heartRateEntity.realmGet$age() <= 69) {
                    maxMultiple = (heartRateEntity.realmGet$score() - 80.0f) / 40;
                    max = 120;
                    min = 80;
                } else {
                    maxMultiple = (heartRateEntity.realmGet$score() - 70.0f) / 40;
                    ageTip = "70岁以上";
                    max = 110;
                    min = 70;
                }
                break;
            default:
                // Any other state gives maxMultiple 0 with max and min both 0 and an empty label,
                // so any positive score takes the first clamp below.
                maxMultiple = 0;
                ageTip = "";
                break;
        }

        // Rounds (1 - maxMultiple) × 10 half up. Going through String.valueOf makes BigDecimal
        // round the float's shortest decimal form: 0.5 gives 5.0 and index 5, while score 86 in
        // the 60..100 window gives 0.65, then 3.5000002 and index 4.
        BigDecimal decimal = new BigDecimal(String.valueOf((1 - maxMultiple) * 10));
        int index = decimal.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        // These clamps keep index within 1..9: above max or past 0.9 forces 90% and index 1, and
        // below min or under 0.1 forces 10% and index 9. Both cannot fire together, because max is
        // never below min.
        if (heartRateEntity.realmGet$score() > max || maxMultiple > 0.9) {
            maxMultiple = 0.9f;
            index = 1;
        }
        if (heartRateEntity.realmGet$score() < min || maxMultiple < 0.1) {
            maxMultiple = 0.1f;
            index = 9;
        }
        RatingAdapter adapter = new RatingAdapter(index);

        String sex = getString(heartRateEntity.realmGet$sex() == 1 ? R.string.male_sex : R.string.female_sex);
        // Truncates the fraction to a whole percentage, e.g. 0.5 becomes 50.
        int v = (int) (maxMultiple * 100);
        tvOtherAgeTip.setText(String.format(getString(R.string.other_age_tip), v + "%", sex, ageTip, index + ""));
        rvOtherAge.setAdapter(adapter);
    }

    /**
     * Rate levels 1 and 2 both show the normal pressure texts. Level 3 compares the score with
     * HeartRateUtils.getMaxRate for the state and switches to high above 0.3 of it. Other levels
     * leave the three views unchanged.
     */
    public final void updatePressureInfo() {
        int level = HeartRateUtils.getRateLevel(heartRateEntity.realmGet$score(), heartRateEntity.realmGet$state());
        switch (level) {
            case 1:
            case 2:
                tvPressureState.setText(R.string.pressure_normal);
                tvPressureTip.setText(R.string.pressure_normal_tip);
                ivPressureState.setImageResource(R.mipmap.ic_pressure_normal);
                break;
            case 3:
                int maxRate = HeartRateUtils.getMaxRate(heartRateEntity.realmGet$state());
                // The float cast avoids integer division: a score of 90 against a maximum of 200
                // gives 0.45, which is high.
                float multiple = (float) heartRateEntity.realmGet$score() / maxRate;
                if (multiple > 0.3) {
                    tvPressureState.setText(R.string.pressure_high);
                    tvPressureTip.setText(R.string.pressure_high_tip);
                    ivPressureState.setImageResource(R.mipmap.ic_pressure_high);
                } else {
                    tvPressureState.setText(R.string.pressure_low);
                    tvPressureTip.setText(R.string.pressure_low_tip);
                    ivPressureState.setImageResource(R.mipmap.ic_pressure_low);
                }
                break;
        }
    }

    /**
     * The updates only write their own views, so their order does not matter beyond chart having
     * to exist for updateChart. The final block swaps chart and placeholder by the current VIP
     * status, which is why this method is run again after a purchase.
     */
    public final void refreshAllViews() {
        updateHeartRateInfo();
        updateChart();
        updateBloodPressureInfo();
        updateLungInfo();
        updateFatInfo();
        updateMetabolismInfo();
        updatePressureInfo();
        updateOtherAgeInfo();
        if (FeatureUtils.isVip()) {
            lineChart.setVisibility(View.VISIBLE);
            ivBgChart.setVisibility(View.GONE);
        } else {
            ivBgChart.setVisibility(View.VISIBLE);
            lineChart.setVisibility(View.GONE);
        }
    }
}
