package calsalio.menu;

/**
 * A list menu shown over a flow: once an option is picked it gives way to its parent.
 */
public class BaseOverlay extends ScreenManager
{
    protected void picked()
    {
        // Without a parent the overlay stays after a pick.
        done = parent != null;
    }
}
