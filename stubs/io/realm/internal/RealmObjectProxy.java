/*
 * Stand-in for Realm's io.realm.internal.RealmObjectProxy: the interface of Realm's generated proxy
 * subclasses. The in-memory stand-in stores the beans themselves and makes no proxies, so no object
 * is ever an instance of it.
 */
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
