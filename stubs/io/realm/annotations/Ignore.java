// In-memory stand-in of the io.realm API used by this app: a field that is not stored, so it is
// not copied into the store or out by copyFromRealm, and cannot be queried.
package io.realm.annotations;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Ignore {
}
