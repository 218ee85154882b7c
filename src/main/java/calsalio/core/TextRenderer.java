package calsalio.core;

import calsalio.gfx.Draw;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text drawing with the device fonts of GameFont, in white, through Draw's Graphics.
 */
public final class TextRenderer {

    /**
     * Anchors as in Graphics; VCENTER, which drawString refuses, centres the text's height on y.
     */
    public static void drawText(String text, int x, int y, int anchor, int fontId) {
        Font font = GameFont.get(fontId).font;
        // The anchor is split into its horizontal and vertical bits, so VCENTER can be replaced.
        int h = anchor & (Graphics.LEFT | Graphics.HCENTER | Graphics.RIGHT);
        int v = anchor & (Graphics.TOP | Graphics.BOTTOM | Graphics.BASELINE);
        if ((anchor & Graphics.VCENTER) != 0) {
            // A 16 px font with y = 100 draws with its top at 92.
            y -= font.getHeight() / 2;
            v = Graphics.TOP;
        }
        // With no bit given, the text is drawn TOP | LEFT.
        if (h == 0) {
            h = Graphics.LEFT;
        }
        if (v == 0) {
            v = Graphics.TOP;
        }
        Graphics g = Draw.getGraphics();
        g.setFont(font);
        g.setColor(0xFFFFFF);
        g.drawString(text, x, y, h | v);
    }

    /** Draws the lines one under another, the first at y. */
    public static void drawText(Vector lines, int x, int y, int anchor, int fontId) {
        int step = GameFont.get(fontId).getLineHeight();
        for (int i = 0; i < lines.size(); i++) {
            drawText((String) lines.elementAt(i), x, y + i * step, anchor, fontId);
        }
    }

    public static Vector wrapText(String text, String separator, int width) {
        // Font 0, the body font.
        return wrapText(text, separator, width, 0);
    }

    /**
     * Splits the text into lines: the separator breaks a line, and words wrap so that no line is
     * wider than width (a longer word stands alone on its line).
     */
    public static Vector wrapText(String text, String separator, int width, int fontId) {
        Vector lines = new Vector();
        Font font = GameFont.get(fontId).font;
        int start = 0;
        // "<=" lets a text that ends in the separator give a final empty line. An empty text gives
        // one empty line.
        while (start <= text.length()) {
            int end = separator.length() > 0 ? text.indexOf(separator, start) : -1;
            if (end < 0) {
                end = text.length();
            }
            String paragraph = text.substring(start, end);
            // With an empty separator this steps past the end, so the whole text is one paragraph.
            start = end + Math.max(separator.length(), 1);
            StringBuffer line = new StringBuffer();
            int pos = 0;
            while (pos < paragraph.length()) {
                int space = paragraph.indexOf(' ', pos);
                if (space < 0) {
                    space = paragraph.length();
                }
                String word = paragraph.substring(pos, space);
                pos = space + 1;
                // Runs of spaces give empty words, which are skipped, so spaces collapse to one.
                if (word.length() == 0) {
                    continue;
                }
                // The first word of a line is placed whatever its width.
                if (line.length() == 0) {
                    line.append(word);
                } else if (font.stringWidth(line.toString() + " " + word) <= width) {
                    line.append(' ').append(word);
                } else {
                    lines.addElement(line.toString());
                    line = new StringBuffer(word);
                }
            }
            // Each paragraph ends its own line, even an empty one.
            lines.addElement(line.toString());
        }
        return lines;
    }

    /** "MM:SS:cc": minutes, seconds and hundredths; 83450 gives "01:23:45". */
    public static String formatTime(long ms) {
        StringBuffer sb = new StringBuffer();
        // Minutes are not wrapped: 100 minutes or more gives three digits.
        appendTwoDigits(sb, ms / 60000);
        sb.append(':');
        appendTwoDigits(sb, ms / 1000 % 60);
        sb.append(':');
        appendTwoDigits(sb, ms / 10 % 100);
        return sb.toString();
    }

    private static void appendTwoDigits(StringBuffer sb, long n) {
        // Pads only values under 10; a negative time is not padded.
        if (n < 10) {
            sb.append('0');
        }
        sb.append(n);
    }

    public static int getTextWidth(String s, int fontId) {
        return GameFont.get(fontId).font.stringWidth(s);
    }

    /** Nothing to prepare with a device font. */
    public static void prepare(String s, int fontId) {
    }

    /** Whether the point lies in the rectangle (right and bottom edges excluded). */
    public static boolean intersects(int px, int py, int rx, int ry, int rw, int rh) {
        // Example: (10, 5) lies in the rectangle at (0, 0) sized 10 by 10 only if x < 10, so it
        // does not.
        return px >= rx && px < rx + rw && py >= ry && py < ry + rh;
    }
}
