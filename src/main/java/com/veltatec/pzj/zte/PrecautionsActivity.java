/*
 * Shows a static precautions screen from activity_precaution with the status bar visible, and its
 * back image closes the activity through onClick.
 */
package com.veltatec.pzj.zte;

import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.gyf.immersionbar.BarHide;

/**
 * 注意事项
 */
public class PrecautionsActivity extends BaseActivity {

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        setContentFitsSystemWindows();
    }

    @Override
    public BarHide getBarFlag() {
        return BarHide.FLAG_SHOW_BAR;
    }

    @OnClick(R.id.ivPageBack)
    public void onClick() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_precaution;
    }
}
