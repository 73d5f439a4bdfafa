package com.veltatec.pzj.zte;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.gyf.immersionbar.BarHide;

import heart.rate.monitor.app.util.DialogHelper;

/**
 * 设置: opens the profile, reminder, precautions and membership screens.
 */
public class SettingActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public BarHide getBarFlag() {
        return BarHide.FLAG_SHOW_BAR;
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentFitsSystemWindows();
        findViewById(R.id.ivPageBack).setOnClickListener(v -> finish());
        findViewById(R.id.tvProfile).setOnClickListener(v -> open(ProfileActivity.class));
        findViewById(R.id.tvNotice).setOnClickListener(v -> open(NewNoticeActivity.class));
        findViewById(R.id.tvPrecautions).setOnClickListener(v -> open(PrecautionsActivity.class));
        findViewById(R.id.tvVip).setOnClickListener(v -> open(ProVipActivity.class));

        // Started by ProVipActivity after a purchase made from the reminder screen.
        if (getIntent().getBooleanExtra("isVip", false)) {
            new Handler().postDelayed(() -> {
                if (!isFinishing()) {
                    DialogHelper.showVipDialog(this);
                }
            }, 200);
        }
    }

    public final void open(Class<?> screen) {
        startActivity(new Intent(this, screen));
    }
}
