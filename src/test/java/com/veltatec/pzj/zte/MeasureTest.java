/*
 * Robolectric tests of the camera heart-rate measurement in MainActivity and the report path after
 * it. Synthetic NV21 frames reach the camera held by the activity's detector through the shadow
 * camera's preview callback, while idle moves the clock in 50 ms steps so each frame arrives at a
 * known time. pulse() alternates brighter and darker frames for a steady 60 bpm, and interval()
 * builds single readings of a chosen length to probe the accepted range and the averaging. A
 * finished reading goes through the state dialog into Realm, either directly or through
 * SexActivity, with the profile kept in FeatureUtils.
 */
package com.veltatec.pzj.zte;

import static android.os.Looper.getMainLooper;
import static heart.rate.monitor.app.util.ImageUtils.calcRedAverage;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.provider.Settings;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import com.veltatec.pzj.zte.bean.HeartRateEntity;

import heart.rate.monitor.app.util.FeatureUtils;
import heart.rate.monitor.app.util.RealmManager;
import io.realm.Realm;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.veltatec.pzj.zte")
public class MeasureTest extends FreshAppTest {

    /**
     * W and H set both the frame buffer size and the row width passed to calcRedAverage.
     */
    private static final int W = 640, H = 480, NV21 = ImageFormat.NV21;
    /**
     * HI and LO share their chroma and differ only in luma (120 against 100), so they read as a
     * brighter and a darker red; DARK pairs zero luma with the neutral chroma value 128.
     */
    private static final byte[] HI = frame(120, 220), LO = frame(100, 220), DARK = frame(0, 128);

    // An NV21 frame of the camera's preview size: luma y, then V (v) / U (110) pairs.
    private static byte[] frame(int y, int v) {
        // NV21 holds a full-size luma plane followed by a chroma plane half that size: 640*480 =
        // 307200 luma bytes, 460800 bytes in all.
        byte[] b = new byte[W * H * 3 / 2];
        Arrays.fill(b, 0, W * H, (byte) y);
        // The chroma plane is 153600 bytes, an even count, so stepping by two never writes past
        // the end; NV21 puts V first in each pair, then U.
        for (int i = W * H; i < b.length; i += 2) {
            b[i] = (byte) v;
            b[i + 1] = (byte) 110;
        }
        return b;
    }

