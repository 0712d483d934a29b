/* Stand-in for Realm's io.realm.Sort: sort order of a RealmQuery. */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
