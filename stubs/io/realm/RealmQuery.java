/*
 * Stand-in for Realm's io.realm.RealmQuery: filters (all must hold) and a sort over the objects of
 * one class in an in-memory store. Fields are read by name from the bean (its field, else its
 * getter); comparing a field with a value of another kind is an error, as in Realm.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class RealmQuery<E> {

    interface Condition {
        boolean test(Object row);
    }

    private final RealmStore store;
    private final Class<E> clazz;
    private final List<Condition> conditions = new ArrayList<>();
    private final List<Comparator<Object>> orders = new ArrayList<>();

    RealmQuery(RealmStore store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addEquality(fieldName, value, false);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return addEquality(fieldName, value, false);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return addEquality(fieldName, value, false);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return addEquality(fieldName, value, true);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        final RealmStore.Accessor accessor = RealmStore.accessor(clazz, fieldName);
        final int sign = sortOrder == Sort.DESCENDING ? -1 : 1;
        orders.add(new Comparator<Object>() {
            @Override
            public int compare(Object a, Object b) {
                return sign * compareValues(accessor.read(a), accessor.read(b));
            }
        });
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this);
    }

    /** The first matching object (in sort order, if sorted), or null. */
    public E findFirst() {
        // Runs at once with no thread or closed-Realm check, unlike Realm, which throws when a
        // query is used from a thread other than that of its Realm.
        List<E> rows = evaluate();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public long count() {
        return evaluate().size();
    }

    RealmStore store() {
        return store;
    }

    /** Runs the query against the store's current objects. */
    List<E> evaluate() {
        List<E> result = new ArrayList<>();
        for (E row : store.rows(clazz)) {
            boolean match = true;
            for (Condition c : conditions) {
                if (!c.test(row)) {
                    match = false;
                    break;
                }
            }
            if (match) {
                result.add(row);
            }
        }
        if (!orders.isEmpty()) {
            result.sort(new Comparator<Object>() {
                @Override
                public int compare(Object a, Object b) {
                    for (Comparator<Object> order : orders) {
                        int c = order.compare(a, b);
                        if (c != 0) {
                            return c;
                        }
                    }
                    return 0;
                }
            });
        }
        return result;
    }

    private RealmQuery<E> addEquality(final String fieldName, final Object value, final boolean negate) {
        // Names are looked up on this class alone, with a getter as fallback, so a linked path
        // such as "owner.name" fails here, while Realm resolves names against its schema and
        // accepts such paths.
        final RealmStore.Accessor accessor = RealmStore.accessor(clazz, fieldName);
        checkType(fieldName, accessor.type, value);
        conditions.add(new Condition() {
            @Override
            public boolean test(Object row) {
                Object actual = accessor.read(row);
                boolean equal = actual == null || value == null ? actual == value : compareValues(actual, value) == 0;
                return equal != negate;
            }
        });
        return this;
    }

    private void checkType(String fieldName, Class<?> fieldType, Object value) {
        boolean ok;
        if (value instanceof String) {
            ok = fieldType == String.class;
        } else if (value instanceof Number) {
            ok = isNumeric(fieldType);
        } else {
            ok = true;
        }
        if (!ok) {
            throw new IllegalArgumentException("Field '" + fieldName + "' of '" + clazz.getSimpleName()
                    + "' is " + fieldType.getSimpleName() + ", not comparable with "
                    + value.getClass().getSimpleName() + ".");
        }
    }

    private static boolean isNumeric(Class<?> t) {
        return t == int.class || t == long.class || t == short.class || t == byte.class
                || t == float.class || t == double.class || Number.class.isAssignableFrom(t);
    }

    /** Orders values as Realm does: null first, numbers by value, others by their natural order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compareValues(Object a, Object b) {
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        if (a instanceof Number && b instanceof Number) {
            Number x = (Number) a;
            Number y = (Number) b;
            if (x instanceof Double || x instanceof Float || y instanceof Double || y instanceof Float) {
                return Double.compare(x.doubleValue(), y.doubleValue());
            }
            return Long.compare(x.longValue(), y.longValue());
        }
        if (a instanceof Comparable && a.getClass() == b.getClass()) {
            return ((Comparable) a).compareTo(b);
        }
        return a.equals(b) ? 0 : a.toString().compareTo(b.toString());
    }
}
