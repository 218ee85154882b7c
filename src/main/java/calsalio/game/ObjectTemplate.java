/*
 * Plain record of one object kind as read by ObjectRegistry: its image name, height, frame span
 * and transform code.
 */
package calsalio.game;

public final class ObjectTemplate {

    public String name;
    public int height;
    public int frameSpan;
    public int typeCode;

    public ObjectTemplate() {
    }
}
