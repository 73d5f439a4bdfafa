package g.k.a.a.c1;

import io.realm.Realm;
import io.realm.RealmMigration;

/**
 * The Realm migration MyApplication passes with schema version 1. Version 1 is the first schema,
 * so there is nothing to move yet; a later version adds its step here.
 */
public class v implements RealmMigration {

    @Override
    public void migrate(Realm realm, long oldVersion, long newVersion) {
    }
}
