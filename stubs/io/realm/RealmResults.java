/*
 * Stand-in for Realm's io.realm.RealmResults: the live result list of a RealmQuery over an
 * in-memory store. It re-runs its query when the store has changed since it last looked, and it
 * iterates over a snapshot, so objects may be changed or deleted while iterating.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {

    private final RealmQuery<E> query;
    private List<E> rows;
    private long seenVersion = -1;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
        current();
    }

    private synchronized List<E> current() {
        long version = query.store().version();
        if (rows == null || version != seenVersion) {
            rows = query.evaluate();
            seenVersion = version;
        }
        return rows;
    }

    @Override
    public E get(int index) {
        return current().get(index);
    }

    @Override
    public int size() {
        return current().size();
    }

    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(current()).iterator();
    }

    /** Deletes every object in the results from the store; false if there was none. */
    public boolean deleteAllFromRealm() {
        query.store().checkWrite();
        List<E> snapshot = new ArrayList<>(current());
        for (E row : snapshot) {
            if (RealmStore.storeOf(row) != null) {
                query.store().delete(row);
            }
        }
        return !snapshot.isEmpty();
    }
}
