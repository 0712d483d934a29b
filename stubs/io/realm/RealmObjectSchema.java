/*
 * Stand-in for Realm's io.realm.RealmObjectSchema: one class of an in-memory store as a migration
 * sees it. addField records the field; the stored objects are Java objects that already carry
 * every field of their class, so adding a column only gives a REQUIRED String field of the
 * existing objects its default "" where it is null, as Realm does for existing rows.
 */
package io.realm;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class RealmObjectSchema {
    private final RealmStore store;
    private final String className;
    private final Map<String, Class<?>> addedFields = new LinkedHashMap<>();

    RealmObjectSchema(RealmStore store, String className) {
        this.store = store;
        this.className = className;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        if (fieldName == null || fieldName.isEmpty()) {
            throw new IllegalArgumentException("Field name can not be null or empty");
        }
        if (fieldType == null) {
            throw new IllegalArgumentException("Non-null 'fieldType' required.");
        }
        if (addedFields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
        addedFields.put(fieldName, fieldType);
        Set<FieldAttribute> set = EnumSet.noneOf(FieldAttribute.class);
        if (attributes != null) {
            set.addAll(Arrays.asList(attributes));
        }
        if (fieldType == String.class && set.contains(FieldAttribute.REQUIRED)) {
            for (Object row : store.rowsOfClassNamed(className)) {
                for (java.lang.reflect.Field f : RealmStore.storedFields(row.getClass())) {
                    if (f.getName().equals(fieldName) && f.getType() == String.class) {
                        try {
                            if (f.get(row) == null) {
                                f.set(row, "");
                            }
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                }
            }
        }
        return this;
    }
}
