/* Stand-in for Realm's io.realm.RealmObject, the base class of the models. */
package io.realm;

public abstract class RealmObject {
}
