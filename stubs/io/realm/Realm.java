// Stand-in for Realm (io.realm), whose native library cannot run on the host JVM: the objects are
// kept in memory, shared per database file, and written with Gson to a JSON file in the files dir.
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    // One Realm per database file, so every caller in the process sees the same objects.
    private static final Map<String, Realm> instances = new HashMap<>();

    private final RealmConfiguration configuration;
    private final List<RealmObject> objects = new ArrayList<>();
    private final Gson gson = new Gson();
    private long version;
    private boolean inTransaction;
    private int references;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.version = configuration.schemaVersion;
    }

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        applicationContext = app != null ? app : context;
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    /**
     * One instance per file is shared by every thread with no thread check, whereas Realm gives
     * each thread its own instance and throws when it is used from another thread.
     */
    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        String path = configuration.file.getAbsolutePath();
        Realm realm = instances.get(path);
        if (realm == null) {
            realm = new Realm(configuration);
            realm.load();
            instances.put(path, realm);
        }
        realm.references++;
        return realm;
    }

    /** Each getInstance needs its own close. The last close drops the instance, and the next getInstance reads the file again. */
    public void close() {
        synchronized (Realm.class) {
            if (--references == 0) {
                instances.remove(configuration.file.getAbsolutePath());
            }
        }
    }

    public synchronized void beginTransaction() {
        // Opening a transaction while one is already open is not rejected, as it is in Realm, and
        // writes from other threads are not held back.
        inTransaction = true;
    }

    public synchronized void commitTransaction() {
        checkInTransaction();
        write();
        inTransaction = false;
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        // If execute throws, the flag stays set and the in-memory changes remain, whereas Realm
        // cancels the transaction and discards them before rethrowing.
        transaction.execute(this);
        commitTransaction();
    }

    public synchronized <E extends RealmObject> E createObject(Class<E> clazz) {
        checkInTransaction();
        if (configuration.schema != null && !configuration.schema.contains(clazz)) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm");
        }
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            object.realm = this;
            objects.add(object);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
        }
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    synchronized void delete(RealmObject object) {
        checkInTransaction();
        objects.removeIf(o -> o == object);
    }

    synchronized List<RealmObject> snapshot() {
        return new ArrayList<>(objects);
    }

    private void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private void load() {
        File file = configuration.file;
        if (!file.exists()) {
            return;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            version = root.get("version").getAsLong();
            for (Map.Entry<String, JsonElement> entry : root.getAsJsonObject("objects").entrySet()) {
                Class<?> clazz = Class.forName(entry.getKey(), true, Realm.class.getClassLoader());
                for (JsonElement element : entry.getValue().getAsJsonArray()) {
                    RealmObject object = (RealmObject) gson.fromJson(element, clazz);
                    object.realm = this;
                    objects.add(object);
                }
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
        // A file whose version is higher than the configured one opens as is, whereas Realm
        // refuses a schema version lower than the stored one.
        if (version < configuration.schemaVersion) {
            if (configuration.migration == null) {
                throw new IllegalStateException("Migration is required: " + version + " -> " + configuration.schemaVersion);
            }
            configuration.migration.migrate(this, version, configuration.schemaVersion);
            version = configuration.schemaVersion;
            write();
        }
    }

    private void write() {
        JsonObject byClass = new JsonObject();
        for (RealmObject object : objects) {
            String name = object.getClass().getName();
            if (!byClass.has(name)) {
                byClass.add(name, new JsonArray());
            }
            byClass.getAsJsonArray(name).add(gson.toJsonTree(object));
        }
        JsonObject root = new JsonObject();
        root.addProperty("version", version);
        root.add("objects", byClass);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(configuration.file), StandardCharsets.UTF_8)) {
            gson.toJson(root, writer);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + configuration.file, e);
        }
    }
}
