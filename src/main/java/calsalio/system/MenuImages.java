/*
 * Keeps the shared menu sprites in static fields so screens can draw headers, backgrounds,
 * buttons, arrows and soft-key icons without loading them again. Every field starts null.
 * loadImages fills them from the sprite cache in one pass and returns false if any load throws.
 * The loads run in order inside one try block, so a failure leaves the earlier fields set and the
 * later ones null. loadImages does not assign menuExtra, spareIcon or the slots of buttonIcons.
 */
package calsalio.system;

import calsalio.gfx.Sprite;
import calsalio.gfx.SpriteCache;

public final class MenuImages
{
    /**
     * The header strip. Its height marks the top of the content area in BackgroundScreen2 and
     * HintScreen2.
     */
    public static Sprite menuTop;
    public static Sprite menuExtra;
    public static Sprite menuTitle;
    /**
     * Its width sets the horizontal centring of the picture that BackgroundScreen2 draws.
     */
    public static Sprite menuBackground;
    public static Sprite buttonGray;
    public static Sprite buttonSelected;
    public static Sprite arrowLeft;
    public static Sprite arrowRight;
    public static Sprite arrowLeftSelected;
    public static Sprite arrowRightSelected;
    public static Sprite arrowUp;
    public static Sprite arrowDown;
    public static Sprite arrowUpSelected;
    public static Sprite arrowDownSelected;
    public static Sprite backIcon;
    /**
     * Its height sets the bottom of the hint text area in HintScreen2.
     */
    public static Sprite okIcon;
    public static Sprite cancelIcon;
    public static Sprite pauseIcon;
    public static Sprite backIconSelected;
    /**
     * The selected variants are passed to setButtons together with their normal icons, for example
     * okIcon with okIconSelected.
     */
    public static Sprite okIconSelected;
    public static Sprite cancelIconSelected;
    public static Sprite pauseIconSelected;
    public static Sprite spareIcon;
    /**
     * Nine slots, all null once the class is loaded.
     */
    public static Sprite[] buttonIcons;
    public static Sprite keyboardIcon;
    public static Sprite keyboardIconAlt;
    
    static
    {
        MenuImages.menuTop = null;
        MenuImages.menuExtra = null;
        MenuImages.menuTitle = null;
        MenuImages.menuBackground = null;
        MenuImages.buttonGray = null;
        MenuImages.buttonSelected = null;
        MenuImages.arrowLeft = null;
        MenuImages.arrowRight = null;
        MenuImages.arrowLeftSelected = null;
        MenuImages.arrowRightSelected = null;
        MenuImages.arrowUp = null;
        MenuImages.arrowDown = null;
        MenuImages.arrowUpSelected = null;
        MenuImages.arrowDownSelected = null;
        MenuImages.backIcon = null;
        MenuImages.okIcon = null;
        MenuImages.cancelIcon = null;
        MenuImages.pauseIcon = null;
        MenuImages.backIconSelected = null;
        MenuImages.okIconSelected = null;
        MenuImages.cancelIconSelected = null;
        MenuImages.pauseIconSelected = null;
        MenuImages.spareIcon = null;
        MenuImages.buttonIcons = new Sprite[9];
        MenuImages.keyboardIcon = null;
        MenuImages.keyboardIconAlt = null;
    }
    
    /**
     * Each path is a resource name passed to SpriteCache.get. An exception of any kind is caught
     * and turned into false.
     */
    public static boolean loadImages()
    {
        try
        {
            MenuImages.menuTop = SpriteCache.get("/menu_top.png");
            MenuImages.menuTitle = SpriteCache.get("/menu_title.png");
            MenuImages.menuBackground = SpriteCache.get("/menu_bg.png");
            MenuImages.buttonGray = SpriteCache.get("/menu_button_gray.png");
            MenuImages.buttonSelected = SpriteCache.get("/menu_button_select.png");
            MenuImages.arrowLeft = SpriteCache.get("/arrow_l.png");
            MenuImages.arrowRight = SpriteCache.get("/arrow_r.png");
            MenuImages.arrowLeftSelected = SpriteCache.get("/arrow_l_s.png");
            MenuImages.arrowRightSelected = SpriteCache.get("/arrow_r_s.png");
            MenuImages.arrowUp = SpriteCache.get("/arrow_u.png");
            MenuImages.arrowDown = SpriteCache.get("/arrow_d.png");
            MenuImages.arrowUpSelected = SpriteCache.get("/arrow_u_s.png");
            MenuImages.arrowDownSelected = SpriteCache.get("/arrow_d_s.png");
            MenuImages.backIcon = SpriteCache.get("/back.png");
            MenuImages.okIcon = SpriteCache.get("/ok.png");
            MenuImages.cancelIcon = SpriteCache.get("/cancel.png");
            MenuImages.pauseIcon = SpriteCache.get("/pause.png");
            MenuImages.backIconSelected = SpriteCache.get("/back_s.png");
            MenuImages.okIconSelected = SpriteCache.get("/ok_s.png");
            MenuImages.cancelIconSelected = SpriteCache.get("/cancel_s.png");
            MenuImages.pauseIconSelected = SpriteCache.get("/pause_s.png");
            MenuImages.keyboardIcon = SpriteCache.get("/keyboard.png");
            MenuImages.keyboardIconAlt = SpriteCache.get("/keyboard_a.png");
            return true;
        }
        catch (Exception ex)
        {
            return false;
        }
    }
}
