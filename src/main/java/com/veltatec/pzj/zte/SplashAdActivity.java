/*
 * Shows a splash ad in the bound container when initContent runs, and finishes the activity once
 * the ad's listener calls skipNextPager.
 */
package com.veltatec.pzj.zte;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import ad.sdk.core.common.splash.AdSkipListener;
import ad.sdk.core.common.splash.SplashAdHelper;

public class SplashAdActivity extends BaseActivity {
    @BindView(R.id.splashContainer)
    public FrameLayout container;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        showSplashAd();
    }

    public final void showSplashAd() {
        // The container must already be bound when this runs, because it is handed to the ad
        // helper as the place to draw the ad.
        SplashAdHelper.showSplash(this, container, true, new AdSkipListener() {
            @Override
            public void skipNextPager() {
                SplashAdActivity.this.finish();
            }
        });
    }

    /**
     * Left empty, so the back key does not close this screen, and skipNextPager is the only path
     * in this class that finishes it.
     */
    @Override
    public void onBackPressed() {

    }
}
