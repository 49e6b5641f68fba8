// Stand-in for Realm's query results (io.realm.RealmResults): a snapshot list that sorts by field names.
package i.b;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;

@SuppressWarnings({"unchecked", "rawtypes"})
public class w<E> extends ArrayList<E> {

    public w(Collection<E> items) {
        super(items);
    }

    /** sort(field, order) */
    public w<E> a(String field, z order) {
        w<E> sorted = new w<>(this);
        sorted.sort(comparator(field, order));
        return sorted;
    }

    /** sort(field1, order1, field2, order2) */
    public w<E> a(String field1, z order1, String field2, z order2) {
        w<E> sorted = new w<>(this);
        sorted.sort(comparator(field1, order1).thenComparing(comparator(field2, order2)));
        return sorted;
    }

    /** first(); throws when there are no results. */
    public E a() {
        if (isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return get(0);
    }

    static Comparator<Object> comparator(String field, z order) {
        Comparator<Object> ascending = (x, y) -> {
            Comparable a = (Comparable) value(x, field);
            Comparable b = (Comparable) value(y, field);
            if (a == null || b == null) {
                return a == b ? 0 : a == null ? -1 : 1;
            }
            return a.compareTo(b);
        };
        return order == z.ASCENDING ? ascending : ascending.reversed();
    }

    static Object value(Object object, String field) {
        try {
            return object.getClass().getField(field).get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Invalid field name: " + field, e);
        }
    }
}
