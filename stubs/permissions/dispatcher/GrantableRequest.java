// A small stand-in of the PermissionsDispatcher library (permissions.dispatcher), written for this
// app.
package permissions.dispatcher;

/**
 * A request that also keeps the call's arguments: grant() runs the call once permission is given.
 */
public interface GrantableRequest extends PermissionRequest {
    void grant();
}
