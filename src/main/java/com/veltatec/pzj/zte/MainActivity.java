/*
 * Runs a camera-based pulse measurement and turns its readings into a stored or forwarded report.
 * Pressing the power switch first checks camera permission. Unless the user is VIP and the
 * ad-state flag is set, a one-second tip dialog and a rewarded video come next; then
 * setMeasuring(true) opens the camera. Each preview frame reaches onFrame, which reduces it to a
 * red average, counts dips below a four-sample rolling average as beats, and every two seconds
 * turns them into a bpm value smoothed over the last three readings. Three CountDownTimers share
 * this state: measureTimer runs the 20-second measurement, notFoundFingerTimer fires after 10
 * seconds without a finger, and videoAdTimer opens the rewarded video. When measureTimer finishes,
 * a bottom dialog asks for a measurement state, and createReport either saves the averaged result
 * through Realm or hands the data to SexActivity.
 */
package com.veltatec.pzj.zte;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.FullScreenVideoAdCallback;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.blankj.utilcode.util.ToastUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.Gson;
import com.veltatec.pzj.zte.app.MyApplication;
import com.veltatec.pzj.zte.bean.HeartRateEntity;
import com.tencent.bugly.crashreport.CrashReport;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import heart.rate.monitor.app.util.ChartHelper;
import heart.rate.monitor.app.util.CommonUtils;
import heart.rate.monitor.app.util.DialogHelper;
import heart.rate.monitor.app.util.FeatureUtils;
import heart.rate.monitor.app.util.HeartRateDetector;
import heart.rate.monitor.app.util.ImageUtils;
import heart.rate.monitor.app.util.RealmManager;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * Gets preview frames through HeartRateDetector.FrameCallback. Frame delivery is switched on and
 * off with detector.setFrameCallback, passing this or null, alongside startPreview and
 * stopPreview.
 */
public class MainActivity extends BaseActivity implements HeartRateDetector.FrameCallback {

    @BindView(R.id.surfaceView)
    public SurfaceView surfaceView;

    @BindView(R.id.lineChart)
    public LineChart lineChart;

    @BindView(R.id.tvBpmResult)
    public TextView tvBpmResult;

    @BindView(R.id.tvBmpUnit)
    public TextView tvBmpUnit;

    @BindView(R.id.viewTag)
    public View viewTag;

    @BindView(R.id.iv_new_update)
    public ImageView iv_new_update;

    @BindView(R.id.progressBar)
    public ProgressBar progressBar;

    @BindView(R.id.ivPowerSwitch)
    public ImageView ivPowerSwitch;

    @BindView(R.id.ivVoiceSwitch)
    public ImageView ivVoiceSwitch;

    @BindView(R.id.tvMeasureProgress)
    public TextView tvMeasureProgress;

    @BindView(R.id.batteryProgress)
    public ProgressBar batteryProgress;

    @BindView(R.id.flBattery)
    public FrameLayout flBattery;

    @BindView(R.id.ivBattery)
    public ImageView ivBattery;

    @BindView(R.id.viewDiv)
    public View viewDiv;

    @BindView(R.id.tvDate)
    public TextView tvDate;

    @BindView(R.id.bgMonitor)
    public View bgMonitor;

    @BindView(R.id.ivAd)
    public ImageView ivAd;

    @BindView(R.id.ivQuestion)
    public ImageView ivQuestion;

    /**
     * Draws the throttled red-average samples onto lineChart; created and initialised in
     * initContent.
     */
    public ChartHelper chartHelper;
    /**
     * Owns the camera, flash and preview on surfaceView; created in initContent before any click
     * can reach it.
     */
    public HeartRateDetector detector;

    /**
     * READY or DETECTING. The buttons, the back key and the screen-off receiver consult it, and it
     * is set to DETECTING only right before setMeasuring(true); setMeasuring never changes it
     * itself.
     */
    public MeasureState state = MeasureState.READY;
    /**
     * Registered in initContent and unregistered in onDestroy.
     */
    public BatteryReceiver batteryReceiver;

