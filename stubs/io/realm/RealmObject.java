// Stand-in for Realm's io.realm.RealmObject (Realm's Android library needs its native core, which
// is not served). A plain base class: the stand-in store (Realm) keeps the objects themselves.
package io.realm;

/**
 * Empty here, while Realm's RealmObject offers isValid, deleteFromRealm and change listeners.
 */
public abstract class RealmObject {
}
