/*
 * Robolectric tests that drive the home flow of MainActivity: launch routing through
 * SplashActivity, the splash ad on return from background, the voice and question buttons, battery
 * and screen-off broadcasts, and the double back press to leave. The main looper's clock moves
 * only through idle, so each test advances it by set amounts to run delayed tasks and to probe
 * timing windows. measuring() reaches the DETECTING state the way a user would, and several tests
 * use it to check that a control is refused with the measuring toast. Voice, VIP and banAd
 * settings are read and written through FeatureUtils and PreferenceUtil.
 */
package com.veltatec.pzj.zte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;

import heart.rate.monitor.app.util.FeatureUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.veltatec.pzj.zte")
public class HomeTest extends FreshAppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Moves the paused main looper's clock forward by ms and runs every task due by then; with 0
     * it only runs tasks already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Idles first so a toast that was posted rather than shown at once is counted; the caller must
     * have triggered a toast, and the text comes from the message view of the latest one.
     */
    private String toast() {
        idle(0);
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    private MainActivity main() {
        // setup() creates, starts, resumes and shows the activity; the idle after it flushes tasks
        // posted during startup.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        return a;
    }

    // The app's own path: camera granted, power switch, 1 s tip, reward video stand-in watched.
    private MainActivity measuring() {
        // Granted before the activity is built, so the power switch goes straight to the tip
        // instead of asking for the permission.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity a = main();
        a.ivPowerSwitch.performClick();
        // 1500 ms covers the one-second tip with room to spare, so by then the camera is open and
        // the state is DETECTING.
        idle(1500);
        assertEquals(MainActivity.MeasureState.DETECTING, a.state);
        return a;
    }

    private static int icon(ImageView v) {
        // Compares drawables by the resource id they were created from, so assertions can use
        // R.mipmap ids.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void launcherOpensHomeScreen() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        idle(0);
        // SplashActivity must start MainActivity on its own once posted tasks run, and finish
        // itself so Back does not return to it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(MainActivity.MeasureState.READY, home.state);
    }

    @Test
    public void returnFromBackgroundOpensSplashAdWhichClosesOnSkip() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        idle(0);
        MainActivity a = c.get();
        // Drops whatever setup started, so later checks see only starts caused by the return.
        shadowOf(a).clearNextStartedActivities();
        c.pause().stop();
        // 800 ms in the background is past the 700 ms limit that backgroundReturnRules checks.
        idle(800);
        c.restart().resume();
        idle(50);
        // The ad starts with a delay: nothing 50 ms after resume, but the ad is there by 110 ms
        // (50 + 60).
        assertNull(shadowOf(a).getNextStartedActivity());
        idle(60);
        Intent ad = shadowOf(a).getNextStartedActivity();
        assertEquals(SplashAdActivity.class.getName(), ad.getComponent().getClassName());

        SplashAdActivity splashAd = Robolectric.buildActivity(SplashAdActivity.class, ad).setup().get();
        idle(0);
        assertTrue(splashAd.isFinishing());
    }

    @Test
    public void backgroundReturnRules() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        idle(0);
        MainActivity a = c.get();
        shadowOf(a).clearNextStartedActivities();
        c.pause().stop();
        // 600 ms away is under the 700 ms limit, so no ad follows.
        idle(600);
        c.restart().resume();
        idle(200);
        assertNull("return within 700 ms", shadowOf(a).getNextStartedActivity());

        // A set banAd flag suppresses one return and is then written back as false; reading it
        // with default true shows it was stored false, not just removed.
        PreferenceUtil.put("banAd", true);
        c.pause().stop();
        idle(800);
        c.restart().resume();
        idle(200);
        assertNull("banAd skips one return", shadowOf(a).getNextStartedActivity());
        assertFalse(PreferenceUtil.getBoolean("banAd", true));

        FeatureUtils.setVip(true);
        c.pause().stop();
        idle(800);
        c.restart().resume();
        idle(200);
        assertNull("no ad for VIP", shadowOf(a).getNextStartedActivity());

        FeatureUtils.setVip(false);
        c.pause().stop();
        idle(800);
        c.restart().resume();
        idle(200);
        // With VIP and banAd both off, a long absence opens the ad again, so each earlier null
        // came from its own rule.
        assertEquals(SplashAdActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void voiceSwitchTogglesAndIsRefusedWhileMeasuring() {
        MainActivity a = main();
        assertTrue(FeatureUtils.isVoiceOn());
        assertEquals(R.mipmap.ic_voice_on, icon(a.ivVoiceSwitch));
        a.ivVoiceSwitch.performClick();
        assertFalse(FeatureUtils.isVoiceOn());
        assertEquals(R.mipmap.ic_voice_off, icon(a.ivVoiceSwitch));
        idle(0);
        a.ivVoiceSwitch.performClick();
        assertTrue(FeatureUtils.isVoiceOn());
        assertEquals(R.mipmap.ic_voice_on, icon(a.ivVoiceSwitch));

        // In the DETECTING state the click gives the measuring toast and leaves both the stored
        // flag and the icon as they were.
        MainActivity m = measuring();
        m.ivVoiceSwitch.performClick();
        assertEquals(app.getString(R.string.toast_measure), toast());
        assertTrue(FeatureUtils.isVoiceOn());
        assertEquals(R.mipmap.ic_voice_on, icon(m.ivVoiceSwitch));
    }

    @Test
    public void questionShowsFingerTipAgainOnceClosedAndIsRefusedWhileMeasuring() {
        MainActivity a = main();
        // Two rounds show the dialog can open again after closing; while it shows, ivQuestion
        // stays disabled so a second click cannot open another dialog.
        for (int i = 0; i < 2; i++) {
            a.ivQuestion.performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            assertEquals(app.getString(R.string.finger_tip_title), ((TextView) d.findViewById(R.id.tvFingerTitle)).getText().toString());
            assertFalse(a.ivQuestion.isEnabled());
            d.findViewById(R.id.tvFingerOk).performClick();
            assertFalse(d.isShowing());
            assertTrue(a.ivQuestion.isEnabled());
            idle(0);
        }

        MainActivity m = measuring();
        // The latest dialog before the click is compared by identity afterwards, which proves the
        // refused click opened none.
        Dialog last = ShadowDialog.getLatestDialog();
        m.ivQuestion.performClick();
        assertEquals(app.getString(R.string.toast_measure), toast());
        assertSame(last, ShadowDialog.getLatestDialog());
    }

    @Test
    public void batteryLevelAndScreenOffAbortsMeasuring() {
        MainActivity a = measuring();
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 50));
        idle(0);
        // The bar shows level as a percent of scale: 45 of 50 gives 90.
        assertEquals(90, a.batteryProgress.getProgress());

        // Screen off stops the measurement and turns the power icon back to off.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(0);
        assertEquals(MainActivity.MeasureState.READY, a.state);
        assertEquals(R.mipmap.ic_power_off, icon(a.ivPowerSwitch));
    }

    @Test
    public void twoBackPressesWithinOneSecondLeave() {
        MainActivity a = main();
        idle(1000); // the test clock starts near 0, where lastBackPressTime starts
        a.onBackPressed();
        assertEquals(app.getString(R.string.toast_exist_app), toast());
        assertFalse(a.isFinishing());
        // 1.1 s after the first press is past the one-second window, so this press only re-arms
        // it; the press 500 ms later then leaves.
        idle(1100);
        a.onBackPressed();
        assertFalse("presses 1.1 s apart", a.isFinishing());
        idle(500);
        a.onBackPressed();
        assertTrue(a.isFinishing());

        MainActivity m = measuring();
        // During a measurement, even two quick back presses give the measuring toast instead of
        // leaving.
        m.onBackPressed();
        m.onBackPressed();
        assertEquals(app.getString(R.string.toast_measure), toast());
        assertFalse(m.isFinishing());
    }
}
