// Stand-in for the billing library (com.bafenyi.zh.bafenyipaylib), which is not served: no store, so always unpaid.
package com.bafenyi.zh.bafenyipaylib;

import android.app.Activity;
import android.app.Application;
import android.widget.Toast;

public class PayUtil {

    public interface PayResultListener {
        void onSuccess();
    }

    /** No paid order can be found without a store, so the listener is never called. */
    public static void checkOrderForHome(Application app, Activity activity, String appId, String secret,
                                         String key, String vipKey, String money, boolean showDialog,
                                         PayResultListener listener) {
    }

    public static void pay(Activity activity, String price, PayResultListener listener) {
        Toast.makeText(activity, "支付未完成", Toast.LENGTH_SHORT).show();
    }

    public static void restorePay(Activity activity, PayResultListener listener) {
        Toast.makeText(activity, "未找到购买记录", Toast.LENGTH_SHORT).show();
    }
}
