// Stand-in for Realm (io.realm), whose native library cannot run on the host JVM: called when the
// stored schema version is lower than the configuration's.
package io.realm;

public interface RealmMigration {
    void migrate(Realm realm, long oldVersion, long newVersion);
}
