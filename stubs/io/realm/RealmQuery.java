// Stand-in for Realm's query: equality filters on field names over the in-memory store.
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Field names are checked only in findAll, so a bad one throws there, not at equalTo as in Realm.
 */
public class RealmQuery<E> {

    private final Realm realm;
    private final Class<E> type;
    private final List<Object[]> filters = new ArrayList<>();

    public RealmQuery(Realm realm, Class<E> type) {
        this.realm = realm;
        this.type = type;
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        filters.add(new Object[]{field, value});
        return this;
    }

    public RealmQuery<E> equalTo(String field, Long value) {
        filters.add(new Object[]{field, value});
        return this;
    }

    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (Object object : realm.objects) {
            if (type.isInstance(object) && matches(object)) {
                found.add(type.cast(object));
            }
        }
        return new RealmResults<>(found);
    }

    private boolean matches(Object object) {
        for (Object[] filter : filters) {
            try {
                if (!Objects.equals(object.getClass().getField((String) filter[0]).get(object), filter[1])) {
                    return false;
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Invalid field name: " + filter[0], e);
            }
        }
        return true;
    }
}
