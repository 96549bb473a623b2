// In-memory stand-in of the io.realm API used by this app: marks the field that identifies an
// object; copyToRealmOrUpdate and createObject look objects up by it.
package io.realm.annotations;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
