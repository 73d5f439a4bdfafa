/*
 * Shows the membership purchase screen. initContent reads the price and the original price from
 * the config's other params, falling back to "38" and "99", and hides the original price when the
 * two strings match. Buying and restoring both go through PayUtil with a callback that posts a
 * VipEvent, marks the user as VIP and calls jumpAfterPay. jumpAfterPay chooses the next screen
 * from the payType extra. Leaving the screen without VIP clears the stored purchase record.
 */
package com.veltatec.pzj.zte;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.veltatec.pzj.zte.bean.VipEvent;

import heart.rate.monitor.app.util.FeatureUtils;
import com.gyf.immersionbar.BarHide;

import org.greenrobot.eventbus.EventBus;

/**
 * 开通vip
 */

public class ProVipActivity extends BaseActivity {

    @BindView(R.id.tvPayMoney)
    public TextView tvPayMoney;
    @BindView(R.id.tvOriginalPrice)
    public TextView tvOriginalPrice;

    /**
     * Holds the "payType" extra. "detail" and "notice" choose special exits in jumpAfterPay, and
     * any other value, including null, goes to the main screen.
     */
    public String payType;

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentFitsSystemWindows();
        payType = getIntent().getStringExtra("payType");
        getIntent().getStringExtra("property");
        //读取配置中的金额参数
        tvPayMoney.setText(BFYConfig.getOtherParamsForKey("money", "38"));
        tvOriginalPrice.setText(String.format("-原价¥%s", BFYConfig.getOtherParamsForKey("original_price", "99")));
        // The comparison is on the raw config strings. With both defaults, "38" against "99", the
        // original price shows, while "38" and "38" hide it and "38" and "38.0" still show it.
        if (BFYConfig.getOtherParamsForKey("money", "38").equals(BFYConfig.getOtherParamsForKey("original_price", "99"))) {
            tvOriginalPrice.setVisibility(View.GONE);
        } else {
            tvOriginalPrice.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public BarHide getBarFlag() {
        return BarHide.FLAG_SHOW_BAR;
    }


    @OnClick({R.id.ivPageBack, R.id.tvRestore, R.id.tvOpenProNow})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivPageBack://返回
                finish();
                break;
            case R.id.tvRestore://恢复订阅
                restorePurchase();
                break;
            case R.id.tvOpenProNow://立即开通
                startPay();
                break;
        }
    }

    /**
     * 非会员时清空购买记录
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // This runs on every destroy, whether or not a payment was tried, so a user who is not VIP
        // never keeps a purchase record past this screen.
        if (!FeatureUtils.isVip()) {
            FeatureUtils.setPurchaseRecord("");
        }
    }

    /**
     * 开始支付 支付成功后跳转
     */
    public final void startPay() {
        // The amount passed is the same config value shown in tvPayMoney, so the charged price and
        // the displayed price come from one key.
        PayUtil.pay(this, //activity
                BFYConfig.getOtherParamsForKey("money", "38"),//price
                () -> {
                    //支付成功，通知会员状态变更
                    EventBus.getDefault().post(new VipEvent(true));
                    FeatureUtils.setVip(true);
                    jumpAfterPay();
                });//payResultListener
    }

    /**
     * 恢复订阅 成功后跳转
     */
    public final void restorePurchase() {
        PayUtil.restorePay(this,//activity
                () -> {
                    //恢复成功，通知会员状态变更
                    EventBus.getDefault().post(new VipEvent(true));
                    FeatureUtils.setVip(true);
                    jumpAfterPay();
                });//payResultListener
    }

    /**
     * 支付成功后跳转 finish
     */
    public final void jumpAfterPay() {
        Intent intent = new Intent();
        // A "detail" caller gets RESULT_OK with isVip true and is simply returned to. The other
        // two cases start SettingActivity or MainActivity in a new task with isVip true instead of
        // returning a result.
        if (payType != null && payType.equals("detail")) {
            setResult(RESULT_OK, intent.putExtra("isVip", true));
        } else if (payType != null && payType.equals("notice")) {
            intent.setClass(this, SettingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("isVip", true);
            startActivity(intent);
        } else {
            intent.setClass(ProVipActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("isVip", true);
            startActivity(intent);
        }
        // finish runs in every branch, so this screen never stays open after a successful payment
        // or restore.
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pro_vip;
    }
}
