/* Stand-in for Realm's io.realm.OrderedCollectionChangeSet (no caller reads one). */
package io.realm;

public interface OrderedCollectionChangeSet {
}
