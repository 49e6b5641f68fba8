// Stand-in for Realm's query results: a snapshot list that sorts by field names.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;

/**
 * Unlike Realm's results, which throw UnsupportedOperationException on add or remove, this list
 * can be changed freely.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class RealmResults<E> extends ArrayList<E> {

    public RealmResults(Collection<E> items) {
        super(items);
    }

    public RealmResults<E> sort(String field, Sort order) {
        RealmResults<E> sorted = new RealmResults<>(this);
        sorted.sort(comparator(field, order));
        return sorted;
    }

    public RealmResults<E> sort(String field1, Sort order1, String field2, Sort order2) {
        RealmResults<E> sorted = new RealmResults<>(this);
        sorted.sort(comparator(field1, order1).thenComparing(comparator(field2, order2)));
        return sorted;
    }

    /** Throws when there are no results. */
    public E first() {
        if (isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return get(0);
    }

    static Comparator<Object> comparator(String field, Sort order) {
        Comparator<Object> ascending = (x, y) -> {
            Comparable a = (Comparable) value(x, field);
            Comparable b = (Comparable) value(y, field);
            if (a == null || b == null) {
                return a == b ? 0 : a == null ? -1 : 1;
            }
            return a.compareTo(b);
        };
        return order == Sort.ASCENDING ? ascending : ascending.reversed();
    }

    static Object value(Object object, String field) {
        try {
            return object.getClass().getField(field).get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Invalid field name: " + field, e);
        }
    }
}
