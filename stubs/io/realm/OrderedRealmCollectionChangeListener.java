// In-memory stand-in of the io.realm API used by this app: called on the registering thread's
// Looper after a commit changed the results (membership, order or a field of an element).
package io.realm;

public interface OrderedRealmCollectionChangeListener<T> {
    /** changeSet is null for the first call after an async query has loaded. */
    void onChange(T collection, OrderedCollectionChangeSet changeSet);
}
