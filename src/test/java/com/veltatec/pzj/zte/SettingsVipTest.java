/*
 * Robolectric tests of the paid features: the VIP purchase screen, the order check on the home
 * screen, the settings and profile screens, and the weekly reminder with its alarm and
 * notification. Tests that list PaidPayUtil in their @Config get billing calls that succeed at
 * once; in the others, PayUtil's purchase and restore do not complete. One test registers itself
 * on EventBus to collect the VipEvent a paid purchase posts. VIP state, purchase records and
 * reminder settings are checked through FeatureUtils and SPUtils, and drag() sends hand-made touch
 * sequences to move pickers and wheels.
 */
package com.veltatec.pzj.zte;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.blankj.utilcode.util.SPUtils;
import com.veltatec.pzj.zte.bean.VipEvent;
import com.veltatec.pzj.zte.view.BitmapScrollPicker;

import heart.rate.monitor.app.util.FeatureUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsVipTest extends FreshAppTest {

    /** Test-only billing: every order, purchase and restore is paid. */
    @Implements(PayUtil.class)
    public static class PaidPayUtil {
        /**
         * Holds the last price handed to pay so it can be checked after the loop; it is static
         * because the shadow methods are static.
         */
        static String price;

        @Implementation
        protected static void checkOrderForHome(Application app, Activity activity, String appId, String secret, String key,
                                                String vipKey, String money, boolean showDialog, PayUtil.PayResultListener l) {
            // Success is reported synchronously, so the caller's success path runs inside the call
            // that placed the order.
            l.onSuccess();
        }

        @Implementation
        protected static void pay(Activity activity, String p, PayUtil.PayResultListener l) {
            price = p;
            l.onSuccess();
        }

        @Implementation
        protected static void restorePay(Activity activity, PayUtil.PayResultListener l) {
            l.onSuccess();
        }
    }

    /**
     * Filled by onVip only while the test is registered; each loop run clears it so the size check
     * counts a single purchase.
     */
    private final List<VipEvent> events = new ArrayList<>();

    @Subscribe
    public void onVip(VipEvent event) {
        events.add(event);
    }

    /**
     * Runs only the tasks due now without moving the clock; idleFor also moves the clock by ms,
     * which the 200 ms dialog delays need.
     */
    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    private static void idleFor(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static boolean vipDialogShown() {
        // The VIP dialog is told apart from other dialogs by its tvVipOk button, and it must still
        // be showing.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.tvVipOk) != null;
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Takes and removes the next started activity, so one must have been started.
     */
    private static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** A slow drag by (dx, dy) pixels, held still before lifting so no fling follows. */
    private static void drag(View v, float dx, float dy) {
        // Touches at the view's center; the two MOVE events at the same point 500 ms apart leave
        // zero velocity at ACTION_UP; the event times are set by hand and do not move the looper
        // clock.
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    @Test
    public void vipScreenShowsPriceAndUnpaidPurchaseLeavesNoVip() {
        // A stored purchase record shows what destroy does with it after an unpaid visit.
        FeatureUtils.setPurchaseRecord("order");
        ActivityController<ProVipActivity> c = Robolectric.buildActivity(ProVipActivity.class).setup();
        ProVipActivity a = c.get();
        assertEquals("38", a.tvPayMoney.getText().toString());
        assertEquals("-原价¥99", a.tvOriginalPrice.getText().toString());
        assertEquals(View.VISIBLE, a.tvOriginalPrice.getVisibility());
        a.findViewById(R.id.tvOpenProNow).performClick();
        // Without the shadow, buying and restoring both end in failure toasts, with no VIP,
        // nothing started and the screen still open.
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        idle();
        a.findViewById(R.id.tvRestore).performClick();
        assertEquals("未找到购买记录", ShadowToast.getTextOfLatestToast());
        assertFalse(FeatureUtils.isVip());
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
        idle();
        a.findViewById(R.id.ivPageBack).performClick();
        assertTrue(a.isFinishing());
        // After an unpaid visit, destroy overwrites the record with an empty string; the "none"
        // default would show if it had been removed. The paid test finds "order" kept instead.
        c.destroy();
        assertEquals("", SPUtils.getInstance().getString("purchase_record", "none"));
    }

    @Test
    @Config(shadows = PaidPayUtil.class, instrumentedPackages = "com.bafenyi.zh.bafenyipaylib")
    public void paidPurchaseAndRestorePostVipStoreItAndRouteByPayType() {
        // payType decides where a paid screen goes: detail returns a result to its caller, notice
        // opens SettingActivity and other opens MainActivity; the two arrays are index-aligned.
        String[] types = {"detail", "notice", "other"};
        String[] next = {null, SettingActivity.class.getName(), MainActivity.class.getName()};
        EventBus.getDefault().register(this);
        try {
            // Two buttons times three types make six runs, each starting from VIP off, record
            // "order" and no events.
            for (int button : new int[]{R.id.tvOpenProNow, R.id.tvRestore}) {
                for (int i = 0; i < types.length; i++) {
                    FeatureUtils.setVip(false);
                    FeatureUtils.setPurchaseRecord("order");
                    events.clear();
                    idle();
                    ActivityController<ProVipActivity> c = Robolectric.buildActivity(ProVipActivity.class,
                            new Intent().putExtra("payType", types[i])).setup();
                    ProVipActivity a = c.get();
                    a.findViewById(button).performClick();
                    // Each purchase or restore posts exactly one VipEvent with isVip true, stores
                    // VIP and finishes the screen.
                    assertEquals(1, events.size());
                    assertTrue(events.get(0).isVip);
                    assertTrue(FeatureUtils.isVip());
                    assertTrue(a.isFinishing());
                    Intent started = shadowOf(a).getNextStartedActivity();
                    if (next[i] == null) {
                        assertNull(started);
                        // With detail nothing is started; RESULT_OK with isVip true goes back to
                        // the caller instead.
                        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
                        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("isVip", false));
                    } else {
                        assertEquals(next[i], started.getComponent().getClassName());
                        assertTrue(started.getBooleanExtra("isVip", false));
                    }
                    c.destroy();
                    assertEquals("order", SPUtils.getInstance().getString("purchase_record"));
                }
            }
            // The price passed to pay matches the 38 shown on the screen.
            assertEquals("38", PaidPayUtil.price);
        } finally {
            // Unregistering in finally stops the default EventBus from holding this test instance
            // if an assertion fails.
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    @Config(shadows = PaidPayUtil.class, instrumentedPackages = "com.bafenyi.zh.bafenyipaylib")
    public void paidHomeOrderStoresVipAndShowsVipDialogAfter200ms() {
        // The home order check succeeds during setup, so VIP is stored before any idling; the VIP
        // dialog waits 200 ms, so it is absent at 150 ms and shown at 200.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(FeatureUtils.isVip());
        idleFor(150);
        assertFalse(vipDialogShown());
        idleFor(50);
        assertTrue(vipDialogShown());
    }

    @Test
    public void unpaidHomeOrderLeavesNoVipAndNewIntentWithVipShowsVipDialog() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // Without the shadow the home order check leaves VIP off and shows nothing, even after a
        // second.
        idleFor(1000);
        assertFalse(FeatureUtils.isVip());
        assertFalse(vipDialogShown());
        // A new intent without isVip shows nothing; with isVip true the dialog shows within 200
        // ms.
        c.newIntent(new Intent());
        idleFor(1000);
        assertFalse(vipDialogShown());
        c.newIntent(new Intent().putExtra("isVip", true));
        idleFor(200);
        assertTrue(vipDialogShown());
    }

    @Test
    public void settingsOpensEachScreenBackClosesAndIsVipShowsVipDialog() {
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        int[] ids = {R.id.tvProfile, R.id.tvNotice, R.id.tvPrecautions, R.id.tvVip};
        Class<?>[] screens = {ProfileActivity.class, NewNoticeActivity.class, PrecautionsActivity.class, ProVipActivity.class};
        // ids and screens are index-aligned; each click starts its screen, which started() checks
        // and consumes.
        for (int i = 0; i < ids.length; i++) {
            a.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), started(a));
        }
        idleFor(1000);
        assertFalse(vipDialogShown());
        a.findViewById(R.id.ivPageBack).performClick();
        assertTrue(a.isFinishing());
        // isVip in the launch intent makes settings show the VIP dialog after 200 ms.
        Robolectric.buildActivity(SettingActivity.class, new Intent().putExtra("isVip", true)).setup();
        idleFor(200);
        assertTrue(vipDialogShown());
    }

    @Test
    public void profileDialogsStoreAndShowSexAgeWeightHeight() {
        ProfileActivity a = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        a.findViewById(R.id.cardSex).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        String noSex = a.tvSex.getText().toString();
        // Pressing sure with nothing picked keeps the dialog open, sex at 0 and the label
        // unchanged.
        d.findViewById(R.id.ivSure).performClick();
        assertTrue(d.isShowing());
        assertEquals(0, FeatureUtils.getSex());
        assertEquals(noSex, a.tvSex.getText().toString());
        // Picking female stores 2, shows its label and closes the dialog.
        d.findViewById(R.id.clFemale).performClick();
        d.findViewById(R.id.ivSure).performClick();
        assertFalse(d.isShowing());
        assertEquals(2, FeatureUtils.getSex());
        assertEquals("女", a.tvSex.getText().toString());
        int[] cards = {R.id.cardAge, R.id.cardWeight, R.id.cardHeight};
        TextView[] shown = {a.tvAge, a.tvWeight, a.tvHeight};
        String[] units = {"岁", "kg", "cm"};
        for (int i = 0; i < cards.length; i++) {
            idle();
            a.findViewById(cards[i]).performClick();
            idle();
            d = ShadowDialog.getLatestDialog();
            BitmapScrollPicker picker = d.findViewById(R.id.scrollPicker);
            TextView value = d.findViewById(R.id.tvValue);
            // Each picker opens at 0; dragging left by (i + 3.2) fifths of its width must select i
            // + 4: 3.2 fifths give 4 for age, 4.2 give 5 for weight and 5.2 give 6 for height.
            assertEquals("0", value.getText().toString());
            drag(picker, -picker.getWidth() / 5f * (i + 3.2f), 0);
            assertEquals(String.valueOf(i + 4), value.getText().toString());
            // Sure stores the value, and the card shows it with its unit.
            d.findViewById(R.id.ivSure).performClick();
            assertEquals(i + 4, new int[]{FeatureUtils.getAge(), FeatureUtils.getWeight(), FeatureUtils.getHeight()}[i]);
            assertEquals((i + 4) + units[i], shown[i].getText().toString());
        }
    }

    @Test
    public void precautionsBackFinishes() {
        PrecautionsActivity a = Robolectric.buildActivity(PrecautionsActivity.class).setup().get();
        a.findViewById(R.id.ivPageBack).performClick();
        assertTrue(a.isFinishing());
    }

    private static void pick(NewNoticeActivity a, int position) {
        // Idles first so pending layout runs and a holder exists at that position.
        idle();
        a.rvContent.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvValue).performClick();
    }

    /** The first Monday or Wednesday 22:30 after the given time. */
    private static long nextMonOrWed2230(long after) {
        // Starts at 22:30:00.000 on the same day in the default time zone, then moves one day at a
        // time until the time is strictly after the given one and falls on Monday or Wednesday;
        // after Monday 23:00, for example, Monday is too early and Tuesday is the wrong day, so
        // the result is Wednesday 22:30.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(after);
        c.set(Calendar.HOUR_OF_DAY, 22);
        c.set(Calendar.MINUTE, 30);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        while (c.getTimeInMillis() <= after
                || (c.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY && c.get(Calendar.DAY_OF_WEEK) != Calendar.WEDNESDAY)) {
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return c.getTimeInMillis();
    }

    @Test
    public void reminderSavedScheduledNotifiesShownAndClosed() {
        // VIP is set so that saving the reminder is not sent to the paywall, which the next test
        // shows happens without it.
        FeatureUtils.setVip(true);
        Context app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        NewNoticeActivity a = Robolectric.buildActivity(NewNoticeActivity.class).setup().get();
        // The close button stays hidden while no reminder is saved.
        assertEquals(View.GONE, a.tvCloseNotice.getVisibility());
        a.cardFrequency.performClick();
        assertEquals(View.VISIBLE, a.clChoose.getVisibility());
        // The three picks must produce the weekly label for Monday and Wednesday, which is stored
        // below as period 1 and days "0,2".
        pick(a, 1);
        pick(a, 0);
        pick(a, 2);
        assertEquals("每周 周一、周三", a.tvFrequency.getText().toString());
        idle();
        a.tvSure.performClick();
        assertEquals(View.GONE, a.clChoose.getVisibility());
        // Wheel items are 40 dp high, so each drag moves its wheel by whole items; the saved
        // positions are read back when the screen reopens.
        float item = 40 * app.getResources().getDisplayMetrics().density;
        drag(a.wheelTypeView, 0, -item);
        drag(a.wheelHourView, 0, -2 * item);
        drag(a.wheelMinuteView, 0, -30 * item);
        idle();
        // Taken just before saving so the expected trigger is computed from nearly the same moment
        // the app uses.
        long now = System.currentTimeMillis();
        a.findViewById(R.id.tvSaveFrequency).performClick();
        assertTrue(a.isFinishing());
        assertEquals(1, SPUtils.getInstance().getInt(NewNoticeActivity.KEY_PERIOD));
        assertEquals("0,2", SPUtils.getInstance().getString(NewNoticeActivity.KEY_DAYS));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The save schedules an RTC_WAKEUP alarm for the next Monday or Wednesday at 22:30.
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(nextMonOrWed2230(now), alarm.getTriggerAtMs());

        // Firing it posts the reminder notification under NOTIFICATION_ID, and the next scheduled
        // alarm has the same trigger time.
        alarms.fireAlarm(alarm);
        idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(NoticeReceiver.NOTIFICATION_ID);
        assertEquals("该测量心率了", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(alarm.getTriggerAtMs(), alarms.peekNextScheduledAlarm().getTriggerAtMs());

        // A new screen restores the saved frequency and wheel positions and shows the close
        // button.
        a = Robolectric.buildActivity(NewNoticeActivity.class).setup().get();
        assertEquals("每周 周一、周三", a.tvFrequency.getText().toString());
        assertEquals(1, a.wheelTypeView.getSelectedItemPosition());
        assertEquals(9, a.wheelHourView.getSelectedItemPosition());
        assertEquals(30, a.wheelMinuteView.getSelectedItemPosition());
        assertEquals(View.VISIBLE, a.tvCloseNotice.getVisibility());
        // Closing the reminder cancels the alarm, removes the saved period and finishes the
        // screen.
        a.tvCloseNotice.performClick();
        assertTrue(a.isFinishing());
        assertNull(alarms.peekNextScheduledAlarm());
        assertFalse(SPUtils.getInstance().contains(NewNoticeActivity.KEY_PERIOD));
    }

    @Test
    public void reminderWithoutDayIsRefusedAndWithoutVipOpensPaywall() {
        NewNoticeActivity a = Robolectric.buildActivity(NewNoticeActivity.class).setup().get();
        // Position 1 picked alone leaves no day chosen, so save is refused with a toast and
        // nothing starts.
        a.cardFrequency.performClick();
        pick(a, 1);
        idle();
        a.tvSure.performClick();
        idle();
        a.findViewById(R.id.tvSaveFrequency).performClick();
        assertEquals("请至少选择一天", toast());
        assertNull(shadowOf(a).getNextStartedActivity());
        idle();
        // Once position 4 is also picked, save goes ahead, but without VIP it opens ProVipActivity
        // with payType notice and stores nothing; the screen stays open until its back button is
        // pressed.
        a.cardFrequency.performClick();
        pick(a, 1);
        pick(a, 4);
        idle();
        a.findViewById(R.id.tvSaveFrequency).performClick();
        Intent paywall = shadowOf(a).getNextStartedActivity();
        assertEquals(ProVipActivity.class.getName(), paywall.getComponent().getClassName());
        assertEquals("notice", paywall.getStringExtra("payType"));
        assertFalse(SPUtils.getInstance().contains(NewNoticeActivity.KEY_PERIOD));
        assertFalse(a.isFinishing());
        idle();
        a.findViewById(R.id.tvPageBack).performClick();
        assertTrue(a.isFinishing());
    }
}
