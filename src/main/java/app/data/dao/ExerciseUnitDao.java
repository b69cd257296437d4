package app.data.dao;

import app.course2.PelleRel;

import if_.f_2;

/**
 * Every method except observeAll takes an Ad.e_2 continuation and returns Object.
 */
public abstract class ExerciseUnitDao {
   public abstract Object insert(PelleRel unit, Ad.e_2 continuation);

   public abstract Object getAll(Ad.e_2 continuation);

   public abstract Object getById(long id, Ad.e_2 continuation);

   public abstract Object deleteById(long id, Ad.e_2 continuation);

   public abstract f_2 observeAll();
}
