/*
 * Holds the shared, static list of object templates that ObjectLayer looks up by index. A
 * template's id is its position in the list, counting across every loadTemplates call since the
 * last clearTemplates. getTemplate returns null for any id outside the list.
 */
package calsalio.game;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public final class ObjectRegistry {

    private static Vector templates = new Vector();

    static void clearTemplates() {
        templates.removeAllElements();
    }

    static ObjectTemplate getTemplate(int id) {
        if (id < 0 || id >= templates.size()) {
            return null;
        }
        return (ObjectTemplate) templates.elementAt(id);
    }

    /**
     * Appends count templates without clearing the list. Each is an int name length, that many
     * bytes widened one by one to chars, an int frame span, an int height and a one-byte type
     * code.
     */
    public static int loadTemplates(DataInputStream is) throws IOException {
        int count = is.readInt();
        System.out.println(new StringBuffer().append("TmpObjects = ").append(count).toString());
        for (int i = 0; i < count; i++) {
            int nameLen = is.readInt();
            char[] chars = new char[nameLen];
            for (int c = 0; c < nameLen; c++) {
                chars[c] = (char) is.readByte();
            }
            String name = new String(chars);
            int frameSpan = is.readInt();
            int height = is.readInt();
            byte typeCode = is.readByte();
            ObjectTemplate t = new ObjectTemplate();
            t.name = new String(name);
            t.frameSpan = frameSpan;
            t.height = height;
            t.typeCode = typeCode;
            templates.addElement(t);
        }
        return 1;
    }
}
