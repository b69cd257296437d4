/*
 * Exposes the user's achievement record as LiveData, loaded through AchievementLoader.
 */
package app.achievements

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.achievements2.AchievementLoader
import com.obraria.musiciankit.pearlets.achievements.model.AchievementRecord
import kotlinx.coroutines.flow.flow

class AchievementsViewModel(application: Application) : AndroidViewModel(application) {

   /**
    * The flow runs when the LiveData gets an active observer, loads the record once and emits that
    * single value.
    */
   val achievements: LiveData<AchievementRecord> = flow {
      val achievements = AchievementLoader.loadAchievements(application)

      emit(achievements)

   }.asLiveData()
}
