// Stand-in for Realm's model base class, over the in-memory store of Realm.
package io.realm;

public abstract class RealmObject {

    /** Removes this object from the store; only inside a transaction. */
    public void deleteFromRealm() {
        Realm realm = Realm.getDefaultInstance();
        realm.checkInTransaction();
        // An object that was never stored is skipped here, unlike Realm, which throws for an
        // unmanaged object.
        realm.objects.remove(this);
    }
}
