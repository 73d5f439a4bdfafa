package heart.rate.monitor.app.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.bafenyi.zh.bafenyilib.BFYMethod;

public class CommonUtils {

    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    /** Ads are limited for VIP users and when the remote ad switch is off. */
    public static boolean isAdLimited() {
        return FeatureUtils.isVip() || !BFYMethod.isShowAdState();
    }
}
