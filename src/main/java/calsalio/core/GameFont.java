package calsalio.core;

import javax.microedition.lcdui.Font;

/**
 * A device font: 0 is the body font, 1 a larger bold one, 2 a small plain one. Each is created
 * on first use.
 */
public final class GameFont {
    /**
     * Three slots: an id outside 0 to 2 throws ArrayIndexOutOfBoundsException.
     */
    private static GameFont[] fonts = new GameFont[3];

    public Font font;

    private GameFont(Font font) {
        this.font = font;
    }

    public static GameFont get(int id) {
        if (fonts[id] == null) {
            if (id == 1) {
                fonts[id] = new GameFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE));
            } else if (id == 2) {
                fonts[id] = new GameFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            } else {
                fonts[id] = new GameFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
            }
        }
        return fonts[id];
    }

    public int getHeight() {
        return font.getHeight();
    }

    /**
     * No extra spacing: a line is exactly the font height.
     */
    public int getLineHeight() {
        return font.getHeight();
    }

    /** A device font draws plain text as it is. */
    public String convert(String s) {
        return s;
    }
}
