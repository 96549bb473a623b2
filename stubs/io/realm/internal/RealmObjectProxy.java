// In-memory stand-in of the io.realm API used by this app. No class implements this interface
// here (objects are stored as they are), so YKMessage's "instanceof RealmObjectProxy" is false.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
