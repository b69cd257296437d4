/*
 * Abstract store for ExtensionMelodicDictation items in which replaceItem delegates to
 * performReplaceItem: it sets the given id on the item as its exercise id, deletes by that id,
 * then inserts the item, and returns Unit directly without suspending.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;
import app.course2.ExtensionMelodicDictation;
import kotlin.Unit;

public abstract class RecordDao {
   static Object performReplaceItem(RecordDao dao, long id, ExtensionMelodicDictation item, Continuation continuation) {
      item.setExerciseId(id);
      dao.deleteById(id);
      dao.insertItem(item);
      return Unit.INSTANCE;
   }

   protected abstract void deleteById(long id);

   public abstract ExtensionMelodicDictation getItemById(long id);

   public abstract long insertItem(ExtensionMelodicDictation item);

   public Object replaceItem(long id, ExtensionMelodicDictation item, Continuation<? super Unit> continuation) {
      return performReplaceItem(this, id, item, continuation);
   }
}
