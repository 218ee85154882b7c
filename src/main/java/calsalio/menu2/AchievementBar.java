/*
 * Shows achievement notices one at a time as a bar that slides in from the left edge, holds, then
 * slides back out, over three seconds in all. show starts a notice at once when none is on screen
 * and otherwise queues its id. drawBar, called each frame, places the bar by the time elapsed
 * since startShow, and after three seconds it starts the next queued id or goes idle.
 * showStartTime is the shared state: zero means no notice is showing, and isIdle checks that
 * together with an empty queue.
 */
package calsalio.menu2;

import java.util.Vector;
import calsalio.core.Game;
import calsalio.core.TextRenderer;
import calsalio.gfx.Draw;
import calsalio.gfx.Sprite;
import calsalio.gfx.SpriteCache;
import calsalio.system.SettingsScreen;

public final class AchievementBar
{
    /**
     * Achievement ids waiting behind the notice on screen, oldest first.
     */
    private Vector pendingQueue;
    private long showStartTime;
    private int barOffsetX;
    private int barY;
    private int barWidth;
    private Sprite barImage;
    private String barText;
    
    public AchievementBar() {
        this.pendingQueue = new Vector();
        new Vector();
        this.showStartTime = 0L;
        this.barImage = null;
        this.barText = new String();
        this.showStartTime = 0L;
        this.barImage = SpriteCache.get("/achi_bar.png");
        // The bar starts fully off screen, one bar width left of the edge.
        this.barOffsetX = -this.barImage.getWidth();
        // The bar sits two thirds of the way down the screen; startShow sets this again for each
        // notice.
        this.barY = 2 * Game.screenHeight / 3;
        this.barWidth = this.barImage.getWidth();
    }
    
    public final boolean isIdle() {
        return this.pendingQueue.size() == 0 && this.showStartTime == 0L;
    }
    
    public final void drawBar() {
        if (this.showStartTime > 0L) {
            final long i = Game.getTimeMillis() - this.showStartTime;
            // Past 3000 ms this frame draws nothing and only advances the queue, so the next
            // notice first appears on the following frame.
            if (i > 3000L) {
                if (this.pendingQueue.size() > 0) {
                    final int achievementId = ((PendingAchievement)this.pendingQueue.elementAt(0)).achievementId;
                    this.pendingQueue.removeElementAt(0);
                    this.startShow(achievementId);
                }
                else {
                    this.showStartTime = 0L;
                }
                return;
            }
            // Slides in during the first 300 ms and out during the last 300 ms.
            if (i <= 300L) {
                // Example: barWidth 200 and i = 150 ms give n2 = 100, so the offset is -100 and
                // the bar is half in; the (int) cast is harmless because i is at most 300 here.
                final int n2 = this.barWidth * (int)i / 300;
                this.barOffsetX = -this.barWidth + n2;
            }
            else if (i <= 2700L) {
                this.barOffsetX = 0;
            }
            else if (i <= 3000L) {
                // Example: i = 2850 gives -(200 * 150 / 300) = -100, half out, and at i = 3000 the
                // offset reaches -barWidth again.
                this.barOffsetX = -(this.barWidth * (int)(i - 2700L) / 300);
            }
            Draw.setClip(0, 0, Game.screenWidth, Game.screenHeight);
            Draw.drawSprite(this.barImage, this.barOffsetX, this.barY, 20);
            // The text is placed 5 pixels in from the bar's right end, at 31/46 of the bar image's
            // height.
            TextRenderer.drawText(this.barText, this.barOffsetX + this.barWidth - 5, this.barY + 31 * this.barImage.getHeight() / 46, 10, 0);
        }
    }
    
    public final void show(final int achievementId) {
        // While a notice is showing, every later id is queued; none is dropped or merged, so a
        // duplicate id is shown again.
        if (this.showStartTime > 0L) {
            final PendingAchievement pendingAchievement = new PendingAchievement();
            pendingAchievement.achievementId = achievementId;
            this.pendingQueue.addElement(pendingAchievement);
        }
        else {
            this.startShow(achievementId);
        }
    }
    
    private void startShow(final int n) {
        this.showStartTime = Game.getTimeMillis();
        this.barOffsetX = -this.barImage.getWidth();
        this.barY = 2 * Game.screenHeight / 3;
        // The text comes from the short achievement key built from the id, in the current
        // language.
        this.barText = Game.texts.getText(SettingsScreen.languageIndex, "ID_ACH_SHORT_" + n);
    }
}
