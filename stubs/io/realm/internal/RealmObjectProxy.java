// Stand-in for Realm's managed object proxy interface; plain model objects never implement it.
package io.realm.internal;

public interface RealmObjectProxy {

    /** Sets up the proxy's object context. */
    void realm$injectObjectContext();
}
