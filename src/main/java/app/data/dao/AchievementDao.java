package app.data.dao;

import Ad.e_2;
import if_.f_2;

import java.util.List;

/**
 * AchievementDaoImpl implements this; its inserts overwrite any conflicting stored achievement.
 */
public abstract class AchievementDao {
   public abstract f_2 getAchievements();

   public abstract Object insertAchievements(List achievements, e_2 continuation);
}