    //提示框显示1秒后关闭并播放激励视频
    public CountDownTimer videoAdTimer = new CountDownTimer(1000, 100) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // The dialog may already be gone, so it is only dismissed while it is still showing.
            if (videoAdDialog != null && videoAdDialog.isShow()) {
                videoAdDialog.dismiss();
            }
            showRewardVideoAd();
        }
    };
    /**
     * Set when the rewarded video is shown. onCloseRewardVideo starts measuring only when it is
     * true and then clears it; a close without a prior show gives an error toast instead.
     */
    public boolean rewardShown = false;
    /**
     * 20-second run with 10 ms ticks. onFrame starts it on the first frame with a finger, guarded
     * by timerStarted; resetMeasure and setMeasuring(false) cancel it.
     */
    public CountDownTimer measureTimer = new CountDownTimer(20000, 10) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Elapsed share of the 20 s as a percentage, e.g. 15000 ms left gives 5000 / 20000 *
            // 100 = 25.
            int progress = (int) ((float) (20000 - millisUntilFinished) / 20000.0f * 100);
            progressBar.setProgress(progress);
            tvMeasureProgress.setText(String.format("%s%%", progressBar.getProgress()));
            // If half the run passes with no accepted bpm reading, the measurement is reset and
            // the preview is stopped until the tip dialog closes.
            if (progress >= 50 && beats.size() == 0) {
                ToastUtils.showShort(R.string.cover_camera_tip);
                resetMeasure();
                detector.setFrameCallback(null);
                detector.stopPreview();
                // While the dialog shows (true) the flash is off; once it closes (false) flash,
                // frame delivery and preview resume.
                DialogHelper.showFingerTipDialog(MainActivity.this, granted -> {
                    if (granted)
                        detector.closeFlash();
                    else {
                        detector.openFlash();
                        detector.setFrameCallback(MainActivity.this);
                        detector.startPreview();
                    }
                });
            }
        }

        @Override
        public void onFinish() {
            // Frame delivery stops before the state dialog opens, so no later frame can add to
            // beats or chartData once the result is final.
            detector.closeFlash();
            detector.setFrameCallback(null);
            detector.stopPreview();
            releaseMediaPlayer();
            showMeasureStateDialog();
            setMeasuring(false);
            state = MeasureState.READY;
        }
    };
    /**
     * Keeps notFoundFingerTimer from being restarted on every finger-less frame, so its 10 seconds
     * count from the first such frame. Cleared when a finger frame arrives or the not-found dialog
     * closes.
     */
    public boolean fingerNotFoundFlag;
    /**
     * Started from onFrame's no-finger branch; cancelled by any finger frame, by
     * setMeasuring(false) and on screen-off.
     */
    public CountDownTimer notFoundFingerTimer = new CountDownTimer(10000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            Log.i("notFoundFingerTimer", "onFinish: ");
            // Clears the partial run and stops frames before the dialog, as the halfway check in
            // measureTimer does.
            resetMeasure();
            detector.setFrameCallback(null);
            detector.stopPreview();
            // Same callback pattern as the finger tip dialog: true while it shows turns the flash
            // off, false on close clears the flag and resumes flash, frames and preview.
            DialogHelper.showFingerNotFoundDialog(MainActivity.this, granted -> {
                if (granted)
                    detector.closeFlash();
                else {
                    fingerNotFoundFlag = false;
                    detector.openFlash();
                    detector.setFrameCallback(MainActivity.this);
                    detector.startPreview();
                }
            });
        }
    };

    //测量区域
    public long startTime;
    /**
     * Chosen measurement state written with the report: 1 to 4 for the four options in the state
     * dialog, -1 while none is picked.
     */
    public int measureState = 1;
    /**
     * Next slot to write in redAvgWindow; wraps from 4 back to 0.
     */
    public int rollingIndex = 0;
    /**
     * Last four red averages for the rolling average; zero slots count as empty, so early frames
     * average only what has been filled.
     */
    public final int[] redAvgWindow = new int[4];
    /**
     * Next slot in bpmWindow; wraps from 3 back to 0.
     */
    public int bpmIndex = 0;
    /**
     * Last three accepted bpm values; zero slots are skipped when averaging.
     */
    public final int[] bpmWindow = new int[3];
    /**
     * Beats counted since startTime; zeroed each time a bpm is computed or discarded.
     */
    public double beatCount;
    /**
     * Whether the signal is currently below (RED) or above (BLACK) the rolling average, so one dip
     * counts as a single beat.
     */
    public PulseColor pulseColor = PulseColor.BLACK;
    /**
     * Every chart sample of the run, sent with the report as JSON.
     */
    public List<Integer> chartData = new ArrayList<>();
    /**
     * Time of the last chart sample; limits the chart to one point per 100 ms.
     */
    public long lastSampleTime;
    /**
     * Used by createReport to ignore taps within 1.2 s of the previous one.
     */
    public long lastReportClickTime;
    /**
     * True once measureTimer has been started for the current run; resetMeasure clears it.
     */
    public boolean timerStarted;
    /**
     * Each smoothed bpm accepted during the run. measureTimer's halfway check and createReport
     * both depend on whether it is empty.
     */
    public List<Integer> beats = new ArrayList<>();
    /**
     * Claimed at the start of onFrame with compareAndSet; frames arriving while it is set are
     * dropped. It is released at the normal end of a finger frame, on an out-of-range bpm and by
     * resetMeasure.
     */
    public AtomicBoolean frameBusy = new AtomicBoolean(false);

    /**
     * Non-null while the looping monitor sound plays; onFrame only starts a new one when it is
     * null.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Time of the last back press that showed the exit toast; a second press within 1 s exits.
     */
    public long lastBackPressTime;

    /**
     * Kept so showMeasureStateDialog can tell whether the dialog is already showing.
     */
    public AnyLayer stateDialog;
    /**
     * Requested with code 1 and checked in onRequestPermissionsResult.
     */
    public String[] permissions = {Manifest.permission.CAMERA};
    /**
     * Kept so videoAdTimer can dismiss it before the video plays.
     */
    public AnyLayer videoAdDialog;

    @Override
    public void initContent(Bundle savedInstanceState) {
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        getSwipeBackLayout().setEnableGesture(false);
        // Both versions are parsed as integers, e.g. 12 > 11 shows the update badge. Otherwise
        // MyApplication.initialized is cleared, and onResume then hands viewTag to
        // privacyPolicyShowState; non-numeric values would throw NumberFormatException.
        int versionCode = Integer.parseInt(BFYConfig.getUpdateVersion());
        int appVersionCode = Integer.parseInt(BFYConfig.getAppVersionCode());
        if (versionCode > appVersionCode) {
            showNewUpdateBadge();
        } else {
            MyApplication.initialized = false;
        }

        // The detector must exist before the frame callback is set and before any click can use
        // it.
        detector = new HeartRateDetector(this, surfaceView);
        detector.setFrameCallback(this);
        chartHelper = new ChartHelper(this, lineChart);
        chartHelper.initChart();
        checkPaymentOrder();
        registerBatteryReceiver();
        tvDate.setText(TimeUtils.millis2String(System.currentTimeMillis(), "yyyy/MM/dd HH:mm:ss"));

        //判断是否第一次打开
        boolean firstEnter = SPUtils.getInstance().getBoolean("isFirstEnter", true);
        if (firstEnter) {
            SPUtils.getInstance().put("isFirstEnter", false);
            FeatureUtils.setVoiceOn(true);
        }
        boolean voiceOn = FeatureUtils.isVoiceOn();
        ivVoiceSwitch.setImageResource(voiceOn ? R.mipmap.ic_voice_on : R.mipmap.ic_voice_off);
        // The full-screen ad is shown only the first time this screen initialises in the
        // application instance, because the flag stays set afterwards.
        if (!MyApplication.getAppInstance().isColdStart) {
            MyApplication.getAppInstance().isColdStart = true;
            showFullScreenAd();
        }
    }

    /**
     * Listens for battery changes to fill batteryProgress and for screen-off to stop a running
     * measurement. ACTION_BATTERY_CHANGED is sticky, so the current level arrives as soon as the
     * receiver is registered.
     */
    public final void registerBatteryReceiver() {
        batteryReceiver = new BatteryReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(batteryReceiver, filter);
    }

    @Override
    public void initAnylayerShow() {
        super.initAnylayerShow();
    }

    /**
     * Every branch plays the click sound. ivVoiceSwitch plays it after toggling; the others play
     * it first. History, settings, question and voice are refused with a toast while measuring.
     */
    @OnClick({R.id.ivVoiceSwitch, R.id.ivPowerSwitch, R.id.ivHistory, R.id.ivSetting, R.id.ivQuestion})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivQuestion:
                playClickSound();
                if (state == MeasureState.DETECTING) {
                    ToastUtils.showShort(R.string.toast_measure);
                    return;
                }
                // Disabled while the finger tip dialog is open so repeated taps cannot stack
                // dialogs; it is re-enabled only when the dialog closes (false).
                ivQuestion.setEnabled(false);
                DialogHelper.showFingerTipDialog(this, granted -> {
                    if (granted)
                        detector.closeFlash();
                    else {
                        detector.openFlash();
                        ivQuestion.setEnabled(true);
                    }
                });
                break;
            case R.id.ivPowerSwitch:
                playClickSound();
                // Toggles between starting (through permission and ad checks) and stopping;
                // stopping sets READY first, then tears down the camera and timers.
                switch (state) {
                    case READY:
                        checkPermissionAndStart();
                        break;
                    case DETECTING:
                        state = MeasureState.READY;
                        setMeasuring(false);
                        break;
                }
                break;
            case R.id.ivVoiceSwitch:
                if (state == MeasureState.DETECTING) {
                    ToastUtils.showShort(R.string.toast_measure);
                    return;
                }
                FeatureUtils.setVoiceOn(!FeatureUtils.isVoiceOn());
                boolean voiceOn = FeatureUtils.isVoiceOn();
                ivVoiceSwitch.setImageResource(voiceOn ? R.mipmap.ic_voice_on : R.mipmap.ic_voice_off);
                playClickSound();
                break;
            case R.id.ivHistory:
                playClickSound();
                if (state == MeasureState.DETECTING) {
                    ToastUtils.showShort(R.string.toast_measure);
                    return;
                }
                // Prevents a second HistoryActivity when the button is tapped again before the
                // first one is on top.
                if (ActivityUtils.getTopActivity() instanceof HistoryActivity)
                    return;

                startActivity(new Intent(this, HistoryActivity.class));
                break;
            case R.id.ivSetting:
                playClickSound();
                if (state == MeasureState.DETECTING) {
                    ToastUtils.showShort(R.string.toast_measure);
                    return;
                }
                // Same guard for SettingActivity.
                if (ActivityUtils.getTopActivity() instanceof SettingActivity)
                    return;

                startActivity(new Intent(this, SettingActivity.class));
                break;
        }
    }

    /**
     * Without permission there are three stages. The first time, the tip dialog is shown, which
     * sets isShowPermission. After that, the open-settings dialog is shown once, which sets
     * isMainShowTip. After that, only a toast appears. With permission, measuring starts directly
     * only when the user is VIP and the ad-state flag is set; otherwise the video ad tip comes
     * first.
     */
    public final void checkPermissionAndStart() {
        boolean granted = CommonUtils.hasPermissions(this, permissions);
        if (!granted) {
            boolean isShowPermission = SPUtils.getInstance().getBoolean("isShowPermission", false);
            if (isShowPermission) {
                boolean isMainShowTip = SPUtils.getInstance().getBoolean("isMainShowTip", false);
                if (isMainShowTip) {
                    ToastUtils.showShort("请到设置-应用-权限管理中开启相机权限");
                } else {
                    showOpenPermissionDialog();
                }
            } else {
                showPermissionTipDialog();
            }
        } else {
            if (!FeatureUtils.isVip() || !BFYMethod.isShowAdState()) {
                showVideoAdTipDialog();
            } else {
                state = MeasureState.DETECTING;
                setMeasuring(true);
            }
        }
    }

    /**
     * Setting initialized here makes onResume hide viewTag instead of handing it to
     * privacyPolicyShowState.
     */
    public final void showNewUpdateBadge() {
        MyApplication.initialized = true;
        viewTag.setVisibility(View.INVISIBLE);
        iv_new_update.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing while the voice is off. Otherwise it loops monitor.mp3 from the assets until
     * releaseMediaPlayer. On IOException the player stays assigned, so onFrame does not retry
     * during the run.
     */
    public final void playMonitorSound() {
        if (!FeatureUtils.isVoiceOn())
            return;

        mediaPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor assetFileDescriptor = getAssets().openFd("monitor.mp3");
            // The asset is read through its offset and length because the descriptor can cover
            // more than this one file.
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            assetFileDescriptor.close();
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFrame(byte[] data, int size, int format) {
        // Frames can still arrive while the activity is finishing; they are ignored.
        if (!ActivityUtils.isActivityAlive(this))
            return;

        // Only one frame is processed at a time; a frame arriving while one is in progress is
        // dropped rather than queued.
        if (!frameBusy.compareAndSet(false, true))
            return;

        // The red average is computed from a copy of the frame buffer. Values from 190 to 255 are
        // treated as a covered lens; anything else counts as no finger.
        int value = ImageUtils.calcRedAverage(data.clone(), size, format);
        Log.i("redAvg", "onPreviewFrame: " + value);
        if (value <= 255 && value >= 190) {
            if (mediaPlayer == null) {
                // Near the end of the run (97% or more) no new sound is started, since onFinish
                // releases it moments later.
                if (progressBar.getProgress() < 97) {
                    playMonitorSound();
                }
            }
            // A finger frame ends any not-found countdown.
            fingerNotFoundFlag = false;
            notFoundFingerTimer.cancel();
            // The 20-second timer starts on the first finger frame of a run, not when the camera
            // opens.
            if (!timerStarted) {
                timerStarted = true;
                measureTimer.start();
            }
            tvBmpUnit.setAlpha(1.0f);
            lineChart.setVisibility(View.VISIBLE);
            long now = System.currentTimeMillis();
            // At most one chart point per 100 ms; each point is also kept in chartData for the
            // report.
            if (now - lastSampleTime > 100) {
                int sample = (int) (value - Math.random() * value);
                chartHelper.addEntry(sample);
                lastSampleTime = now;
                chartData.add(sample);
            }
            // The average of the non-zero slots is taken before the current value is stored, so a
            // frame is compared with up to four earlier frames, e.g. {200, 210, 0, 0} gives 205.
            int sum = 0, count = 0;
            for (int v : redAvgWindow) {
                if (v > 0) {
                    sum += v;
                    count++;
                }
            }
            int rollingAverage = count > 0 ? sum / count : 0;
            Log.i("rollingAverage", "rollingAverage: " + rollingAverage+"    redAvg: "+value);
            if (rollingIndex == 4)
                rollingIndex = 0;
            redAvgWindow[rollingIndex] = value;
            rollingIndex++;

            // A drop below the average counts one beat only when the state was not already RED;
            // rising above it resets to BLACK, and an equal value changes nothing. With an average
            // of 205, frames 200, 198, 207 count one beat.
            PulseColor newColor = pulseColor;
            if (value < rollingAverage && PulseColor.RED != newColor) {
                beatCount++;
                newColor = PulseColor.RED;
            } else if (value > rollingAverage) {
                newColor = PulseColor.BLACK;
            }
            if (newColor != pulseColor) {
                pulseColor = newColor;
            }
            // Beat rate over the seconds since startTime, checked once at least 2 s have passed,
            // e.g. 5 beats in 2.5 s gives 2 bps, or 120 per minute.
            double elapsed = (System.currentTimeMillis() - startTime) / 1000.0;
            if (elapsed >= 2) {
                int dpm;
                double bps = beatCount / elapsed;
                dpm = (int) (bps * 60);
                Log.i("bpm", "beats: " + beatCount + "    bps: " + bps + "   dpm: " + dpm);
                // Results of 30 or less, or 180 or more, are discarded and a new window starts;
                // frameBusy is released here because the return skips the release at the end.
                if (dpm <= 30 || dpm >= 180) {
                    startTime = System.currentTimeMillis();
                    beatCount = 0;
                    frameBusy.set(false);
                    return;
                }

                if (bpmIndex == 3)
                    bpmIndex = 0;

                bpmWindow[bpmIndex] = dpm;
                bpmIndex++;

                // Average of the filled slots, e.g. {72, 78, 0} gives 75.
                int sum2 = 0, count2 = 0;
                for (int v : bpmWindow) {
                    if (v > 0) {
                        sum2 += v;
                        count2++;
                    }
                }
                if (count2 == 0) {
                    startTime = System.currentTimeMillis();
                    beatCount = 0;
                    return;
                }
                int finalDpm = sum2 / count2;
                // The shown and recorded reading is capped at 130.
                if (finalDpm > 130) {
                    finalDpm = 130;
                }
                // Each accepted reading is recorded and displayed, and the beat window restarts
                // from now.
                beats.add(finalDpm);
                tvBpmResult.setText(String.valueOf(finalDpm));
                startTime = System.currentTimeMillis();
                beatCount = 0;
            }
            frameBusy.set(false);
        } else {
            // No finger: the whole run is discarded. The 10-second countdown starts only on the
            // first such frame, because of the flag.
            resetMeasure();
            if (!fingerNotFoundFlag) {
                fingerNotFoundFlag = true;
                notFoundFingerTimer.start();
            }
        }
    }

    /**
     * True opens the camera, turns frames on and switches the screen to its measuring look. False
     * closes the camera, releases the sound, restores the idle look, zeroes the progress and
     * cancels both timers. Callers set state themselves.
     */
    public final void setMeasuring(boolean measuring) {
        if (measuring) {
            bgMonitor.setBackgroundResource(R.mipmap.ic_bg_monitor_open);
            tvBpmResult.setTextColor(Color.WHITE);
            tvBmpUnit.setTextColor(Color.WHITE);
            tvBpmResult.setAlpha(1.0f);
            tvBmpUnit.setAlpha(1.0f);

            progressBar.setVisibility(View.VISIBLE);
            tvMeasureProgress.setVisibility(View.VISIBLE);
            detector.setFrameCallback(this);
            detector.openCamera();
            lineChart.setVisibility(View.VISIBLE);
            //检测时状态
            ivPowerSwitch.setImageResource(R.mipmap.ic_power_on);
            flBattery.setVisibility(View.GONE);
            tvDate.setVisibility(View.GONE);
            viewDiv.setVisibility(View.GONE);
        } else {
            if (detector != null)
                detector.closeCamera();

            if (mediaPlayer != null)
                releaseMediaPlayer();
            bgMonitor.setBackgroundResource(R.mipmap.ic_bg_monitor);

            tvBpmResult.setTextColor(Color.BLACK);
            tvBmpUnit.setTextColor(Color.BLACK);
            tvBpmResult.setAlpha(0.6f);
            tvBmpUnit.setAlpha(0.6f);
            progressBar.setVisibility(View.GONE);
            tvMeasureProgress.setVisibility(View.GONE);
            detector.setFrameCallback(null);
            detector.stopPreview();
            lineChart.setVisibility(View.INVISIBLE);
            //闲置时状态
            ivPowerSwitch.setImageResource(R.mipmap.ic_power_off);
            flBattery.setVisibility(View.VISIBLE);
            tvDate.setVisibility(View.VISIBLE);
            viewDiv.setVisibility(View.VISIBLE);

            // Cancelling both timers here means a stopped run never reaches measureTimer.onFinish
            // or the not-found dialog.
            progressBar.setProgress(0);
            tvMeasureProgress.setText("0%");
            notFoundFingerTimer.cancel();
            measureTimer.cancel();
        }
    }

    /**
     * Shows loading and then the rewarded video; each callback dismisses the loading after 300 ms.
     * Measuring starts only from onCloseRewardVideo, and only after a successful show.
     */
    public final void showRewardVideoAd() {
        showLoading();
        //激励视频广告
        String otherParamsForKey = BFYConfig.getOtherParamsForKey("adJson", "");
        BFYAdMethod.showRewardVideoAd(this, true, BFYConfig.getAdServer(), otherParamsForKey, new RewardVideoAdCallBack() {

            @Override
            public void onShowRewardVideo(boolean isSucceed) {
                new Handler().postDelayed(() -> dismissLoading(), 300);
                rewardShown = true;
            }

            @Override
            public void onErrorRewardVideo(boolean isSucceed, String ad_json, int code, boolean exist) {
                new Handler().postDelayed(() -> dismissLoading(), 300);
                // An error leaves state at READY, so the user must press the power switch again.
                if (!isSucceed)
                    return;

                Map<String, String> errorMap = new HashMap<>();
                String key = ad_json.equals("tt") ? "chuanshanjia" : "youlianghui";
                errorMap.put(key, String.valueOf(code));
            }

            @Override
            public void onGetReward(boolean is_Verify, int amount, String name, int code, String msg) {

            }

            @Override
            public void onCloseRewardVideo(boolean isSuccess) {
                new Handler().postDelayed(() -> dismissLoading(), 300);
                // A close with no recorded show is reported as an ad error, and nothing starts.
                if (!rewardShown) {
                    ToastUtils.showShort(R.string.toast_ad_error);
                    return;
                }

                rewardShown = false;
                // A completed video starts measuring; an incomplete one only shows a toast saying
                // the reward is not granted.
                if (isSuccess) {
                    state = MeasureState.DETECTING;
                    setMeasuring(true);
                } else {
                    Toast.makeText(MainActivity.this, "未看完，不能获得奖励！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Nulling the field lets onFrame start a fresh player on the next finger frame; calling it
     * again is harmless.
     */
    public final void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Stops the timer and does nothing if the dialog is already up. measureState is set to -1 so a
     * report requires a choice. Each option sets 1 to 4 and moves the marker, cancel discards the
     * run, and create report needs a choice first.
     */
    public final void showMeasureStateDialog() {
        measureTimer.cancel();
        if (stateDialog != null && stateDialog.isShow())
            return;
        measureState = -1;
        stateDialog = AnyLayer.with(this).contentView(R.layout.dialog_detect_state)
                .cancelableOnTouchOutside(false).cancelableOnClickKeyBack(false)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.bg_30000))
                .gravity(Gravity.BOTTOM)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View root) {
                        return AnimHelper.createBottomInAnim(root);
                    }

                    @Override
                    public Animator outAnim(View root) {
                        return AnimHelper.createBottomOutAnim(root);
                    }
                })
                .bindData(dialog -> {
                    // The protocol overlay shows while FeatureUtils reports it as shown; the first
                    // option tap clears that flag in updateStateViews.
                    FrameLayout flProtocol = dialog.getView(R.id.flProtocol);
                    flProtocol.setVisibility(FeatureUtils.isProtocolShown() ? View.VISIBLE : View.GONE);
                })
                .onClick(R.id.flRegular, (dialog, view) -> {
                    measureState = 1;
                    updateStateViews(dialog, 1);
                })
                .onClick(R.id.flSleep, (dialog, view) -> {
                    measureState = 2;
                    updateStateViews(dialog, 2);
                })
                .onClick(R.id.flRun, (dialog, view) -> {
                    measureState = 3;
                    updateStateViews(dialog, 3);
                })
                .onClick(R.id.flSport, (dialog, view) -> {
                    measureState = 4;
                    updateStateViews(dialog, 4);
                })
                .onClickToDismiss(R.id.ivCancel, (dialog, view) -> resetMeasure())
                .onClick(R.id.flCreateReport, (dialog, view) -> {
                    // Zero or less means no option has been tapped since the dialog opened.
                    if (measureState <= 0) {
                        Toast.makeText(this, R.string.toast_select_measure_state, Toast.LENGTH_LONG).show();
                        return;
                    }
                    createReport();
                    dialog.dismiss();
                });

        stateDialog.show();
    }

    /**
     * The parameter state is the 1 to 4 option, not the activity's measure state. All four markers
     * are hidden, then only the chosen one is shown; any other value leaves all four hidden.
     */
    public final void updateStateViews(AnyLayer dialog, int state) {
        View viewRegular = dialog.getView(R.id.viewRegular);
        View viewSleep = dialog.getView(R.id.viewSleep);
        View viewRun = dialog.getView(R.id.viewRun);
        View viewSport = dialog.getView(R.id.viewSport);

        viewRegular.setVisibility(View.GONE);
        viewSleep.setVisibility(View.GONE);
        viewRun.setVisibility(View.GONE);
        viewSport.setVisibility(View.GONE);

        switch (state) {
            case 1:
                viewRegular.setVisibility(View.VISIBLE);
                break;

            case 2:
                viewSleep.setVisibility(View.VISIBLE);
                break;

            case 3:
                viewRun.setVisibility(View.VISIBLE);
                break;

            case 4:
                viewSport.setVisibility(View.VISIBLE);
                break;
        }

        //重置生成报告按钮
        FrameLayout flCreateReport = dialog.getView(R.id.flCreateReport);
        flCreateReport.setAlpha(1f);

        //重置遮蔽
        if (FeatureUtils.isProtocolShown()) {
            FeatureUtils.setProtocolShown(false);
        }
    }

    /**
     * Taps within 1.2 s of the previous one are ignored. The score is the integer mean of beats,
     * e.g. {72, 75, 81} gives 228 / 3 = 76. It is either saved at once or sent to SexActivity with
     * the state, beats and chart data as JSON.
     */
    public final void createReport() {
        if ((System.currentTimeMillis() - lastReportClickTime) < 1200) {
            return;
        }
        lastReportClickTime = System.currentTimeMillis();

        // The timestamp is updated before this check, so a second tap within 1.2 s of an empty
        // result is silently ignored.
        if (beats.size() == 0) {
            Toast.makeText(this, R.string.toast_no_data, Toast.LENGTH_LONG).show();
            return;
        }

        int total = 0;
        for (int beat : beats) {
            total += beat;
        }

        boolean directSave = FeatureUtils.isDirectSave();
        if (directSave) {
            saveHeartRate(total / beats.size());
        } else {
            Intent intent = new Intent(this, SexActivity.class);
            intent.putExtra("saveData", true);
            intent.putExtra("state", measureState);
            intent.putExtra("score", total / beats.size());
            intent.putExtra("beats", new Gson().toJson(beats));
            intent.putExtra("chartData", new Gson().toJson(chartData));
            startActivity(intent);
        }

        // Both lists were already turned into JSON (or saved) above, so clearing them here does
        // not change the report.
        resetMeasure();
        setMeasuring(false);
        state = MeasureState.READY;
    }


    public final void saveHeartRate(int score) {
        // The write happens inside a transaction that opens here and commits before the detail
        // screen opens. The Realm instance is closed once the detail screen has been asked for.
        Realm realm = Realm.getInstance(RealmManager.getInstance().getConfiguration());
        realm.beginTransaction();

        // The date string comes from the same timestamp as dateTime, so both fields agree. Profile
        // values come from FeatureUtils, and beats and chartData are stored as JSON.
        HeartRateEntity entity = realm.createObject(HeartRateEntity.class);
        entity.realmSet$dateTime(System.currentTimeMillis());
        entity.realmSet$date(TimeUtils.millis2String(entity.realmGet$dateTime(), "yyyy.MM.dd"));
        entity.realmSet$score(score);
        entity.realmSet$isVip(false);
        entity.realmSet$age(FeatureUtils.getAge());
        entity.realmSet$sex(FeatureUtils.getSex());
        entity.realmSet$weight(FeatureUtils.getWeight());
        entity.realmSet$height(FeatureUtils.getHeight());
        entity.realmSet$state(measureState);
        entity.realmSet$beats(new Gson().toJson(beats));
        entity.realmSet$chartData(new Gson().toJson(chartData));

        realm.commitTransaction();
        openDetail(entity);
        realm.close();
    }

    /**
     * Does nothing if DetailActivity is already on top, so a fast double save cannot open two of
     * them.
     */
    public final void openDetail(HeartRateEntity heartRateEntity) {
        Activity top = ActivityUtils.getTopActivity();
        if (top instanceof DetailActivity)
            return;
        Intent intent = new Intent(this, DetailActivity.class);
        intent.putExtra("heartRateEntity", heartRateEntity);
        startActivity(intent);
    }

    /**
     * Shows the full-screen video only when CommonUtils does not limit ads; all its callbacks are
     * left empty.
     */
    public final void showFullScreenAd() {
        if (!CommonUtils.isAdLimited()) {
            String otherParamsForKey = BFYConfig.getOtherParamsForKey("adJson", "");
            BFYAdMethod.showFullScreenVideoAd(this, BFYConfig.getAdServer(), otherParamsForKey, new FullScreenVideoAdCallback() {
                @Override
                public void onRewardSuccessShow() {

                }

                @Override
                public void error(boolean isSucceed, String ad_json, int code) {
                }

                @Override
                public void OnClose() {
                }
            });
        }
    }

    /**
     * Checks for a completed payment, using the configured "money" value or "38" when none is set.
     * On success the user is marked VIP, and the VIP dialog appears after 200 ms.
     */
    public final void checkPaymentOrder() {
        PayUtil.checkOrderForHome(MyApplication.getAppInstance(),
                this, BFYConfig.getStaticticalAppid(), BFYConfig.getStatisticalAppSecret(),
                rateDetectKey, rateDetectVipKey,
                BFYConfig.getOtherParamsForKey("money", "38"),
                true, () -> {
                    FeatureUtils.setVip(true);
                    new Handler().postDelayed(() -> DialogHelper.showVipDialog(this), 200);
                });
    }

    /**
     * Discards the current run: beat count, beats, chart data and display are reset, measureTimer
     * is cancelled and the sound is released. startTime restarts so the next bpm window starts
     * now, and the flash is turned back on. timerStarted is cleared so the next finger frame
     * starts a new 20 s. It leaves state and notFoundFingerTimer alone.
     */
    public final void resetMeasure() {
        beatCount = 0;
        frameBusy.set(false);
        beats.clear();
        lineChart.clear();
        chartData.clear();
        lineChart.setVisibility(View.GONE);
        progressBar.setProgress(0);
        tvBpmResult.setText("00");
        tvMeasureProgress.setText("0%");
        measureTimer.cancel();
        startTime = System.currentTimeMillis();
        releaseMediaPlayer();
        detector.openFlash();
        timerStarted = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // When initialized is set (update badge shown), viewTag stays hidden; otherwise
        // privacyPolicyShowState decides.
        if (MyApplication.initialized) {
            viewTag.setVisibility(View.INVISIBLE);
        } else {
            privacyPolicyShowState(viewTag);
        }

        // The ad icon shows only for non-VIP users while the ad-state flag is set.
        boolean isAdLimit = !FeatureUtils.isVip() && BFYMethod.isShowAdState();
        ivAd.setVisibility(isAdLimit ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen during the one-second tip cancels the pending video, so the video tip
        // must be restarted from the power switch.
        videoAdTimer.cancel();
        dismissLoading();
    }

    @Override
    public void onBackPressed() {
        // Back is refused while measuring; otherwise a second press within 1 s exits.
        if (state == MeasureState.DETECTING) {
            ToastUtils.showShort(R.string.toast_measure);
        } else {
            if (System.currentTimeMillis() - lastBackPressTime < 1000) {
                super.onBackPressed();
            } else {
                lastBackPressTime = System.currentTimeMillis();
                ToastUtils.showShort(R.string.toast_exist_app);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Shows a non-cancelable tip with a spinner, then videoAdTimer closes it after one second and
     * plays the rewarded video.
     */
    public final void showVideoAdTipDialog() {
        videoAdDialog = AnyLayer.with(this).contentView(R.layout.dialog_video_ad_tip)
                .cancelableOnTouchOutside(false).cancelableOnClickKeyBack(false)
                .bindData(dialog -> {
                    ImageView ivLoading = dialog.getView(R.id.ivLoading);
                    RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setDuration(1500);
                    rotateAnimation.setInterpolator(new LinearInterpolator());
                    // -1 repeats the 1.5-second turn indefinitely until the dialog closes.
                    rotateAnimation.setRepeatCount(-1);
                    rotateAnimation.setRepeatMode(Animation.RESTART);
                    ivLoading.startAnimation(rotateAnimation);

                    TextView tvContent = dialog.getView(R.id.tvContent);
                    tvContent.setText(R.string.video_ad_measure);
                });
        videoAdDialog.show();
        videoAdTimer.start();
    }

    /**
     * Explains the camera permission before the system request. Showing it sets isShowPermission,
     * so checkPermissionAndStart uses the settings path next time. Allow dismisses the dialog and
     * requests permission with code 1; deny only dismisses it.
     */
    public final void showPermissionTipDialog() {
        AnyLayer.with(this).contentView(R.layout.dialog_permission_tip)
                .cancelableOnTouchOutside(false).cancelableOnClickKeyBack(false)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.bg_90000))
                .onVisibleChangeListener(new LayerManager.OnVisibleChangeListener() {
                    @Override
                    public void onShow(AnyLayer dialog) {
                        SPUtils.getInstance().put("isShowPermission", true);
                    }

                    @Override
                    public void onDismiss(AnyLayer dialog) {
                    }
                })
                .bindData(dialog -> {
                    TextView tvContent = dialog.getView(R.id.tvContent);
                    tvContent.setText("相机权限：用于开启摄像头测量心率数据。如您拒绝授权，则无法继续使用该功能，但并不影响您使用其他功能。");
                })
                .onClickToDismiss(R.id.tvAllow, (dialog, view) -> ActivityCompat.requestPermissions(this, permissions, 1))
                .onClickToDismiss(R.id.tvDeny)
                .show();
    }

    /**
     * Offers the app's system settings page after an earlier request. Showing it sets
     * isMainShowTip, so later attempts without permission show only a toast.
     */
    public final void showOpenPermissionDialog() {
        AnyLayer.with(this).contentView(R.layout.dialog_open_permission)
                .cancelableOnTouchOutside(false).cancelableOnClickKeyBack(false)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.bg_90000))
                .onVisibleChangeListener(new LayerManager.OnVisibleChangeListener() {
                    @Override
                    public void onShow(AnyLayer dialog) {
                        SPUtils.getInstance().put("isMainShowTip", true);
                    }

                    @Override
                    public void onDismiss(AnyLayer dialog) {
                    }
                })
                .onClickToDismiss(R.id.ivDismiss)
                .onClickToDismiss(R.id.tvOpenNow, (dialog, view) -> {
                    Intent intent = new Intent();
                    // 将包名转为Uri格式
                    Uri packageName = Uri.fromParts("package", getPackageName(), null);
                    // 发起一个开启应用详情的Intent
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // 将包名的Uri格式数据放到Intent中
                    intent.setData(packageName);
                    //设置新任务模式
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // 开启权限详情界面
                    startActivity(intent);
                }).show();
    }

    /**
     * Code 1 comes from showPermissionTipDialog. Once granted, it takes the same VIP and ad-state
     * choice as checkPermissionAndStart; a denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (FeatureUtils.isVip() && BFYMethod.isShowAdState()) {
                        state = MeasureState.DETECTING;
                        setMeasuring(true);
                    } else {
                        showVideoAdTipDialog();
                    }
                }
        }
    }

    /**
     * Another screen can bring this one back with isVip true to show the VIP dialog after 200 ms.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        boolean isVip = intent.getBooleanExtra("isVip", false);
        if (isVip)
            new Handler().postDelayed(() -> DialogHelper.showVipDialog(this), 200);
    }

    /**
     * Inner receiver, so it can reach the views, timers and state directly.
     */
    public class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null)
                return;

            if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                int level = intent.getIntExtra("level", 0);
                int scale = intent.getIntExtra("scale", 0);
                // Percentage of the reported scale, e.g. level 45 of 100 gives 45, and level 25 of
                // 50 gives 50.
                int batteryStatus = level * 100 / scale;
                batteryProgress.setProgress(batteryStatus);
            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                // Screen-off ends any not-found countdown and, if measuring, discards the run and
                // returns to READY.
                if (notFoundFingerTimer != null)
                    notFoundFingerTimer.cancel();
                if (state == MeasureState.DETECTING) {
                    resetMeasure();
                    setMeasuring(false);
                    state = MeasureState.READY;
                }
            }
        }
    }

    /**
     * READY means idle and DETECTING means a measurement has been started; there is no separate
     * finished state.
     */
    public enum MeasureState {
        READY, DETECTING
    }

    /**
     * Tracks which side of the rolling average the last finger frame fell on in onFrame.
     */
    public enum PulseColor {
        BLACK, RED;
    }

    /**
     * Unregisters the receiver registered in initContent and closes the camera if the detector was
     * created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (batteryReceiver != null)
            unregisterReceiver(batteryReceiver);
        if (detector != null)
            detector.closeCamera();
    }
}
