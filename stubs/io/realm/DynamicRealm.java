/*
 * Stand-in for Realm's io.realm.DynamicRealm: the view of an in-memory store handed to a
 * RealmMigration while a store is opened with a newer schema version.
 */
package io.realm;

public class DynamicRealm {
    private final RealmStore store;

    DynamicRealm(RealmStore store) {
        this.store = store;
    }

    public RealmSchema getSchema() {
        return store.schema;
    }
}
