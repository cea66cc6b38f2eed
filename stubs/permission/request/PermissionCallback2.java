// Stand-in for permission.request.PermissionCallback2, the type the app's Alipay and web
// rationale dialogs take: a pending permission request, a() / proceed() to go on to the system
// prompt, b() / cancel() to drop it. The app's a.a.b callbacks are of this type.
package permission.request;

import permissions.dispatcher.PermissionRequest;

public interface PermissionCallback2 extends PermissionRequest {

    void a();

    void b();
}
