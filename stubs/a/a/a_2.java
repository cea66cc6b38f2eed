// Stand-in for PermissionsDispatcher's GrantableRequest under its shrunk name a.a.a (written
// a_2 where the name clashed): a request that can also be told the permission was granted, c().
package a.a;

public interface a_2 extends b {

    void c();
}
