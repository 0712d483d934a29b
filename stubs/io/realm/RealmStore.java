/*
 * Part of the stand-in for Realm (io.realm): the in-memory store behind one RealmConfiguration name.
 * It keeps the stored objects table by table (one list per model class, in insertion order),
 * the write lock of its transactions, the schema version and the schema the migration edits.
 * Stored ("managed") objects are the instances the store holds; copyToRealm copies into it,
 * copyFromRealm copies out of it. Fields marked @Ignore, static or transient are not stored.
 */
package io.realm;

import io.realm.annotations.Ignore;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {

    /**
     * Stores live only in this static map for the life of the class and are never written to disk,
     * unlike Realm's database files.
     */
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    /** Every stored object, by identity, with the store holding it. */
    private static final Map<Object, RealmStore> MANAGED = Collections.synchronizedMap(new IdentityHashMap<>());
    private static final Map<Class<?>, List<Field>> STORED_FIELDS = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Map<String, Accessor>> ACCESSORS = new ConcurrentHashMap<>();

    final String name;
    private long schemaVersion;
    private final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
    private final ReentrantLock writeLock = new ReentrantLock();
    private Map<Class<?>, List<Object>> beforeTransaction;
    private volatile long version;
    final RealmSchema schema = new RealmSchema(this);

    private RealmStore(String name, long schemaVersion) {
        this.name = name;
        this.schemaVersion = schemaVersion;
    }

    /** Opens the store named by the configuration, running its migration when the version grew. */
    static RealmStore open(RealmConfiguration configuration) {
        RealmStore store;
        synchronized (STORES) {
            store = STORES.get(configuration.getRealmFileName());
            if (store == null) {
                store = new RealmStore(configuration.getRealmFileName(), configuration.getSchemaVersion());
                STORES.put(store.name, store);
                return store;
            }
        }
        long wanted = configuration.getSchemaVersion();
        // Only the version number is compared here, while Realm also demands a migration when the
        // model classes changed but the version stayed the same.
        if (wanted == store.schemaVersion) {
            return store;
        }
        store.beginTransaction();
        try {
            long old = store.schemaVersion;
            if (wanted < old) {
                throw new IllegalArgumentException("Provided schema version " + wanted
                        + " is less than last set version " + old + ".");
            }
            if (wanted > old) {
                RealmMigration migration = configuration.getMigration();
                // Realm throws RealmMigrationNeededException in this case, and this stub throws
                // IllegalStateException.
                if (migration == null) {
                    throw new IllegalStateException("Migration is required due to schema version change from "
                            + old + " to " + wanted + " in " + store.name);
                }
                migration.migrate(new DynamicRealm(store), old, wanted);
                store.schemaVersion = wanted;
            }
            store.commitTransaction();
        } catch (RuntimeException | Error e) {
            store.cancelTransaction();
            throw e;
        }
        return store;
    }

    static RealmStore storeOf(Object object) {
        return object == null ? null : MANAGED.get(object);
    }

    long version() {
        return version;
    }

    // ---- transactions ----

    void beginTransaction() {
        if (writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + name);
        }
        writeLock.lock();
        synchronized (this) {
            beforeTransaction = new HashMap<>();
            for (Map.Entry<Class<?>, List<Object>> e : tables.entrySet()) {
                beforeTransaction.put(e.getKey(), new ArrayList<>(e.getValue()));
            }
        }
    }

    void commitTransaction() {
        checkInTransaction();
        synchronized (this) {
            beforeTransaction = null;
            version++;
        }
        writeLock.unlock();
    }

    /** Puts back the rows the transaction added or removed (field values written in it stay). */
    void cancelTransaction() {
        // Realm also rolls back every field value written in the transaction, so a cancelled write
        // leaves no change there at all.
        checkInTransaction();
        synchronized (this) {
            for (List<Object> rows : tables.values()) {
                for (Object row : rows) {
                    MANAGED.remove(row);
                }
            }
            tables.clear();
            tables.putAll(beforeTransaction);
            for (List<Object> rows : tables.values()) {
                for (Object row : rows) {
                    MANAGED.put(row, this);
                }
            }
            beforeTransaction = null;
            version++;
        }
        writeLock.unlock();
    }

    boolean isInTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    private void checkInTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    /**
     * Setting a field directly on a stored object never passes through this check, so such a write
     * succeeds outside a transaction here, while Realm throws IllegalStateException for it.
     */
    void checkWrite() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    // ---- rows ----

    synchronized <E> List<E> rows(Class<E> clazz) {
        List<Object> rows = tables.get(clazz);
        List<E> copy = new ArrayList<>();
        if (rows != null) {
            for (Object row : rows) {
                copy.add(clazz.cast(row));
            }
        }
        return copy;
    }

    synchronized List<Object> rowsOfClassNamed(String simpleName) {
        List<Object> result = new ArrayList<>();
        for (Map.Entry<Class<?>, List<Object>> e : tables.entrySet()) {
            if (e.getKey().getSimpleName().equals(simpleName)) {
                result.addAll(e.getValue());
            }
        }
        return result;
    }

    synchronized boolean hasClassNamed(String simpleName) {
        for (Class<?> c : tables.keySet()) {
            if (c.getSimpleName().equals(simpleName)) {
                return true;
            }
        }
        return false;
    }

    private synchronized void add(Object row) {
        tables.computeIfAbsent(row.getClass(), k -> new ArrayList<>()).add(row);
        MANAGED.put(row, this);
        version++;
    }

    <E> E createObject(Class<E> clazz) {
        checkWrite();
        E row = newInstance(clazz);
        add(row);
        return row;
    }

    /** Removes one stored object, also from every stored RealmList that links to it. */
    synchronized void delete(Object row) {
        checkWrite();
        List<Object> rows = tables.get(row.getClass());
        if (rows != null) {
            for (Iterator<Object> it = rows.iterator(); it.hasNext(); ) {
                if (it.next() == row) {
                    it.remove();
                    break;
                }
            }
        }
        MANAGED.remove(row);
        // Only RealmList fields are cleaned here, so a to-one field still points at the deleted
        // object, while Realm sets links to a deleted object to null.
        for (Map.Entry<Class<?>, List<Object>> e : tables.entrySet()) {
            for (Field f : storedFields(e.getKey())) {
                if (!RealmList.class.isAssignableFrom(f.getType())) {
                    continue;
                }
                for (Object owner : e.getValue()) {
                    List<?> list = (List<?>) get(f, owner);
                    if (list != null) {
                        for (Iterator<?> it = list.iterator(); it.hasNext(); ) {
                            if (it.next() == row) {
                                it.remove();
                            }
                        }
                    }
                }
            }
        }
        version++;
    }

    synchronized void deleteAll(Class<?> clazz) {
        checkWrite();
        List<Object> rows = tables.get(clazz);
        if (rows != null) {
            for (Object row : new ArrayList<>(rows)) {
                delete(row);
            }
        }
    }

    // ---- copying ----

    /** Copies an object graph into this store; objects it already holds are kept as they are. */
    Object copyIn(Object source, Map<Object, Object> done) {
        if (storeOf(source) == this) {
            return source;
        }
        Object copied = done.get(source);
        if (copied != null) {
            return copied;
        }
        Object row = newInstance(source.getClass());
        done.put(source, row);
        for (Field f : storedFields(source.getClass())) {
            Object value = get(f, source);
            if (value instanceof RealmModel) {
                value = copyIn(value, done);
            } else if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object item : (RealmList<?>) value) {
                    list.add(item instanceof RealmModel ? copyIn(item, done) : item);
                }
                value = list;
            } else if (value instanceof byte[]) {
                value = ((byte[]) value).clone();
            }
            set(f, row, value);
        }
        add(row);
        return row;
    }

    /** Copies a stored object graph out as unmanaged objects. */
    static Object copyOut(Object source, Map<Object, Object> done) {
        Object copied = done.get(source);
        if (copied != null) {
            return copied;
        }
        Object copy = newInstance(source.getClass());
        done.put(source, copy);
        for (Field f : storedFields(source.getClass())) {
            Object value = get(f, source);
            if (value instanceof RealmModel) {
                value = copyOut(value, done);
            } else if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object item : (RealmList<?>) value) {
                    list.add(item instanceof RealmModel ? copyOut(item, done) : item);
                }
                value = list;
            } else if (value instanceof byte[]) {
                value = ((byte[]) value).clone();
            }
            set(f, copy, value);
        }
        return copy;
    }

    // ---- reflection ----

    private static <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not create an instance of " + clazz.getName()
                    + "; a model class needs a no-argument constructor", e);
        }
    }

    /** The fields Realm stores: declared in the model class and its superclasses below RealmObject. */
    static List<Field> storedFields(Class<?> clazz) {
        return STORED_FIELDS.computeIfAbsent(clazz, c -> {
            List<Field> fields = new ArrayList<>();
            for (Class<?> k = c; k != null && k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                            || f.isAnnotationPresent(Ignore.class)) {
                        continue;
                    }
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
            return fields;
        });
    }

    private static Object get(Field f, Object owner) {
        try {
            return f.get(owner);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field f, Object owner, Object value) {
        try {
            f.set(owner, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads a named field of a model class: its stored field, or else its public getter. */
    static Accessor accessor(Class<?> clazz, String fieldName) {
        Map<String, Accessor> byName = ACCESSORS.computeIfAbsent(clazz, c -> new ConcurrentHashMap<>());
        Accessor accessor = byName.get(fieldName);
        if (accessor == null) {
            accessor = findAccessor(clazz, fieldName);
            byName.put(fieldName, accessor);
        }
        return accessor;
    }

    private static Accessor findAccessor(Class<?> clazz, String fieldName) {
        for (Field f : storedFields(clazz)) {
            if (f.getName().equals(fieldName)) {
                return new Accessor(f.getType(), f, null);
            }
        }
        // Realm has no getter fallback like this one, since it finds names only among the fields
        // of the model class.
        if (!fieldName.isEmpty()) {
            String cap = fieldName.substring(0, 1).toUpperCase(Locale.ROOT) + fieldName.substring(1);
            for (String getter : new String[]{"get" + cap, "is" + cap}) {
                try {
                    Method m = clazz.getMethod(getter);
                    if (m.getReturnType() != void.class && !Modifier.isStatic(m.getModifiers())) {
                        return new Accessor(m.getReturnType(), null, m);
                    }
                } catch (NoSuchMethodException ignored) {
                    // try the next form
                }
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '"
                + clazz.getSimpleName() + "'.");
    }

    static final class Accessor {
        final Class<?> type;
        private final Field field;
        private final Method getter;

        Accessor(Class<?> type, Field field, Method getter) {
            this.type = type;
            this.field = field;
            this.getter = getter;
        }

        Object read(Object owner) {
            try {
                return field != null ? field.get(owner) : getter.invoke(owner);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
