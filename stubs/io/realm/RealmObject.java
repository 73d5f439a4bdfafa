// Stand-in for Realm (io.realm), whose native library cannot run on the host JVM: the base of stored
// classes. The link to its Realm is transient, so Gson does not write it.
package io.realm;

public abstract class RealmObject {

    transient Realm realm;

    public final void deleteFromRealm() {
        if (realm == null) {
            throw new IllegalStateException("This object is not stored in a Realm");
        }
        realm.delete(this);
        realm = null;
    }
}
