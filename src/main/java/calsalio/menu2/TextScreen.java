package calsalio.menu2;

import calsalio.menu.ScreenManager;

/**
 * A full-screen text page: the top-left corner of its text and whether its item is selected.
 */
public class TextScreen extends ScreenManager
{
    /**
     * Fields only; every ScreenManager hook is inherited unchanged.
     */
    public int top;
    public int left;
    public boolean selected;
}
