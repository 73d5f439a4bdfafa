// Stand-in for the splash ad SDK (ad.sdk.core.common.splash), which is not served: no ad to show, so it skips.
package ad.sdk.core.common.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class SplashAdHelper {

    public static void showSplash(Activity activity, ViewGroup container, boolean isHotStart, AdSkipListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::skipNextPager);
    }
}
