/*
 * Pairs each level threshold with the string resource of the achievement reached at that level.
 */
package unnamed;

import games.spearmint.triplecrush.R;

/**
 * Achievements unlocked on reaching a level.
 */
public enum AchievementMilestone {
    LEVEL_5(5, R.string.achievement_level_5),
    LEVEL_10(10, R.string.achievement_level_10),
    LEVEL_25(25, R.string.achievement_level_25),
    LEVEL_50(50, R.string.achievement_level_50),
    LEVEL_100(100, R.string.achievement_level_100);

    /**
     * Level number that unlocks the achievement, from 5 up to 100.
     */
    public final int level;
    public final int achievementIdRes;

    AchievementMilestone(int level, int achievementIdRes) {
        this.level = level;
        this.achievementIdRes = achievementIdRes;
    }
}
