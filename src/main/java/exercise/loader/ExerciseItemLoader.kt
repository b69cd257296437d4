/*
 * Loads an exercise item by translating the given id through the exercise DAO's resolveOffset and
 * passing the result to the ExerciseItemLoader in app.exercise.loader.
 */
package exercise.loader

import android.content.Context
import app.data.dao.RecordCache
import app.exercise.loading.ItemLoader
import app.exercise.loading.ItemResult
import com.obraria.musiciankit.database.PerfectEarDatabase
import com.obraria.musiciankit.model.EntityId

class ExerciseItemLoader private constructor(context: Context) : ItemLoader {
  private val database =
    PerfectEarDatabase.FACTORY.getInstance(context)
  private val exerciseLoader =
    app.exercise.loader.ExerciseItemLoader(context)
  private val idDao: RecordCache = database.exerciseDao

  override suspend fun load(id: EntityId): ItemResult {
    // A null offset yields NotFound; otherwise the offset is wrapped in a new EntityId before it
    // goes to the delegate.
    return idDao.resolveOffset(id.longValue)?.let { offset ->

        val item = exerciseLoader.getExerciseItem(EntityId(offset))
        ItemResult.Found(item)
      }
      ?: ItemResult.NotFound
  }

  companion object {

    fun create(context: Context): ExerciseItemLoader {
      // Because the constructor is private, this is the only way to build the loader, and it
      // always uses the application context.
      return ExerciseItemLoader(context.applicationContext)
    }
  }
}
