/*
 * Stand-in for Realm's io.realm.RealmObject: base class of the stored beans. An object is managed
 * while an in-memory store (see Realm) holds it; deleteFromRealm removes it from that store.
 */
package io.realm;

public abstract class RealmObject implements RealmModel {

    public RealmObject() {
    }

    public final void deleteFromRealm() {
        RealmStore store = RealmStore.storeOf(this);
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        store.delete(this);
    }
}
