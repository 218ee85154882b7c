/*
 * Keeps an ordered array of object layers read from a binary stream and draws any inclusive range
 * of them for a camera position. loadLayers clears the previous set and reads a layer count. Each
 * new ObjectLayer then reads its own objects from the same stream in turn, so layer data must
 * follow the count back to back.
 */
package calsalio.game;

import java.io.DataInputStream;
import java.io.IOException;

public final class LayerSet {

    private ObjectLayer[] layers = null;
    private int layerCount = 0;

    public final int loadLayers(DataInputStream is) throws IOException {
        clearLayers();
        this.layerCount = is.readInt();
        this.layers = new ObjectLayer[this.layerCount];
        for (int i = 0; i < this.layerCount; i++) {
            this.layers[i] = new ObjectLayer();
            this.layers[i].loadObjects(is);
        }
        return 1;
    }

    public final ObjectLayer getLayer(int idx) {
        return this.layers[idx];
    }

    public final int getLayerCount() {
        return layerCount;
    }

    /**
     * Clamps the inclusive range to existing layers. With 6 layers, drawLayers(3, 9, ...) draws
     * layers 3 to 5, and a from greater than to draws nothing.
     */
    public final void drawLayers(int from, int to, float camX, float camY) {
        if (from < 0) {
            from = 0;
        }
        if (to >= this.layerCount) {
            to = this.layerCount - 1;
        }
        for (int i = from; i <= to; i++) {
            this.layers[i].drawObjects(camX, camY);
        }
    }

    public final void clearLayers() {
        if (this.layers != null) {
            for (int i = 0; i < this.layerCount; i++) {
                if (this.layers[i] != null) {
                    this.layers[i].clearObjects();
                    this.layers[i] = null;
                }
            }
            this.layers = null;
        }
        this.layerCount = 0;
    }
}
