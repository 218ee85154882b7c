/*
 * Queue entry holding one achievement id for AchievementBar, -1 until set.
 */
package calsalio.menu2;

final class PendingAchievement
{
    public int achievementId;
    
    PendingAchievement() {
        this.achievementId = -1;
    }
}
