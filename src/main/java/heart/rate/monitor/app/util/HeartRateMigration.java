package heart.rate.monitor.app.util;

import io.realm.Realm;
import io.realm.RealmMigration;

/**
 * The Realm migration MyApplication passes with schema version 1. Version 1 is the first schema,
 * so there is nothing to move yet; a later version adds its step here.
 */
public class HeartRateMigration implements RealmMigration {

    @Override
    public void migrate(Realm realm, long oldVersion, long newVersion) {
    }
}
