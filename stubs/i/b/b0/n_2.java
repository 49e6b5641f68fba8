// Stand-in for Realm's managed object proxy interface; plain model objects never implement it.
package i.b.b0;

public interface n_2 {

    /** Sets up the proxy's object context. */
    void a();
}
