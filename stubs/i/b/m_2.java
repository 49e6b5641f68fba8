// Stand-in for Realm (io.realm.Realm): one in-memory store shared by every instance; writes only inside a transaction.
package i.b;

import java.util.ArrayList;
import java.util.List;

import io.realm.RealmQuery;

public class m_2 {

    private static final m_2 INSTANCE = new m_2();

    public final List<Object> objects = new ArrayList<>();
    public boolean inTransaction;

    /** getDefaultInstance() */
    public static m_2 x() {
        return INSTANCE;
    }

    /** where(Class) */
    public <E> RealmQuery<E> b(Class<E> type) {
        return new RealmQuery<>(this, type);
    }

    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        inTransaction = true;
    }

    /** commitTransaction() */
    public void f() {
        checkInTransaction();
        inTransaction = false;
    }

    /** copyToRealm(object) */
    public <E> E a(E object) {
        checkInTransaction();
        objects.add(object);
        return object;
    }

    /** close(): every instance shares the one in-memory store, so there is nothing to release. */
    public void close() {
    }

    void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }
}