    // The sound needs a media info; a paused choreographer keeps frames from moving the clock by themselves.
    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowChoreographer.setPaused(true);
    }

    // Small steps: with the choreographer paused, a frame (and the tasks behind its barrier) runs once the clock passes it.
    private static void idle(long ms) {
        // For example, idle(1100) runs 22 steps of 50 ms, and a remainder under 50 becomes the
        // last step; the closing idle() runs what is due at the final time, and that is all
        // idle(0) does.
        for (long t = 0; t < ms; t += 50)
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, ms - t)));
        shadowOf(getMainLooper()).idle();
    }

    private static MainActivity main(boolean cameraAllowed) {
        if (cameraAllowed)
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        return a;
    }

    private static Camera camera(MainActivity a) {
        // Read by reflection from the detector's private field; it stays null until the tip closes
        // and the camera opens.
        return ReflectionHelpers.getField(a.detector, "camera");
    }

    private static String text(Dialog d, int id) {
        TextView tv = d.findViewById(id);
        return tv == null ? null : tv.getText().toString();
    }

    /**
     * No idling here, unlike the home tests: callers have already idled after triggering the
     * toast.
     */
    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return ((TextView) t.getView().findViewById(android.R.id.message)).getText().toString();
    }

    // Frames at 60 bpm, 500 ms apart: a brighter and a darker red frame each second.
    private static void pulse(Camera c, int frames) {
        for (int i = 0; i < frames; i++) {
            // Even frames are HI and odd ones LO, so each second holds one brighter frame followed
            // by a darker one.
            shadowOf(c).invokePreviewCallback(i % 2 == 0 ? HI : LO);
            idle(500);
        }
    }

    // Picks "regular" in the state dialog and creates the report.
    private static void report() {
        Dialog d = ShadowDialog.getLatestDialog();
        // flRegular is the choice the tests later read back as state 1.
        d.findViewById(R.id.flRegular).performClick();
        idle(100);
        d.findViewById(R.id.flCreateReport).performClick();
        idle(500);
    }

    private static List<HeartRateEntity> records() {
        // Opens Realm with the app's own configuration so records the activity wrote are visible;
        // each call queries the current data.
        return Realm.getInstance(RealmManager.getInstance().getConfiguration()).where(HeartRateEntity.class).findAll();
    }

    @Test
    public void measuringGivesBpmAndDirectSaveStoresReport() {
        // With direct save on and a full profile set beforehand, the report is stored at once
        // instead of going through SexActivity.
        FeatureUtils.setDirectSave(true);
        FeatureUtils.setSex(1);
        FeatureUtils.setAge(30);
        FeatureUtils.setWeight(70);
        FeatureUtils.setHeight(175);
        MainActivity a = main(true);
        a.ivPowerSwitch.performClick();
        // The click first shows the tip; the camera opens only after the tip closes on its own,
        // about a second later.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.video_ad_measure), text(tip, R.id.tvContent));
        assertNull(camera(a));
        idle(1100);
        assertFalse(tip.isShowing());
        Camera c = camera(a);
        assertEquals(MainActivity.MeasureState.DETECTING, a.state);
        assertTrue(shadowOf(c).isPreviewing());
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, c.getParameters().getFlashMode());
        // 39 frames, about 19.5 s of pulse, do not finish the measurement; it completes within the
        // next two frames.
        pulse(c, 39);
        assertEquals(MainActivity.MeasureState.DETECTING, a.state);
        pulse(c, 2);
        assertEquals("60", a.tvBpmResult.getText().toString());
        // At least 30 chart points are kept, and the camera is released once the result is in.
        assertTrue(a.chartData.size() >= 30);
        assertTrue(shadowOf(c).isReleased());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.flCreateReport));
        // Captured as JSON before the report, because the stored entity must carry exactly these
        // strings.
        String beats = new Gson().toJson(a.beats), chart = new Gson().toJson(a.chartData);
        report();
        assertEquals(1, records().size());
        HeartRateEntity e = records().get(0);
        assertEquals(60, e.score);
        // State 1 comes from the regular choice made in report().
        assertEquals(1, e.state);
        assertEquals(30, e.age);
        assertEquals(beats, e.beats);
        assertEquals(chart, e.chartData);
        // The saved entity also goes to DetailActivity as a parcelable extra, and the home screen
        // is ready for a new run.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(60, next.<HeartRateEntity>getParcelableExtra("heartRateEntity").score);
        assertEquals(MainActivity.MeasureState.READY, a.state);
    }

    @Test
    public void firstReportGoesThroughSexActivity() {
        // A fresh app has direct save off, so the report stores nothing and instead starts
        // SexActivity with the whole reading and saveData in the extras.
        MainActivity a = main(true);
        a.ivPowerSwitch.performClick();
        idle(1100);
        pulse(camera(a), 41);
        String beats = new Gson().toJson(a.beats), chart = new Gson().toJson(a.chartData);
        report();
        assertTrue(records().isEmpty());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SexActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("saveData", false));
        assertEquals(1, next.getIntExtra("state", 0));
        assertEquals(60, next.getIntExtra("score", 0));
        assertEquals(beats, next.getStringExtra("beats"));
        assertEquals(chart, next.getStringExtra("chartData"));

        SexActivity s = Robolectric.buildActivity(SexActivity.class, next).setup().get();
        // Female maps to sex 2; confirming stores the profile, turns direct save on for later
        // reports, and saves the record built from the extras.
        s.tvFemale.performClick();
        s.etAge.setText("41");
        s.etWeight.setText("62");
        s.etHeight.setText("168");
        s.findViewById(R.id.btnConfirm).performClick();
        idle(0);
        assertEquals(2, FeatureUtils.getSex());
        assertEquals(41, FeatureUtils.getAge());
        assertEquals(62, FeatureUtils.getWeight());
        assertEquals(168, FeatureUtils.getHeight());
        assertTrue(FeatureUtils.isDirectSave());
        HeartRateEntity e = records().get(0);
        assertEquals(60, e.score);
        assertEquals(1, e.state);
        assertEquals(2, e.sex);
        assertEquals(168, e.height);
        assertEquals(beats, e.beats);
        assertEquals(chart, e.chartData);
        // SexActivity starts the detail screen with the new profile in the entity, then finishes.
        Intent detail = shadowOf(s).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(41, detail.<HeartRateEntity>getParcelableExtra("heartRateEntity").age);
        assertTrue(s.isFinishing());
    }

    @Test
    public void cameraPermissionTipThenSettingsThenToast() {
        // Without the camera permission the power switch shows a tip; its allow button requests
        // CAMERA with request code 1, and Robolectric leaves the request unanswered, so no camera
        // opens.
        MainActivity a = main(false);
        a.ivPowerSwitch.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAllow).performClick();
        assertEquals(1, shadowOf(a).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        assertNull(camera(a));
        idle(100);
        // The second click, with the permission still missing, shows a different dialog whose
        // button opens the app's details page in system settings.
        a.ivPowerSwitch.performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        settings.findViewById(R.id.tvOpenNow).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        assertEquals("package:" + a.getPackageName(), next.getDataString());
        idle(100);
        // From the third click on, only the fixed toast appears: the latest dialog is still the
        // settings one and the camera stays closed.
        a.ivPowerSwitch.performClick();
        idle(100);
        assertSame(settings, ShadowDialog.getLatestDialog());
        assertEquals("请到设置-应用-权限管理中开启相机权限", toast());
        assertNull(camera(a));
    }

    @Test
    public void fingerNotFoundThenCoverCameraTip() {
        MainActivity a = main(true);
        a.ivPowerSwitch.performClick();
        idle(1100);
        Camera c = camera(a);
        // A single dark frame starts the run with no finger, and no other frame follows.
        shadowOf(c).invokePreviewCallback(DARK);
        // Nothing shows at 9.5 s and the not-found dialog shows by 10.1 s, so the timeout falls
        // between them; preview and flash stay off while the dialog shows.
        idle(9500);
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.tvFingerTitle));
        idle(600);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.finger_not_found_title), text(d, R.id.tvFingerTitle));
        assertFalse(shadowOf(c).isPreviewing());
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, c.getParameters().getFlashMode());
        // Closing the dialog restarts the preview.
        d.findViewById(R.id.tvFingerOk).performClick();
        assertFalse(d.isShowing());
        assertTrue(shadowOf(c).isPreviewing());
        // 21 identical bright frames over 10.5 s never show a darker frame after a brighter one,
        // so no beat is counted; the cover tip appears and the preview stops.
        for (int i = 0; i < 21; i++) {
            shadowOf(c).invokePreviewCallback(HI);
            idle(500);
        }
        assertEquals(a.getString(R.string.cover_camera_tip), toast());
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.finger_tip_title), text(tip, R.id.tvFingerTitle));
        assertFalse(shadowOf(c).isPreviewing());
        assertTrue(a.beats.isEmpty());
        // Closing the tip mid-run resumes the preview, and a pulse then gives a reading.
        tip.findViewById(R.id.tvFingerOk).performClick();
        assertTrue(shadowOf(c).isPreviewing());
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, c.getParameters().getFlashMode());
        pulse(c, 41);
        assertEquals("60", a.tvBpmResult.getText().toString());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.flCreateReport));
    }

    // One bpm interval through the camera: n beats (darker after brighter frame), then a brighter frame ms after it began.
    private static void interval(Camera c, int n, long ms) {
        // Each beat takes 200 ms, with LO at 100 ms and HI at 200 ms, and the wait fills the rest;
        // e.g. n = 6 and ms = 2000 give 1200 ms of beats, 800 ms idle, then HI at 2000.
        for (int i = 0; i < n; i++) {
            idle(100);
            shadowOf(c).invokePreviewCallback(LO);
            idle(100);
            shadowOf(c).invokePreviewCallback(HI);
        }
        // If ms is below 200*n the remainder is negative, and only the final idle() runs.
        idle(ms - 200L * n);
        shadowOf(c).invokePreviewCallback(HI);
    }

    @Test
    public void bpmWindowBoundsAndCap() {
        MainActivity a = main(true);
        a.ivPowerSwitch.performClick();
        idle(1100);
        Camera c = camera(a);
        // This HI frame opens the first interval, and each interval's closing HI opens the next.
        shadowOf(c).invokePreviewCallback(HI);
        // Readings follow beats*60000/ms: 0 beats give none, 1 beat in 2000 ms is 30 bpm and 6
        // beats in 2000 ms is 180, and both are rejected, so beats stays empty.
        interval(c, 0, 2000);
        interval(c, 1, 2000);
        interval(c, 6, 2000);
        assertTrue(a.beats.isEmpty());
        // 6 beats in 2010 ms is about 179 bpm, inside the range; the display shows 130, the cap.
        interval(c, 6, 2010);
        assertEquals("130", a.tvBpmResult.getText().toString());
        // 2*60000/3870 is about 31, just over the rejected 30; the two intervals after it read 60
        // and 90.
        interval(c, 2, 3870);
        interval(c, 2, 2000);
        interval(c, 3, 2000);
        // 30 and 180 dropped; 179 capped; 179+31; 179+31+60; 31+60+90 (the oldest reading leaves the three slots)
        assertEquals(Arrays.asList(130, 105, 90, 60), a.beats);
        // The displayed value follows the newest entry.
        assertEquals("60", a.tvBpmResult.getText().toString());
    }

    @Test
    public void redAverageBounds() {
        // A red-tinted frame (luma 110, V 220) averages between 190 and 255; full luma and V
        // saturate at 255; neutral-chroma frames, bright or dark, stay below 190.
        int red = calcRedAverage(frame(110, 220), W, NV21);
        assertTrue(red >= 190 && red <= 255);
        assertEquals(255, calcRedAverage(frame(255, 255), W, NV21));
        assertTrue(calcRedAverage(frame(128, 128), W, NV21) < 190);
        assertTrue(calcRedAverage(DARK, W, NV21) < 190);
    }
}
