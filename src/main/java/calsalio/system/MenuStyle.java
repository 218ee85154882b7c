package calsalio.system;

/**
 * Placement of the framed dialogs on the 240x320 layout: side margin, top and height.
 */
public final class MenuStyle
{
    /**
     * On a 240-wide screen the dialog is 240 - 2 * 10 = 220 wide.
     */
    public static final int dialogX = 10;
    public static final int dialogY = 70;
    public static final int dialogHeight = 190;
}
