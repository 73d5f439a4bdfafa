package g.k.a.a.c1;

import android.content.Context;

/**
 * Looks up the device's advertising identifier (OAID). That identifier comes from a vendor's
 * identifier service; this device offers none, so the lookup reports the failure through
 * a.b on a background thread.
 */
public class q {

    public interface a {
        void a(String oaid);

        void b(String errMsg);
    }

    private final a callback;

    public q(a callback) {
        this.callback = callback;
    }

    public void b(Context context) {
        new Thread(() -> callback.b("OAID not supported: no identifier provider on this device"), "oaid-lookup").start();
    }
}
