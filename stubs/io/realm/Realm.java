// Stand-in for Realm: one in-memory store shared by every instance; writes only inside a transaction.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class Realm {

    private static final Realm INSTANCE = new Realm();

    public final List<Object> objects = new ArrayList<>();
    public boolean inTransaction;

    public static Realm getDefaultInstance() {
        return INSTANCE;
    }

    public <E> RealmQuery<E> where(Class<E> type) {
        return new RealmQuery<>(this, type);
    }

    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
    }

    /**
     * Returns the argument itself, unlike Realm, which returns a managed copy.
     */
    public <E> E copyToRealm(E object) {
        checkInTransaction();
        objects.add(object);
        return object;
    }

    /** Every instance shares the one in-memory store, so there is nothing to release. */
    public void close() {
    }

    void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }
}
