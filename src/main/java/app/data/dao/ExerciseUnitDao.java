/*
 * Declares the exercise unit data access contract as abstract methods only, with results of the
 * suspending members delivered through their Continuation.
 */
package app.data.dao;

import app.course2.PelleRel;

import kotlinx.coroutines.flow.Flow;

/**
 * Every method except observeAll takes a Continuation and returns Object.
 */
public abstract class ExerciseUnitDao {
   public abstract Object insert(PelleRel unit, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

   /**
    * Its Continuation is typed to a single PelleRel, so the result is one object, not a list.
    */
   public abstract Object getAll(kotlin.coroutines.Continuation<? super PelleRel> continuation);

   public abstract Object getById(long id, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

   public abstract Object deleteById(long id, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

   public abstract Flow<PelleRel> observeAll();
}
