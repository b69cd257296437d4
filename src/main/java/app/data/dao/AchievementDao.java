/*
 * Abstract achievement access: getAchievements returns a Flow, and insertAchievements takes a list
 * and a continuation.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.List;

public abstract class AchievementDao {
   public abstract Flow getAchievements();

   public abstract Object insertAchievements(List achievements, Continuation continuation);
}
