package heart.rate.monitor.app.util;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * Gives the screens the Realm configuration that MyApplication sets as the default.
 */
public class RealmManager {

    private static final RealmManager INSTANCE = new RealmManager();

    private RealmManager() {
    }

    public static RealmManager getInstance() {
        return INSTANCE;
    }

    public RealmConfiguration getConfiguration() {
        return Realm.getDefaultConfiguration();
    }
}
