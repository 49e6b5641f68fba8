// Stand-in for Realm's sort order (io.realm.Sort).
package i.b;

public enum z {
    ASCENDING,
    DESCENDING
}
