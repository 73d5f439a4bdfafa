package com.veltatec.pzj.zte;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.SoundEffectConstants;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import heart.rate.monitor.app.util.FeatureUtils;

/**
 * Base of every screen: sets the layout, binds the views, applies the bar flag, then hands over to
 * initContent.
 */
public abstract class BaseActivity extends BFYBaseActivity {

    // Billing product keys handed to PayUtil.checkOrderForHome.
    public String rateDetectKey = "rate_detect";
    public String rateDetectVipKey = "rate_detect_vip";

    private Dialog loadingDialog;

    public abstract int getLayoutId();

    public abstract void initContent(Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        ImmersionBar.with(this).hideBar(getBarFlag()).init();
        initContent(savedInstanceState);
    }

    public BarHide getBarFlag() {
        return BarHide.FLAG_HIDE_STATUS_BAR;
    }

    public void setContentFitsSystemWindows() {
        ViewGroup content = findViewById(android.R.id.content);
        if (content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(true);
        }
    }

    public void showLoading() {
        if (isFinishing() || (loadingDialog != null && loadingDialog.isShowing())) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(new ProgressBar(this));
            loadingDialog.setCancelable(false);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void initAnylayerShow() {
    }

    // The click sound follows the voice switch.
    public void playClickSound() {
        if (FeatureUtils.isVoiceOn()) {
            getWindow().getDecorView().playSoundEffect(SoundEffectConstants.CLICK);
        }
    }
}
