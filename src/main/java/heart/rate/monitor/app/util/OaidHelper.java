package heart.rate.monitor.app.util;

import android.content.Context;

/**
 * Looks up the device's advertising identifier (OAID). That identifier comes from a vendor's
 * identifier service; this device offers none, so the lookup reports the failure through
 * Callback.onFailure on a background thread.
 */
public class OaidHelper {

    public interface Callback {
        void onSuccess(String oaid);

        void onFailure(String errMsg);
    }

    private final Callback callback;

    public OaidHelper(Callback callback) {
        this.callback = callback;
    }

    public void getDeviceIds(Context context) {
        new Thread(() -> callback.onFailure("OAID not supported: no identifier provider on this device"), "oaid-lookup").start();
    }
}
