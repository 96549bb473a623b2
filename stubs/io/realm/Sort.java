// In-memory stand-in of the io.realm API used by this app: sort order. Ascending puts nulls first.
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
