/*
 * Stand-in for Realm's io.realm.Realm: an in-memory object store, one store per configuration name,
 * kept for the life of the process. Transactions, queries (RealmQuery), copyToRealm/copyFromRealm,
 * createObject and delete do the real work on the stored objects. executeTransactionAsync runs the
 * transaction at once on the calling thread. As with Realm, getDefaultInstance hands each thread one
 * counted instance per store, and the close that matches its last getDefaultInstance makes it unusable.
 * Realm's thread confinement is not modelled otherwise.
 */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class Realm implements Closeable {

    private static final Object LOCK = new Object();
    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    private static final ThreadLocal<Map<RealmStore, Realm>> OPEN = ThreadLocal.withInitial(HashMap::new);

    private final RealmStore store;
    private int references;
    private boolean closed;

    private Realm(RealmStore store) {
        this.store = store;
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    /** First call sets the default configuration ("default.realm", schema version 0). */
    public static void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        synchronized (LOCK) {
            if (applicationContext == null) {
                Context app = context.getApplicationContext();
                applicationContext = app != null ? app : context;
                defaultConfiguration = new RealmConfiguration.Builder().build();
            }
        }
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        synchronized (LOCK) {
            defaultConfiguration = configuration;
        }
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (LOCK) {
            configuration = defaultConfiguration;
            if (configuration == null) {
                if (applicationContext == null) {
                    throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
                }
                throw new IllegalStateException("Set default configuration by using `RealmConfiguration.setDefaultConfiguration(RealmConfiguration)`.");
            }
        }
        RealmStore store = RealmStore.open(configuration);
        Map<RealmStore, Realm> open = OPEN.get();
        Realm realm = open.get(store);
        if (realm == null) {
            realm = new Realm(store);
            open.put(store, realm);
        }
        realm.references++;
        return realm;
    }

    /** Gives back one getDefaultInstance; the last one closes this thread's instance. */
    public void close() {
        if (closed || --references > 0) {
            return;
        }
        closed = true;
        OPEN.get().remove(store, this);
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(store, clazz);
    }

    // ---- transactions ----

    public void beginTransaction() {
        checkOpen();
        store.beginTransaction();
    }

    public void commitTransaction() {
        checkOpen();
        store.commitTransaction();
    }

    /** Runs the transaction and commits it; if it throws, the transaction is cancelled and the error rethrown. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        checkOpen();
        store.beginTransaction();
        try {
            transaction.execute(this);
            store.commitTransaction();
        } catch (RuntimeException | Error e) {
            if (store.isInTransaction()) {
                store.cancelTransaction();
            }
            throw e;
        }
    }

    /**
     * Runs the transaction now, on this thread (inside the current transaction if one is open here).
     * As with Realm, a failure is cancelled and then thrown to the caller's looper as
     * "Async transaction failed"; a thread without a looper gets it at once.
     */
    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null, null);
    }

    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        executeTransactionAsync(transaction, onSuccess, null);
    }

    /**
     * As above; onSuccess or onError, when given, is then called on the caller's looper instead,
     * unless this instance has been closed by then.
     */
    public void executeTransactionAsync(Transaction transaction, final Transaction.OnSuccess onSuccess,
                                        final Transaction.OnError onError) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        checkOpen();
        Throwable failure = null;
        if (store.isInTransaction()) {
            try {
                transaction.execute(this);
            } catch (RuntimeException | Error e) {
                failure = e;
            }
        } else {
            store.beginTransaction();
            try {
                transaction.execute(this);
                store.commitTransaction();
            } catch (RuntimeException | Error e) {
                failure = e;
                if (store.isInTransaction()) {
                    store.cancelTransaction();
                }
            }
        }
        final Throwable error = failure;
        Runnable callback;
        if (error == null) {
            if (onSuccess == null) {
                return;
            }
            callback = new Runnable() {
                @Override
                public void run() {
                    if (!closed) {
                        onSuccess.onSuccess();
                    }
                }
            };
        } else if (onError != null) {
            callback = new Runnable() {
                @Override
                public void run() {
                    if (!closed) {
                        onError.onError(error);
                    }
                }
            };
        } else {
            final RuntimeException thrown = new RuntimeException("Async transaction failed", error);
            callback = new Runnable() {
                @Override
                public void run() {
                    throw thrown;
                }
            };
        }
        Looper looper = Looper.myLooper();
        if (looper == null) {
            callback.run();
        } else {
            new Handler(looper).post(callback);
        }
    }

    // ---- writes ----

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        checkOpen();
        return store.createObject(clazz);
    }

    /** Stores a copy of the object (and of the objects it links to) and returns the stored copy. */
    public <E extends RealmModel> E copyToRealm(E object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        checkOpen();
        store.checkWrite();
        @SuppressWarnings("unchecked")
        E stored = (E) store.copyIn(object, new IdentityHashMap<>());
        return stored;
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        if (objects == null) {
            return new ArrayList<>();
        }
        checkOpen();
        store.checkWrite();
        Map<Object, Object> done = new IdentityHashMap<>();
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            if (object == null) {
                throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
            }
            @SuppressWarnings("unchecked")
            E copy = (E) store.copyIn(object, done);
            stored.add(copy);
        }
        return stored;
    }

    /** Returns an unmanaged copy of a stored object. */
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkManaged(realmObject);
        @SuppressWarnings("unchecked")
        E copy = (E) RealmStore.copyOut(realmObject, new IdentityHashMap<>());
        return copy;
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        List<E> copies = new ArrayList<>();
        if (realmObjects == null) {
            return copies;
        }
        Map<Object, Object> done = new IdentityHashMap<>();
        for (E object : realmObjects) {
            checkManaged(object);
            @SuppressWarnings("unchecked")
            E copy = (E) RealmStore.copyOut(object, done);
            copies.add(copy);
        }
        return copies;
    }

    /** Deletes every stored object of the class. */
    public void delete(Class<? extends RealmModel> clazz) {
        checkOpen();
        store.deleteAll(clazz);
    }

    private void checkManaged(Object object) {
        checkOpen();
        if (RealmStore.storeOf(object) == null) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
    }
}
