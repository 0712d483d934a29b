/*
 * Stand-in for Realm's io.realm.RealmList: the list type of a stored bean's to-many field. A plain
 * list here; copyToRealm stores its elements in their own tables and deleting an object removes it
 * from the stored lists that hold it.
 */
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }
}
