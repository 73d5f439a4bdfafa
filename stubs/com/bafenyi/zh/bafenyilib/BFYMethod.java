// Stand-in for the app framework SDK's helper methods (com.bafenyi.zh.bafenyilib), which is not served.
package com.bafenyi.zh.bafenyilib;

import android.app.Activity;
import android.content.Intent;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;

public class BFYMethod {

    /** The remote ad switch; with no server it keeps its default, on. */
    public static boolean isShowAdState() {
        return BFYConfig.getOtherParamsForKey("isShowAd", "true").equals("true");
    }

    public static void share(Activity activity) {
        String appName = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
        intent.putExtra(Intent.EXTRA_TEXT, appName);
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }
}
