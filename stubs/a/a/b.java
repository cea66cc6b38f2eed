// Stand-in for PermissionsDispatcher's PermissionRequest under its shrunk name a.a.b:
// a() goes on with the request, b() cancels it. proceed()/cancel() are the same two calls under
// the names the rationale dialogs use.
package a.a;

import permissions.dispatcher.PermissionRequest;

public interface b extends PermissionRequest {

    void a();

    void b();

    @Override
    default void proceed() {
        a();
    }

    @Override
    default void cancel() {
        b();
    }
}
