/*
 * Turns three-digit key sequences into toggles of static debug flags, and draws overlays for some
 * of those flags. handleCheatKey builds cheatCode from digit keys until a '#' toggles the flag
 * whose number matches. drawCheatOverlays reads flags 999, 777 and 444 on each call. All state is
 * static, so there is one shared entry sequence, and it survives between screens.
 */
package calsalio.menu2;

import calsalio.core.Game;
import calsalio.gfx.Draw;

public final class CheatCodes {
    
    
    /**
     * Holds the digits typed so far as a decimal number. Only '*' or a fourth digit clears it, so
     * pressing '#' again toggles the same flag back.
     */
    private static int cheatCode;
    /**
     * Counts the digits in the current code, from 0 to 3.
     */
    private static int digitCount = 0;
    private static boolean cheatFlag999 = false;
    private static boolean cheatFlag777 = false;
    private static boolean cheatFlag100 = true;
    private static boolean cheatFlag101 = true;
    public static boolean cheatFlag102 = true;
    private static boolean cheatFlag103 = false;
    private static boolean cheatFlag104 = true;
    private static boolean cheatFlag666 = false;
    private static boolean cheatFlag555 = false;
    private static boolean cheatFlag444 = false;
    private static boolean cheatFlag222 = false;
    private static boolean cheatFlag111 = true;

    // Three digits build a code; '#' toggles the matching flag, '*' resets the input.
    public static 
    void handleCheatKey(int keyCode) {
        int digit;
        switch (keyCode) {
            case 48: // '0'
            case 49: // '1'
            case 50: // '2'
            case 51: // '3'
            case 52: // '4'
            case 53: // '5'
            case 54: // '6'
            case 55: // '7'
            case 56: // '8'
            case 57: // '9'
                digit = keyCode - 48;
                // A digit after a full code starts a new code, so the keys 1, 2, 3, 4 leave
                // cheatCode at 400, not 1234.
                if (digitCount == 3) {
                    cheatCode = 0;
                    digitCount = 0;
                }
                // Digits fill the hundreds, then the tens, then the units, so a short entry is
                // padded on the right: a lone '1' gives 100, and '#' then toggles cheatFlag100.
                if (digitCount == 0) {
                    cheatCode += digit * 100;
                }
                if (digitCount == 1) {
                    cheatCode += digit * 10;
                }
                if (digitCount == 2) {
                    cheatCode += digit;
                }
                digitCount++;
                break;

            case 42: // '*'
                cheatCode = 0;
                digitCount = 0;
                break;

            case 35: // '#'
                // A code with no matching case, such as 120, changes nothing.
                switch (cheatCode) {
                    case 999:
                        cheatFlag999 = !cheatFlag999;
                        break;

                    case 777:
                        cheatFlag777 = !cheatFlag777;
                        break;

                    case 100:
                        cheatFlag100 = !cheatFlag100;
                        break;

                    case 101:
                        cheatFlag101 = !cheatFlag101;
                        break;

                    case 102:
                        cheatFlag102 = !cheatFlag102;
                        break;

                    case 103:
                        cheatFlag103 = !cheatFlag103;
                        break;

                    case 104:
                        cheatFlag104 = !cheatFlag104;
                        break;

                    case 666:
                        cheatFlag666 = !cheatFlag666;
                        break;

                    case 555:
                        cheatFlag555 = !cheatFlag555;
                        break;

                    case 444:
                        cheatFlag444 = !cheatFlag444;
                        break;

                    case 222:
                        cheatFlag222 = !cheatFlag222;
                        break;

                    case 111:
                        cheatFlag111 = !cheatFlag111;
                        break;
                }
                break;
        }
    }

    public static
    void drawCheatOverlays() {
        if(cheatFlag999) {
            Draw.setColor(16740464);
        }
        if(cheatFlag777) {
            // Fraction of the heap in use, from kilobyte counts: 256 KB free of 1024 KB total
            // gives 0.75, so on a 240-pixel-wide screen i is 180.
            float f = 1.0F - (float)(Runtime.getRuntime().freeMemory() / 1024L) / (float)(Runtime.getRuntime().totalMemory() / 1024L);
            int i = (int)(f * (float)Game.screenWidth);
            Draw.setColor(4255808);
            // The full-width strip is drawn first so that the used part painted next sits on top
            // of it; both are 8 pixels tall at the top of the screen.
            Draw.fillRect(0, 0, Game.screenWidth, 8);
            Draw.setColor(16728128);
            Draw.fillRect(0, 0, i, 8);
        }
        if(cheatFlag444) {
            Draw.setColor(8454000);
        }
    }

}
