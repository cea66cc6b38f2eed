// Stand-in for permissions.request.PermissionCallback2, the type the app's record-permission
// rationale dialog takes: a pending permission request to proceed with or cancel. The app's
// a.a.b callbacks are of this type.
package permissions.request;

import permissions.dispatcher.PermissionRequest;

public interface PermissionCallback2 extends PermissionRequest {
}
