package calsalio.game;

import java.io.DataInputStream;

/**
 * A race map: the object layers, and the routes built from its marker objects (the left and right
 * track edges, and the middle points the computer riders follow).
 */
public final class Track {

    /**
     * The map's number from 0, or -1 until a map is loaded.
     */
    public int index = -1;
    private LayerSet layers = new LayerSet();
    private RoutePath leftRoute = null;
    private RoutePath rightRoute = null;
    private RoutePath points = null;

    /**
     * Reads the templates and then the layers of a map file such as "/map1.lrs".
     */
    public final void load(String path) {
        try {
            DataInputStream dis = new DataInputStream(getClass().getResourceAsStream(path));
            // The template registry is static: loading a map replaces the templates of the
            // previous one.
            ObjectRegistry.clearTemplates();
            ObjectRegistry.loadTemplates(dis);
            layers.loadLayers(dis);
            dis.close();
        } catch (Exception e) {
            System.out.println(new StringBuffer().append("ERROR: cannot load ").append(path).toString());
            return;
        }
        leftRoute = buildRoute(0);
        rightRoute = buildRoute(1);
        points = buildRoute(2);
        // The map number is the single character before ".lrs": "/map1.lrs" gives '1' - '1' = 0.
        index = path.charAt(path.length() - 5) - '1';
    }

    /**
     * The start marker of a kind (0 left edge, 1 right edge, 2 track point) first, then the
     * others, chained from it by orderPath.
     */
    private RoutePath buildRoute(int kind) {
        RoutePath route = new RoutePath();
        // Two passes put the start markers first; several start markers all come before the
        // others.
        for (int pass = 0; pass < 2; pass++) {
            for (int l = 0; l < layers.getLayerCount(); l++) {
                ObjectLayer layer = layers.getLayer(l);
                for (int i = 0; i < layer.getObjectCount(); i++) {
                    LayerObject o = layer.getObject(i);
                    boolean start = kind == 0 ? o.startLeftEdge : kind == 1 ? o.startRightEdge : o.startTrackPoint;
                    boolean other = kind == 0 ? o.leftEdge : kind == 1 ? o.rightEdge : o.trackPoint;
                    if (pass == 0 ? start : other) {
                        route.addPoint(o.x, o.y);
                    }
                }
            }
        }
        // Chains the points from the first one added.
        route.orderPath();
        return route;
    }

    RoutePath getLeftRoute() {
        return leftRoute;
    }

    RoutePath getRightRoute() {
        return rightRoute;
    }

    public final int pointCount() {
        // points is null until a load succeeds; calling this earlier throws NullPointerException.
        return points.size();
    }

    public final int pointX(int i) {
        return points.pointAt(i).x;
    }

    public final int pointY(int i) {
        return points.pointAt(i).y;
    }

    /**
     * Draws layers from..to (inclusive) with the camera's top-left corner at camX, camY.
     */
    public final void drawLayers(float camX, float camY, int from, int to) {
        // LayerSet takes the layer range before the camera position.
        layers.drawLayers(from, to, camX, camY);
    }
}
