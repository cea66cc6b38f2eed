// Stand-in for PermissionsDispatcher's permissions.dispatcher.PermissionRequest: the pending
// request a rationale dialog either lets go on to the system prompt or cancels.
package permissions.dispatcher;

public interface PermissionRequest {

    void proceed();

    void cancel();
}
