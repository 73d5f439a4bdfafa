/*
 * Robolectric tests of the history list and the report screen. Records are either written to the
 * default Realm by save or built unmanaged and sent to DetailActivity in the "heartRateEntity"
 * extra. Assertions then read the activities' view fields, the Realm contents, started intents,
 * toasts and dialogs. The main looper is idled after clicks so that posted work and dialog display
 * finish before anything is checked. Through FreshAppTest each test starts with cleared
 * preferences, so VIP is off and the click debounce is on.
 */
package com.veltatec.pzj.zte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltatec.pzj.zte.adapter.HistoryAdapter;
import com.veltatec.pzj.zte.bean.HeartRateEntity;

import heart.rate.monitor.app.util.FeatureUtils;
import heart.rate.monitor.app.util.HeartRateUtils;
import heart.rate.monitor.app.util.RealmManager;
import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class HistoryReportTest extends FreshAppTest {

    /**
     * Fixed epoch-milliseconds time, so order and extras can be checked against known values; T -
     * 60_000 is one minute earlier.
     */
    private static final long T = 1_700_000_000_000L;

    /**
     * Sets every field the report reads, with sex 1, weight 60 and height 170 fixed. beats lists
     * score - 10, score and score + 10, so score 90 gives [80,90,100], which matches the high 100
     * and low 80 expected in reportShowsEachSectionFromRecord.
     */
    private static HeartRateEntity fill(HeartRateEntity e, long time, int state, int score, int age) {
        e.realmSet$dateTime(time);
        e.realmSet$state(state);
        e.realmSet$score(score);
        e.realmSet$age(age);
        e.realmSet$sex(1);
        e.realmSet$weight(60);
        e.realmSet$height(170);
        e.realmSet$beats("[" + (score - 10) + "," + score + "," + (score + 10) + "]");
        e.realmSet$chartData("[1,2,3]");
        return e;
    }

    /**
     * Writes a managed record with age 25 in its own transaction, into the same configuration
     * HistoryActivity reads.
     */
    private static HeartRateEntity save(long time, int state, int score) {
        Realm realm = Realm.getInstance(RealmManager.getInstance().getConfiguration());
        realm.beginTransaction();
        HeartRateEntity e = fill(realm.createObject(HeartRateEntity.class), time, state, score, 25);
        realm.commitTransaction();
        return e;
    }

    /**
     * setup drives the activity through create, start and resume, so its views are bound and
     * filled before the test reads them.
     */
    private static DetailActivity detail(HeartRateEntity e) {
        return Robolectric.buildActivity(DetailActivity.class, new Intent().putExtra("heartRateEntity", e)).setup().get();
    }

    /**
     * Builds an unmanaged entity, so nothing is written to Realm and HistoryActivity would not see
     * it.
     */
    private static DetailActivity detail(int state, int score, int age) {
        return detail(fill(new HeartRateEntity(), T, state, score, age));
    }

    private static HistoryActivity history() {
        return Robolectric.buildActivity(HistoryActivity.class).setup().get();
    }

    /**
     * Measures and lays out at 1080x1920 so the RecyclerView binds its rows; without a layout pass
     * findViewHolderForAdapterPosition returns null.
     */
    private static HistoryAdapter.ViewHolder row(RecyclerView rv, int i) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return (HistoryAdapter.ViewHolder) rv.findViewHolderForAdapterPosition(i);
    }

    private static String s(TextView v) {
        return v.getText().toString();
    }

    /**
     * Compares icons by the resource id the drawable was created from, not by bitmap content.
     */
    private static int img(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /**
     * Runs everything queued on the main looper, such as posted click handling and dialog display.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void historyListsNewestFirstAndOpensReport() {
        // Saved oldest first, so row 0 showing 90 proves the list is ordered newest first and not
        // by insertion order.
        save(T - 60_000, 1, 70);
        save(T, 3, 90);
        HistoryActivity h = history();
        assertEquals(View.GONE, h.tvEmptyRecord.getVisibility());
        assertEquals(2, h.rvContent.getAdapter().getItemCount());
        assertEquals("90", s(row(h.rvContent, 0).tvScore));
        assertEquals("70", s(row(h.rvContent, 1).tvScore));
        row(h.rvContent, 0).clRootView.performClick();
        // The clicked row must start DetailActivity carrying that record, checked through its time
        // and score.
        Intent next = shadowOf(h).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        HeartRateEntity e = next.getParcelableExtra("heartRateEntity");
        assertEquals(T, e.realmGet$dateTime());
        assertEquals(90, e.realmGet$score());
    }

    @Test
    public void historyWithoutRecordsShowsEmptyStateAndClosesItsRealm() {
        ActivityController<HistoryActivity> controller = Robolectric.buildActivity(HistoryActivity.class).setup();
        HistoryActivity h = controller.get();
        assertEquals(View.VISIBLE, h.tvEmptyRecord.getVisibility());
        assertEquals(View.GONE, h.rvContent.getVisibility());
        assertEquals(View.GONE, h.tvManager.getVisibility());
        controller.destroy();
        // Realm returns the cached instance while one is still open on this thread, so getting a
        // different one proves the activity closed its Realm on destroy.
        assertNotSame(h.realm, Realm.getInstance(RealmManager.getInstance().getConfiguration()));
    }

    @Test
    public void selectAndDeleteRemovesRecordEmptySelectionRefused() {
        save(T - 60_000, 1, 70);
        save(T, 1, 90);
        HistoryActivity h = history();
        h.tvManager.performClick();
        idle();
        assertEquals(h.getString(R.string.delete), s(h.tvManager));
        assertEquals(View.VISIBLE, h.tvCancel.getVisibility());
        h.tvManager.performClick();
        idle();
        assertEquals(h.getString(R.string.toast_select_data),
                s(ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)));
        assertNull(ShadowDialog.getLatestDialog());

        ImageView select = row(h.rvContent, 0).ivSelectState;
        assertEquals(View.VISIBLE, select.getVisibility());
        select.performClick();
        // Rebinding, followed by the layout pass in row(), redraws the select icons with the new
        // state.
        h.rvContent.getAdapter().notifyDataSetChanged();
        assertEquals(R.mipmap.ic_select_s, img(row(h.rvContent, 0).ivSelectState));
        assertEquals(R.mipmap.ic_select_n, img(row(h.rvContent, 1).ivSelectState));
        h.tvManager.performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvDelete).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(h.getString(R.string.manager), s(h.tvManager));
        assertEquals(1, h.rvContent.getAdapter().getItemCount());
        assertEquals("70", s(row(h.rvContent, 0).tvScore));

        HistoryActivity again = history();
        assertEquals(1, again.rvContent.getAdapter().getItemCount());
        assertEquals("70", s(row(again.rvContent, 0).tvScore));
        assertEquals(1, Realm.getInstance(RealmManager.getInstance().getConfiguration())
                .where(HeartRateEntity.class).findAll().size());
    }

    @Test
    public void reportShowsEachSectionFromRecord() {
        // State 1, score 90, age 25, male: every expected string is the report's result for this
        // one profile.
        DetailActivity d = detail(save(T, 1, 90));
        String male = d.getString(R.string.male_sex);
        assertEquals("90", s(d.tvScore));
        assertEquals(d.getString(R.string.high_bpm, "100"), s(d.tvHighBpm));
        assertEquals(d.getString(R.string.low_bpm, "80"), s(d.tvLowBpm));
        assertEquals(d.getString(R.string.rate_normal, d.getString(R.string.state_title_regular), "90"), s(d.tvHealthLevelTip));
        assertEquals(R.mipmap.ic_normal_indicator, img(d.ivIndicator));
        assertEquals("15", s(d.tvHighBloodPercent));
        assertEquals(d.getString(R.string.blood_tip_high, male, "8%"), s(d.tvHighBloodTip));
        assertEquals("44.0", s(d.tvLungScore));
        assertEquals(R.mipmap.ic_lung_normal, img(d.ivLungFunState));
        assertEquals("1743", s(d.tvFatScore));
        assertEquals(d.getString(R.string.fat_tip, d.getString(R.string.easy_thin), male, d.getString(R.string.high), "12%"), s(d.tvFatTip));
        assertEquals(d.getString(R.string.metabolize_tip, "1803", d.getString(R.string.higher), "13%"), s(d.tvMetabolizeTip));
        assertEquals(d.getString(R.string.pressure_normal), s(d.tvPressureState));
        assertEquals(d.getString(R.string.other_age_tip, "75%", male, "18~29", "3"), s(d.tvOtherAgeTip));
    }

    @Test
    public void reportPaywallOpensProVipAndVipResultShowsChart() {
        DetailActivity d = detail(1, 80, 25);
        // VIP starts off because preferences are cleared, so the chart is hidden behind the
        // ivBgChart placeholder.
        assertEquals(View.VISIBLE, d.ivBgChart.getVisibility());
        assertEquals(View.GONE, d.lineChart.getVisibility());
        d.ivBgChart.performClick();
        ShadowActivity.IntentForResult pay = shadowOf(d).getNextStartedActivityForResult();
        assertEquals(ProVipActivity.class.getName(), pay.intent.getComponent().getClassName());
        assertEquals("detail", pay.intent.getStringExtra("payType"));
        // A cancelled result must leave the chart hidden.
        shadowOf(d).receiveResult(pay.intent, Activity.RESULT_CANCELED, null);
        assertEquals(View.GONE, d.lineChart.getVisibility());
        FeatureUtils.setVip(true); // what ProVipActivity stores after a purchase
        shadowOf(d).receiveResult(pay.intent, Activity.RESULT_OK, new Intent().putExtra("isVip", true));
        assertEquals(View.VISIBLE, d.lineChart.getVisibility());
        assertEquals(View.GONE, d.ivBgChart.getVisibility());
        // Advancing the clock 300 ms lets a delayed VIP confirmation dialog appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tvVipOk) != null);
    }

    @Test
    public void reportQuestionDialogsAndShare() {
        DetailActivity d = detail(1, 80, 25);
        int[][] questions = {{R.id.ivHighBloodQuestion, R.string.question_blood_content},
                {R.id.ivLungQuestion, R.string.question_lung_content},
                {R.id.ivFatQuestion, R.string.question_fat_content},
                {R.id.ivMetabolizeQuestion, R.string.question_metabolize_content}};
        Set<String> texts = new HashSet<>();
        for (int[] q : questions) {
            d.findViewById(q[0]).performClick();
            idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            String text = s(dialog.findViewById(R.id.tvQuestionContent));
            assertEquals(d.getString(q[1]), text);
            texts.add(text);
            dialog.dismiss();
        }
        // Four distinct texts prove that each question icon opens its own explanation.
        assertEquals(4, texts.size());
        d.findViewById(R.id.ivShare).performClick();
        // Share must open a chooser that wraps an ACTION_SEND intent.
        Intent chooser = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void ageBandsOfBloodFatAndLung() {
        // Ages on both sides of each band edge: 17, then 18 and 29, 30 and 49, 50 and 69, then 70.
        // Under 18 expects the same values as 70 and over.
        int[] ages = {17, 18, 29, 30, 49, 50, 69, 70};
        int[] percent = {28, 7, 7, 18, 18, 36, 36, 28};
        int[] kj = {1220, 1550, 1550, 1500, 1500, 1350, 1350, 1220};
        String[] lung = {"26-28", "40-46", "40-46", "32-38", "32-38", "30-35", "30-35", "26-28"};
        for (int i = 0; i < ages.length; i++) {
            DetailActivity d = detail(1, 80, ages[i]);
            assertEquals("age " + ages[i], d.getString(R.string.mean_age, percent[i] + "%"), s(d.tvHighBloodMeanAge));
            assertEquals("age " + ages[i], d.getString(R.string.mean_age, kj[i] + d.getString(R.string.kj)), s(d.tvFatMeanAge));
            assertEquals("age " + ages[i], d.getString(R.string.mean_age, lung[i]), s(d.tvLungMeanAge));
        }
    }

    @Test
    public void bloodTipBranches() {
        // state 1 standard rate 80, age 25 baseline 7%: each beat above adds 0.8
        Object[][] cases = {{1, 71, "0", R.string.blood_tip_low, R.mipmap.ic_blood_low},
                {1, 79, "6", R.string.blood_tip_low, R.mipmap.ic_blood_low},
                {1, 80, "7", R.string.blood_tip_normal, R.mipmap.ic_blood_normal},
                {1, 84, "10", R.string.blood_tip_normal, R.mipmap.ic_blood_normal},
                {1, 85, "11", R.string.blood_tip_high, R.mipmap.ic_blood_high},
                {1, 139, "54", R.string.blood_tip_high, R.mipmap.ic_blood_high},
                {1, 140, "55", R.string.blood_tip_high, R.mipmap.ic_blood_high},
                {3, 90, "7", R.string.blood_tip_normal, R.mipmap.ic_blood_normal},
                {3, 91, "55", R.string.blood_tip_high, R.mipmap.ic_blood_high}};
        // null means the tip takes only the sex; otherwise the excess is the percent minus the 7%
        // baseline, e.g. 85 gives 7 + 5 × 0.8 = 11, so 4%, and 139 gives 7 + 47.2 ≈ 54, so 47%.
        String[] excess = {null, null, null, null, "4%", "47%", "48%", null, "48%"};
        // Each case rebuilds the report, checking the percent text, the tip string and the state
        // icon.
        for (int i = 0; i < cases.length; i++) {
            Object[] c = cases[i];
            DetailActivity d = detail((int) c[0], (int) c[1], 25);
            String male = d.getString(R.string.male_sex);
            String tip = excess[i] == null ? d.getString((int) c[3], male) : d.getString((int) c[3], male, excess[i]);
            String at = "state " + c[0] + " score " + c[1];
            assertEquals(at, c[2], s(d.tvHighBloodPercent));
            assertEquals(at, tip, s(d.tvHighBloodTip));
            assertEquals(at, (int) c[4], img(d.ivHighBloodState));
        }
    }

    @Test
    public void otherAgeClampsAndBands() {
        // Columns are state, score, age, expected percent, age band and rank. Scores 60/61 and
        // 100/101 give equal results, so the percent is clamped to 10%..90%. Rank is 10 minus
        // percent / 10: 20% gives 8 and 50% gives 5.
        Object[][] cases = {{1, 60, 25, "10%", "18~29", "9"},
                {1, 61, 25, "10%", "18~29", "9"},
                {1, 68, 25, "20%", "18~29", "8"},
                {1, 100, 25, "90%", "18~29", "1"},
                {1, 101, 25, "90%", "18~29", "1"},
                {1, 70, 70, "50%", "70岁以上", "5"},
                {4, 100, 50, "50%", "50~69", "5"}};
        for (Object[] c : cases) {
            DetailActivity d = detail((int) c[0], (int) c[1], (int) c[2]);
            assertEquals("score " + c[1], d.getString(R.string.other_age_tip, c[3], d.getString(R.string.male_sex), c[4], c[5]),
                    s(d.tvOtherAgeTip));
        }
    }

    @Test
    public void rateLevelBoundsPerState() {
        // Each row is {state, low bound, high bound}, the same as NORMAL_RANGE; a score on a bound
        // is normal and one beat beyond it is slow or fast.
        int[][] bounds = {{1, 60, 100}, {2, 45, 90}, {3, 60, 120}, {4, 90, 160}};
        for (int[] b : bounds) {
            assertEquals("state " + b[0], 1, HeartRateUtils.getRateLevel(b[1] - 1, b[0]));
            assertEquals("state " + b[0], 2, HeartRateUtils.getRateLevel(b[1], b[0]));
            assertEquals("state " + b[0], 2, HeartRateUtils.getRateLevel(b[2], b[0]));
            assertEquals("state " + b[0], 3, HeartRateUtils.getRateLevel(b[2] + 1, b[0]));
        }
        // In state 1, 59 falls below 60 and 101 above 100, checking the slow and fast indicator
        // icons on the report itself.
        DetailActivity slow = detail(1, 59, 25);
        assertEquals(R.mipmap.ic_slow_indicator, img(slow.ivIndicator));
        DetailActivity fast = detail(1, 101, 25);
        assertEquals(R.mipmap.ic_fast_indicator, img(fast.ivIndicator));
        // A fast rate also changes the pressure text to pressure_high.
        assertEquals(fast.getString(R.string.pressure_high), s(fast.tvPressureState));
    }
}
