// Stand-in for Realm's model base class (io.realm.RealmObject), over the in-memory store of m_2.
package i.b;

public abstract class t {

    /** Removes this object from the store; only inside a transaction. */
    public void deleteFromRealm() {
        m_2 realm = m_2.x();
        realm.checkInTransaction();
        realm.objects.remove(this);
    }
}
