/*
 * Stores a list of integer route points and can reorder them into a closed loop. Points are added
 * in any order. orderPath then chains them by repeatedly taking the nearest unused point and
 * repeats the first point at the end, so after ordering, size() counts that point twice.
 */
package calsalio.game;

import java.util.Vector;

final class RoutePath {

    private Vector<RoutePoint> points = null;

    public RoutePath() {
        this.points = new Vector<RoutePoint>();
    }

    public final int size() {
        return points.size();
    }

    public final RoutePoint pointAt(int n) {
        if (n < 0 || n >= this.points.size()) {
            return null;
        }
        return (RoutePoint) this.points.elementAt(n);
    }

    public final void addPoint(int x, int y) {
        RoutePoint p = new RoutePoint();
        p.x = x;
        p.y = y;
        points.addElement(p);
    }

    // Reorders the points into a nearest-neighbour chain starting at the first point,
    // then closes the loop by appending a copy of the first point.
    final void orderPath() {
        int size = this.points.size();
        // With fewer than two points, the list is left as it is and no closing point is added.
        if (size >= 2) {
            Vector<RoutePoint> newPoints = new Vector<RoutePoint>();
            newPoints.addElement((RoutePoint)this.points.elementAt(0));
            this.points.removeElementAt(0);
            int lastX;
            int lastY;
            int bestIndex = 0;
            int minDist = 0;
            do {
                lastX = newPoints.elementAt(newPoints.size() - 1).x;
                lastY = newPoints.elementAt(newPoints.size() - 1).y;
                minDist = 100000000;
                bestIndex = -1;
                // Squared distances are compared, so no square root is needed. Ties keep the
                // earlier point, and only points with a squared distance under 100000000 (10000
                // units) can be chosen. From (0,0), the points (10,0) and (3,0) give the order
                // (0,0), (3,0), (10,0), (0,0).
                for (int i = 0; i < this.points.size(); ++i) {
                    int curX = this.points.elementAt(i).x;
                    int curY = this.points.elementAt(i).y;
                    int dist = (curX - lastX) * (curX - lastX) + (curY - lastY) * (curY - lastY);
                    if (dist < minDist) {
                        minDist = dist;
                        bestIndex = i;
                    }
                }
                newPoints.addElement(this.points.elementAt(bestIndex));
                this.points.removeElementAt(bestIndex);
            } while (this.points.size() > 0);
            this.points = newPoints;
            // The closing point is a new object, so changing it does not move the first one.
            RoutePoint point = new RoutePoint();
            point.x = (this.points.elementAt(0)).x;
            point.y = (this.points.elementAt(0)).y;
            this.points.addElement(point);
        }
    }
}
