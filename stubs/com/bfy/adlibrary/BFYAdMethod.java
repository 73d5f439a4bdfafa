// Stand-in for the ad library (com.bfy.adlibrary), which is not served: there is no ad to show.
package com.bfy.adlibrary;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.bfy.adlibrary.impl.FullScreenVideoAdCallback;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;

public class BFYAdMethod {

    private static String oaid = "";
    private static boolean requestAndroidId;

    public static void setOAID(String id) {
        oaid = id;
    }

    public static void setIsRequestAndroidId(boolean request) {
        requestAndroidId = request;
    }

    public static void initAd(Application app, String appName, boolean debug, String adServer, boolean isVip) {
    }

    /** No video to play: it reports shown, then closed as watched. */
    public static void showRewardVideoAd(Activity activity, boolean showTip, String adServer, String adJson,
                                         RewardVideoAdCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(() -> {
            callBack.onShowRewardVideo(true);
            callBack.onCloseRewardVideo(true);
        });
    }

    public static void showFullScreenVideoAd(Activity activity, String adServer, String adJson,
                                             FullScreenVideoAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onRewardSuccessShow();
            callback.OnClose();
        });
    }
}
