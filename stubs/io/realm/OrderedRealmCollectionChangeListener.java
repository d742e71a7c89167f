/* Stand-in for Realm's io.realm.OrderedRealmCollectionChangeListener; this replacement passes no change set. */
package io.realm;

public interface OrderedRealmCollectionChangeListener<T> {
    void onChange(T t, OrderedCollectionChangeSet changeSet);
}
