/*
 * Sets up the process-wide application: onCreate stores the instance statically, initialises the
 * utility and config libraries, installs a default Realm configuration, starts config setup around
 * a device OAID, and registers activity callbacks. The callbacks count started activities to
 * detect background and foreground transitions. On a return to the foreground, they open
 * SplashAdActivity over the current activity once a time throttle, a one-shot "banAd" flag, a
 * splash-screen check and an ad-limit check all pass. The OAID is cached in preferences under
 * "oaid_", with "error" stored when lookup fails.
 */
package com.veltatec.pzj.zte.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.veltatec.pzj.zte.SplashActivity;
import com.veltatec.pzj.zte.SplashAdActivity;
import com.veltatec.pzj.zte.bean.HeartRateBean;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.Utils;
import heart.rate.monitor.app.util.CommonUtils;
import heart.rate.monitor.app.util.HeartRateMigration;
import heart.rate.monitor.app.util.OaidHelper;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class MyApplication extends Application {

    public static boolean initialized = false;

    public boolean isColdStart;
    /**
     * Holds the OAID found this run, or "error" after a failed lookup, and is read back through
     * getOaid when BFYConfig is re-initialised.
     */
    public String oaid = "";
    public static MyApplication instance;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate, so classes in secondary dex files can load once
        // onCreate runs.
        MultiDex.install(base);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * The cached OAID reaches the ad SDK only when it is non-empty and not the "error" marker. The
     * Android ID request is enabled only when the remote parameter "reportUserData" is exactly
     * "true".
     */
    public void initAds() {
        String oaid = SPStaticUtils.getString("oaid_","");
        if (!TextUtils.isEmpty(oaid)&&!oaid.equals("error")) {
            BFYAdMethod.setOAID(oaid);
        }
        BFYAdMethod.setIsRequestAndroidId(BFYConfig.getOtherParamsForKey("reportUserData","").equals("true"));
        BFYAdMethod.initAd(instance, AppUtils.getAppPackageName()+"_android", true, BFYConfig.getAdServer(), false);
    }

    /**
     * Counts activities between onStart and onStop; a drop to 0 marks background and a rise back
     * to 1 marks foreground.
     */
    public int startedActivityCount = 0;

    /**
     * Starts false, so the first activity start of a cold launch never opens the splash ad.
     */
    public boolean inBackground = false;
    public long lastCheckTime = 0L;

    public final void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                startedActivityCount++;
                // Only the start that lifts the count from 0 to 1 after a recorded background
                // transition counts as a return to the foreground.
                if (startedActivityCount==1&&inBackground){
                    Log.e("MyApplication", "onActivityStarted: 应用进入前台");
                    inBackground=false;
                    // Example: backgrounded at 10,000 ms and back at 10,500 ms gives 500 < 700, so
                    // no ad is shown. Back at 11,000 ms gives 1,000, so the check passes and
                    // lastCheckTime becomes 11,000.
                    if (isWithinThrottle(MyApplication.this, 700)) {
                        return;
                    }
                    // A true "banAd" suppresses exactly one foreground ad and is cleared here.
                    if (PreferenceUtil.getBoolean("banAd",false)){
                        PreferenceUtil.put("banAd",false);
                        return;
                    }
                    if(activity instanceof SplashActivity||activity instanceof SplashAdActivity){
                        return;
                    }
                    if (CommonUtils.isAdLimited()) return;
                    // Only BFYBaseActivity subclasses get the ad. The 100 ms delay runs on the
                    // thread delivering lifecycle callbacks, and the finishing check skips an
                    // activity closing in that gap.
                    if (activity instanceof BFYBaseActivity) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!activity.isFinishing()) {
                                    activity.startActivity(new Intent(activity, SplashAdActivity.class));
                                }
                            }
                        },100);
                    }
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                startedActivityCount--;
                // Fires once per transition, recording the time the foreground throttle measures
                // from and clearing "banService".
                if (startedActivityCount<=0&&!inBackground){
                    Log.e("MyApplication", "onActivityStopped: 应用进入后台");
                    inBackground=true;
                    lastCheckTime=System.currentTimeMillis();
                    PreferenceUtil.put("banService",false);

                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
    }

    /**
     * Becomes true once BFYConfig has been initialised with an OAID value: at once when one is
     * cached, otherwise on the main thread after OaidHelper reports back.
     */
    public boolean configReady = false;
    public boolean isLoaded = false;
    /**
     * With nothing cached, BFYConfig is first initialised without an OAID so it is usable at once.
     * It is then re-initialised on the main looper with the OAID or "error" when the lookup
     * finishes.
     */
    public final void initConfigWithOaid() {
        String oaid = SPStaticUtils.getString("oaid_","");
        if (oaid.equals("")){
            BFYConfig.init(AppUtils.getAppPackageName(), AppUtils.getAppName(), "YOUR_APP_ID", "YOUR_APP_KEY", AppUtils.getAppVersionName(), String.valueOf(AppUtils.getAppVersionCode()), "yingyongbao", instance);

            OaidHelper oaidHelper = new OaidHelper(new OaidHelper.Callback() {
                @Override
                public void onSuccess(@NonNull String oaid) {
                    SPStaticUtils.put("oaid_",oaid);
                    setOaid(MyApplication.this, oaid);
                    new Handler(Looper.getMainLooper()).post(() -> {
                        BFYConfig.init(AppUtils.getAppPackageName(), AppUtils.getAppName(), "YOUR_APP_ID", "YOUR_APP_KEY", AppUtils.getAppVersionName(), String.valueOf(AppUtils.getAppVersionCode()), "yingyongbao", getOaid(MyApplication.this), instance);
                        configReady = true;
                    });
                }

                @Override
                public void onFailure(@NonNull String errMsg) {
                    // Storing "error" makes later launches take the cached branch and pass "error"
                    // on instead of looking up again.
                    setOaid(MyApplication.this, "error");
                    SPStaticUtils.put("oaid_",getOaid(MyApplication.this));
                    new Handler(Looper.getMainLooper()).post(() -> {
                        BFYConfig.init(AppUtils.getAppPackageName(), AppUtils.getAppName(), "YOUR_APP_ID", "YOUR_APP_KEY", AppUtils.getAppVersionName(), String.valueOf(AppUtils.getAppVersionCode()), "yingyongbao", getOaid(MyApplication.this), instance);
                        configReady = true;
                    });
                }
            });
            oaidHelper.getDeviceIds(this);
        }else {
            BFYConfig.init(AppUtils.getAppPackageName(), AppUtils.getAppName(), "YOUR_APP_ID", "YOUR_APP_KEY", AppUtils.getAppVersionName(), String.valueOf(AppUtils.getAppVersionCode()), "yingyongbao", SPStaticUtils.getString("oaid_",""), instance);
            configReady = true;
        }
    }

    /**
     * Returns true and changes nothing while fewer than limitedTime ms have passed since
     * lastCheckTime. Otherwise it stores the current time and returns false, so each passed check
     * restarts the window.
     */
    public final boolean isWithinInterval(int limitedTime) {
        // 1. 获取当前系统时间
        long currentTime = System.currentTimeMillis();
        // 2. 与上次的时间作比较
        if (currentTime - lastCheckTime < limitedTime) {
            // 间隔小于限定时间，则返回true
            return true;
        }
        // 3. 将重新获取到的当前系统时间记录下来
        lastCheckTime = currentTime;
        return false;
    }

    public synchronized static MyApplication getAppInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        BFYConfig.setApp(instance);
        // Must run before SPStaticUtils and AppUtils are used in initConfigWithOaid.
        Utils.init(instance);
        // Realm.init must precede building the configuration, which uses schema version 1, only
        // the HeartRateBean module's classes, and HeartRateMigration for older stored versions.
        Realm.init(MyApplication.this);
        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder()
                .schemaVersion(1L)
                .modules(new HeartRateBean())
                .migration(new HeartRateMigration())
                .build();
        Realm.setDefaultConfiguration(realmConfiguration);
        initConfigWithOaid();
        registerLifecycleCallbacks();
    }

    public static String getOaid(MyApplication instance) {
        return instance.oaid;
    }

    public static String setOaid(MyApplication instance,String oaid) {
        instance.oaid = oaid;
        return oaid;
    }

    public static int getStartedActivityCount(MyApplication instance) {
        return instance.startedActivityCount;
    }

    /**
     * Returns the count before the change, as post-increment does: 0 gives back 0 and leaves 1.
     */
    public static int incrementStartedActivityCount(MyApplication instance) {
        return instance.startedActivityCount++;
    }

    /**
     * Likewise returns the old value: 1 gives back 1 and leaves 0.
     */
    public static int decrementStartedActivityCount(MyApplication instance) {
        return instance.startedActivityCount--;
    }

    public static boolean isInBackground(MyApplication instance) {
        return instance.inBackground;
    }

    public static boolean setInBackground(MyApplication instance,boolean inBackground) {
        instance.inBackground=inBackground;
        return inBackground;
    }

    public static boolean isWithinThrottle(MyApplication instance,int limitedTime) {
        return instance.isWithinInterval(limitedTime);
    }
    public static long setLastCheckTime(MyApplication instance,long lastCheckTime) {
        instance.lastCheckTime = lastCheckTime;
        return lastCheckTime;
    }
}
