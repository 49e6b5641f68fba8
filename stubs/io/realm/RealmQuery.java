// Stand-in for Realm's query: equality filters on field names over the in-memory store.
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import i.b.m_2;
import i.b.w;

public class RealmQuery<E> {

    private final m_2 realm;
    private final Class<E> type;
    private final List<Object[]> filters = new ArrayList<>();

    public RealmQuery(m_2 realm, Class<E> type) {
        this.realm = realm;
        this.type = type;
    }

    /** equalTo(field, Integer) */
    public RealmQuery<E> a(String field, Integer value) {
        filters.add(new Object[]{field, value});
        return this;
    }

    /** equalTo(field, Long) */
    public RealmQuery<E> a(String field, Long value) {
        filters.add(new Object[]{field, value});
        return this;
    }

    /** findAll() */
    public w<E> a() {
        List<E> found = new ArrayList<>();
        for (Object object : realm.objects) {
            if (type.isInstance(object) && matches(object)) {
                found.add(type.cast(object));
            }
        }
        return new w<>(found);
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
