// Stand-in for the platform's database route: every route leads to the one connection that TX holds.
package kd.bos.db;

public class DBRoute {
    private final String routeKey;

    public DBRoute(String routeKey) {
        this.routeKey = routeKey;
    }
}
