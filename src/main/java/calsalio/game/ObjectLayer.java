/*
 * Reads one layer's placed objects from a stream, turns each record into a LayerObject and draws
 * the list with simple frame animation. Each record starts with a template index resolved through
 * ObjectRegistry, so templates must be loaded first, and then a packed position. The template's
 * image name decides whether the object is a route marker that only sets a boolean or a sprite
 * loaded from /gameplay/. Drawing and animation timing use RaceScreen's static scale and the
 * current RaceScreen instance's elapsedTime, and each object's frame state lives on the
 * LayerObject itself.
 */
package calsalio.game;

import calsalio.core.Game;
import calsalio.gfx.Draw;
import calsalio.gfx.SpriteCache;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public final class ObjectLayer {

    private Vector objects = new Vector();

    /**
     * Replaces the layer's contents. The stream holds an int count, then for each object a
     * one-byte template index and an int packed position. Records with an unknown index are logged
     * and skipped, and objects whose required sprite fails to load are dropped.
     */
    public final int loadObjects(DataInputStream is) throws IOException {
        this.objects.removeAllElements();
        int count = is.readInt();
        for (int i = 0; i < count; i++) {
            // The byte is sign-extended, so indexes 128 to 255 arrive as negative numbers, which
            // getTemplate rejects.
            byte templateIdx = is.readByte();
            ObjectTemplate tpl = ObjectRegistry.getTemplate(templateIdx);
            if (tpl == null) {
                System.out.println(new StringBuffer().append("ERROR: Bad object ID (").append(templateIdx).append(")").toString());
            } else {
                new String(tpl.name);
                LayerObject obj = new LayerObject();
                boolean flag = false;
                ObjectTemplate obj2 = ObjectRegistry.getTemplate(templateIdx);
                if (obj2 == null) {
                    System.out.println(new StringBuffer().append("ERROR: Bad object ID (").append(templateIdx).append(")").toString());
                }
                // Upper 16 bits hold x in sign-magnitude form, lower 16 bits hold y.
                int packed = is.readInt();
                // The arithmetic shift copies the sign bit, but masking with 0x7FFF discards it.
                // For packed 0x80050064, bit 15 of the high half is set, so x = -5 and y = 0x64 =
                // 100; y always falls in 0 to 65535.
                int posX = packed >> 16;
                if ((posX & 0x8000) > 0) {
                    posX = -(posX & 0x7FFF);
                }
                int posY = packed & 0xFFFF;
                obj.x = posX;
                obj.y = posY;
                String s1 = new String(obj2.name);
                obj.frameSpan = obj2.frameSpan;
                obj.transform = obj2.typeCode;
                // Marker images (checkpoint, edge and trackpoint) get no texture and are always
                // kept; the checkpoint marker sets no field at all. Any other name requires a
                // sprite.
                if (s1.intern() != "checkpoint_marker.png") {
                    if (s1.intern() == "start_left_edge_marker.png") {
                        obj.startLeftEdge = true;
                    } else if (s1.intern() == "left_edge_marker.png") {
                        obj.leftEdge = true;
                    } else if (s1.intern() == "start_right_edge_marker.png") {
                        obj.startRightEdge = true;
                    } else if (s1.intern() == "right_edge_marker.png") {
                        obj.rightEdge = true;
                    } else if (s1.intern() == "trackpoint_marker.png") {
                        obj.trackPoint = true;
                    } else if (s1.intern() == "start_trackpoint_marker.png") {
                        obj.startTrackPoint = true;
                    } else {
                        flag = true;
                        // Only these ten flag images animate back and forth in drawObjects; other
                        // textured objects step at random.
                        if (s1.intern() == "flag_aus.png" || s1.intern() == "flag_can.png" || s1.intern() == "flag_fin.png" || s1.intern() == "flag_fr.png" || s1.intern() == "flag_german.png" || s1.intern() == "flag_ita.png" || s1.intern() == "flag_nor.png" || s1.intern() == "flag_swe.png" || s1.intern() == "flag_switz.png" || s1.intern() == "flag_usa.png") {
                            obj.isFlag = true;
                        }
                        obj.texture = SpriteCache.getOrLoad(new StringBuffer().append("/gameplay/").append(s1).toString(), 0, 0, null, null);
                    }
                }
                // Transform codes 1 and 2 are swapped, anything else non-zero becomes 3.
                if (obj.transform != 0) {
                    if (obj.transform == 1) {
                        obj.transform = 2;
                    } else if (obj.transform == 2) {
                        obj.transform = 1;
                    } else {
                        obj.transform = 3;
                    }
                } else {
                    obj.transform = 0;
                }
                int i5 = 1;
                // Non-marker objects whose sprite came back null are logged and left out of the
                // layer.
                if (flag && obj.texture == null) {
                    System.out.println(new StringBuffer().append("(nRecquireTexture>0 && m_Texture==null) [").append(s1).append("]").toString());
                    i5 = 0;
                } else {
                    obj.frameCount = 1;
                    // frameSpan is in world units, so one frame is frameSpan / scale pixels wide.
                    // With span 64 and scale 2, a 128-pixel texture gives 4 frames; a texture
                    // narrower than one frame gives 0, which is raised to 1.
                    if (obj.texture != null && obj.frameSpan > 0) {
                        int span = obj.frameSpan;
                        int frameWidth = span / RaceScreen.scale;
                        obj.frameCount = obj.texture.getWidth() / frameWidth;
                        if (obj.frameCount == 0) {
                            obj.frameCount = 1;
                        }
                    }
                }
                if (i5 > 0) {
                    this.objects.addElement(obj);
                }
            }
        }
        return 1;
    }

    public final int getObjectCount() {
        return this.objects.size();
    }

    public final LayerObject getObject(int n) {
        return (LayerObject) this.objects.elementAt(n);
    }

    public final void clearObjects() {
        this.objects.removeAllElements();
    }

    /**
     * Each object's screen position is its world position minus the camera, divided by scale: x
     * 900 with camX 500 and scale 2 lands at 200. Multi-frame sprites change frame at most once
     * per interval of RaceScreen elapsed time and draw one frame-wide slice of the texture.
     * Single-frame ones are drawn whole.
     */
    public final void drawObjects(float camX, float camY) {
        int count = this.objects.size();
        for (int i = 0; i < count; i++) {
            LayerObject obj = (LayerObject) this.objects.elementAt(i);
            if (obj.isFlag) {
                int relX = obj.x - (int) camX;
                int relY = obj.y - (int) camY;
                int screenX = relX / RaceScreen.scale;
                int screenY = relY / RaceScreen.scale;
                if (obj.frameCount > 1) {
                    int frameWidth = obj.texture.getWidth() / obj.frameCount;
                    // Flags animate back and forth through their frames.
                    if (RaceScreen.instance.elapsedTime - obj.lastFrameTime > 70) {
                        // With 4 frames the sequence is 0, 1, 2, 3, 2, 1, 0, and so on. Direction
                        // 0 counts up and 1 counts down.
                        if (obj.frameDirection == 0) {
                            obj.frame++;
                            if (obj.frame >= obj.frameCount - 1) {
                                obj.frame = obj.frameCount - 1;
                                obj.frameDirection = 1;
                            }
                        } else {
                            obj.frame--;
                            if (obj.frame <= 0) {
                                obj.frame = 0;
                                obj.frameDirection = 0;
                            }
                        }
                        obj.lastFrameTime = RaceScreen.instance.elapsedTime;
                    }
                    Draw.drawSpriteRegion(obj.texture, frameWidth * obj.frame, 0, frameWidth, obj.texture.getHeight(), obj.transform, screenX, screenY, 20);
                } else {
                    Draw.drawSpriteClipped(obj.texture, screenX, screenY, obj.transform);
                }
            } else {
                int relX = obj.x - (int) camX;
                int relY = obj.y - (int) camY;
                int screenX = relX / RaceScreen.scale;
                int screenY = relY / RaceScreen.scale;
                if (obj.frameCount > 1) {
                    int frameWidth = obj.texture.getWidth() / obj.frameCount;
                    // Other animated objects step randomly by -1, 0 or +1 frames.
                    if (RaceScreen.instance.elapsedTime - obj.lastFrameTime > 100) {
                        int step = Game.random.nextInt(3) - 1;
                        // The result is then clamped so the frame stays within 0 to frameCount-1;
                        // for example, frame 0 stepping -1 stays at 0.
                        obj.frame += step;
                        if (obj.frame < 0) {
                            obj.frame = 0;
                        }
                        if (obj.frame >= obj.frameCount) {
                            obj.frame = obj.frameCount - 1;
                        }
                        obj.lastFrameTime = RaceScreen.instance.elapsedTime;
                    }
                    Draw.drawSpriteRegion(obj.texture, frameWidth * obj.frame, 0, frameWidth, obj.texture.getHeight(), obj.transform, screenX, screenY, 20);
                } else {
                    Draw.drawSpriteClipped(obj.texture, screenX, screenY, obj.transform);
                }
            }
        }
    }
}
