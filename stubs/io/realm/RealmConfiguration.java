// Stand-in for Realm (io.realm), whose native library cannot run on the host JVM: the settings of
// one database file (in the app's files dir), its schema version, migration and module classes.
package io.realm;

import io.realm.annotations.RealmModule;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class RealmConfiguration {

    final File file;
    final long schemaVersion;
    final RealmMigration migration;
    // Classes named by the module, or null when no module was given (then every class is allowed).
    final List<Class<?>> schema;

    private RealmConfiguration(Builder builder) {
        file = new File(Realm.applicationContext.getFilesDir(), "default.realm");
        schemaVersion = builder.schemaVersion;
        migration = builder.migration;
        schema = builder.module == null ? null
                : Arrays.asList(builder.module.getClass().getAnnotation(RealmModule.class).classes());
    }

    public static class Builder {
        private long schemaVersion;
        private Object module;
        private RealmMigration migration;

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder modules(Object module) {
            this.module = module;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
