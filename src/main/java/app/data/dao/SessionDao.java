/*
 * Abstract contract for chord progression data, mixing blocking methods with suspending ones that
 * take a continuation. replaceItem and replaceItems run delete-then-insert through static helpers:
 * one removes by id and inserts a single ExtensionChordProgression, the other removes everything
 * stored for an owner id and inserts a new list. Both helpers call the blocking abstract methods
 * and return Unit directly, so the delete and insert have finished when the call returns.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;
import app.course2.ExtensionChordProgression;
import kotlinx.coroutines.flow.Flow;
import kotlin.Unit;

import java.util.List;
import java.util.Set;

public abstract class SessionDao {
   static Object performReplaceItem(SessionDao dao, long id, ExtensionChordProgression item, Continuation continuation) {
      // The item's own fields are left as the caller set them, unlike RecordDao, which copies the
      // id into its item first.
      dao.deleteById(id);
      dao.insertItem(item);
      return Unit.INSTANCE;
   }

   static Object performReplaceItems(SessionDao dao, long ownerId, List items, Continuation continuation) {
      // Deleting the owner's rows first makes items the complete new set for that owner; an empty
      // list leaves the owner with none.
      dao.deleteByOwnerId(ownerId);
      dao.insertItems(items);
      return Unit.INSTANCE;
   }

   public abstract void deleteById(long id);

   public abstract void deleteByOwnerId(long ownerId);

   public abstract Object findById(long id, Continuation<? super Long> continuation);

   public abstract List<app.course2.ExerciseToChordProgression> getItemsById(long id);

   public abstract Object getItemsByIds(Set<Long> ids, Continuation<? super List<? extends app.course2.ChordProgression>> continuation);

   public abstract Object getSumForId(long id, Continuation<? super List<? extends app.course2.ChordProgression>> continuation);

   public abstract long insertItem(ExtensionChordProgression item);

   public abstract void insertItems(List<app.course2.ExerciseToChordProgression> items);

   public abstract Flow<List<app.course2.ChordProgression>> observeItems();

   public Object replaceItem(long id, ExtensionChordProgression item, Continuation<? super Unit> continuation) {
      return performReplaceItem(this, id, item, continuation);
   }

   public Object replaceItems(long ownerId, List<app.course2.ExerciseToChordProgression> items, Continuation<? super Unit> continuation) {
      return performReplaceItems(this, ownerId, items, continuation);
   }

   public abstract Object updateById(long id, Continuation<? super ExtensionChordProgression> continuation);

   public abstract Object getStatusById(long id, Continuation<? super List<? extends app.course.ChordProgressionElement>> continuation);

   public abstract Object getCountSince(long id, Continuation<? super Unit> continuation);
}
