/*
 * Declares the practice session data access contract with no implementation. Sessions are selected
 * by tuning id, by ExerciseType, or by sets and lists of Long ids. Results mostly come back as
 * lists of Unit, and deleteSessions is the only member typed to a list of app.course.UnitDto.
 */
package app.data.dao;

import app.course2.Unit;

import app.training.ExerciseType;

import kotlinx.coroutines.flow.Flow;

import java.util.List;
import java.util.Set;

/**
 * Most methods take a Continuation and return Object. The exceptions are
 * getSessionsByTuning, observeSessions and setSessionSummary, which take none and return a List,
 * a Flow or nothing.
 */
public abstract class PracticeSessionDao {
   /**
    * The Continuation is typed to Long, so the count arrives as a boxed Long.
    */
   public abstract Object getCountByTuning(long tuningId, kotlin.coroutines.Continuation<? super Long> continuation);

   public abstract Object deleteByTuning(long tuningId, kotlin.coroutines.Continuation continuation);

   public abstract Object insertSession(ExerciseType result, kotlin.coroutines.Continuation<? super List<Unit>> continuation);

   public abstract Object deleteSession(long tuningId, kotlin.coroutines.Continuation<? super Unit> continuation);

   /**
    * Returns its list directly rather than through a Continuation, so the call returns only once
    * the list is available.
    */
   public abstract List<app.course2.Unit> getSessionsByTuning(long tuningId);

   public abstract Object getSession(long tuningId, kotlin.coroutines.Continuation<? super List<Unit>> continuation);

   public abstract Object deleteSessions(Set<Long> ids, kotlin.coroutines.Continuation<? super List<app.course.UnitDto>> continuation);

   public abstract Object updateSession(ExerciseType session, kotlin.coroutines.Continuation<? super List<Unit>> continuation);

   public abstract Object insertSessions(List<Long> sessions, kotlin.coroutines.Continuation<? super List<Unit>> continuation);

   public abstract Flow<List<Unit>> observeSessions(ExerciseType type);

   public abstract void setSessionSummary(Unit unit);
}
