/* Stand-in for Realm's io.realm.RealmModel: marker for classes a Realm stores (in-memory stand-in). */
package io.realm;

public interface RealmModel {
}
