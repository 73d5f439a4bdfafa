// Stand-in for Realm (io.realm), whose native library cannot run on the host JVM: the sort order of
// a query.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
