// Stand-in for PermissionsDispatcher's PermissionRequest under its shrunk name a.a.b:
// a() goes on with the request, b() cancels it. proceed()/cancel() are the same two calls under
// the names the rationale dialogs use.
package a.a;

public interface b extends permission.request.PermissionCallback2, permissions.request.PermissionCallback2 {

    @Override
    void a();

    @Override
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
