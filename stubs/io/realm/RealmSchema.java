/*
 * Stand-in for Realm's io.realm.RealmSchema: the classes of an in-memory store, by simple class
 * name. A class is in the schema once the store holds a table for it or a migration created it.
 */
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class RealmSchema {
    private final RealmStore store;
    private final Map<String, RealmObjectSchema> classes = new HashMap<>();

    RealmSchema(RealmStore store) {
        this.store = store;
    }

    /** Returns the schema of the class, or null if the store has no such class. */
    public synchronized RealmObjectSchema get(String className) {
        RealmObjectSchema schema = classes.get(className);
        if (schema == null && store.hasClassNamed(className)) {
            schema = new RealmObjectSchema(store, className);
            classes.put(className, schema);
        }
        return schema;
    }

    public synchronized RealmObjectSchema create(String className) {
        if (className == null || className.isEmpty()) {
            throw new IllegalArgumentException("Null or empty class names are not allowed");
        }
        if (get(className) != null) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmObjectSchema schema = new RealmObjectSchema(store, className);
        classes.put(className, schema);
        return schema;
    }
}
