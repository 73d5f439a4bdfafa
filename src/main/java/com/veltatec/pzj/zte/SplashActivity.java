package com.veltatec.pzj.zte;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import ad.sdk.core.common.splash.AdSkipListener;
import ad.sdk.core.common.splash.SplashAdHelper;

import com.veltatec.pzj.zte.app.MyApplication;

/**
 * The launcher: starts the ads, shows the splash ad, then opens the main screen.
 */
public class SplashActivity extends BaseActivity {

    public FrameLayout container;

    public boolean jumped;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        MyApplication.getAppInstance().initAds();
        SplashAdHelper.showSplash(this, container, false, new AdSkipListener() {
            @Override
            public void skipNextPager() {
                openMain();
            }
        });
    }

    public final void openMain() {
        if (jumped || isFinishing()) {
            return;
        }
        jumped = true;
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Back does nothing while the splash shows.
     */
    @Override
    public void onBackPressed() {

    }
}
