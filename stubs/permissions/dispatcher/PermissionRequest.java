// A small stand-in of the PermissionsDispatcher library (permissions.dispatcher), written for this
// app.
package permissions.dispatcher;

/**
 * Handed to a rationale method: proceed() asks the system for the permission, cancel() gives up.
 */
public interface PermissionRequest {
    void proceed();

    void cancel();
}
