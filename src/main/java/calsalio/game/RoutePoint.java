/*
 * A mutable integer x,y coordinate used as one entry of a RoutePath.
 */
package calsalio.game;

final class RoutePoint {
    public int x;
    public int y;

    public RoutePoint() {
    }
}
