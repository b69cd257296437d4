package app.data.dao;

import app.course2.Unit;

import app.training.ExerciseType;

import if_.f_2;

import java.util.List;
import java.util.Set;

/**
 * Most methods take an Ad.e_2 continuation and return Object. The exceptions are
 * getSessionsByTuning, observeSessions and setSessionSummary, which take none and return a List,
 * an f_2 or nothing.
 */
public abstract class PracticeSessionDao {
   public abstract Object getCountByTuning(long tuningId, Ad.e_2 continuation);

   public abstract Object deleteByTuning(long tuningId, Ad.e_2 continuation);

   public abstract Object insertSession(ExerciseType result, Ad.e_2 continuation);

   public abstract Object deleteSession(long tuningId, Ad.e_2 continuation);

   public abstract List getSessionsByTuning(long tuningId);

   public abstract Object getSession(long tuningId, Ad.e_2 continuation);

   public abstract Object deleteSessions(Set ids, Ad.e_2 continuation);

   public abstract Object updateSession(ExerciseType session, Ad.e_2 continuation);

   public abstract Object insertSessions(List sessions, Ad.e_2 continuation);

   public abstract f_2 observeSessions(ExerciseType type);

   public abstract void setSessionSummary(Unit unit);
}
