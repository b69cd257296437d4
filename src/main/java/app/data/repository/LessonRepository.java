/*
 * Thin repository over the app database. The constructor gets the database instance from its
 * factory for the given context and wraps it in an ExerciseNameCache, and every method forwards to
 * that cache.
 */
package app.data.repository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import app.training.ExerciseType;

import com.obraria.musiciankit.database.PerfectEarDatabase;

import java.util.Set;

import kotlin.Unit;

public final class LessonRepository {
   private final ExerciseNameCache dao;
   public LessonRepository(Context context) {
      super();
      Intrinsics.checkNotNullParameter(context, "context");
      PerfectEarDatabase db = ((PerfectEarDatabase)PerfectEarDatabase.FACTORY.getInstance(context));
      this.dao = new ExerciseNameCache(db);
   }
   public final boolean containsName(String name) {
      Intrinsics.checkNotNullParameter(name, "name");
      return this.dao.containsName(name);
   }
   public final Set<String> getIds() {
      return this.dao.getNames();
   }
   /**
    * Compiled suspend function: if the cache call suspends, it returns the COROUTINE_SUSPENDED
    * marker to the caller; otherwise it completes with Unit and discards the cache's result.
    */
   public final Object removeUnit(int id, Continuation continuation) {
      Object result = this.dao.reloadExercises(id, continuation);
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
   }
   /**
    * Follows the same suspend contract as removeUnit and forwards the type to reloadUnits.
    */
   public final Object removeUnitsOfType(ExerciseType unitType, Continuation continuation) {
      Object result = this.dao.reloadUnits(unitType, continuation);
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
   }
}
