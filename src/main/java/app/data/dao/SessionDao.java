package app.data.dao;

import Ad.e_2;
import app.course2.ExtensionChordProgression;
import if_.f_2;
import wd.F_2;

import java.util.List;
import java.util.Set;

public abstract class SessionDao {
   /**
    * The delete runs before the insert, so it cannot remove the new item when that item uses the
    * same id.
    */
   static Object performReplaceItem(SessionDao dao, long id, ExtensionChordProgression item, e_2 continuation) {
      dao.deleteById(id);
      dao.insertItem(item);
      return F_2.a;
   }

   /**
    * Drops every item of the owner, then inserts the list; an empty list leaves the owner with no
    * items.
    */
   static Object performReplaceItems(SessionDao dao, long ownerId, List items, e_2 continuation) {
      dao.deleteByOwnerId(ownerId);
      dao.insertItems(items);
      return F_2.a;
   }

   public abstract void deleteById(long id);

   public abstract void deleteByOwnerId(long ownerId);

   public abstract Object findById(long id, e_2 continuation);

   public abstract List getItemsById(long id);

   public abstract Object getItemsById(Set ids, e_2 continuation);

   public abstract Object getSumForId(long id, e_2 continuation);

   public abstract long insertItem(ExtensionChordProgression item);

   public abstract void insertItems(List items);

   public abstract f_2 observeItems();

   public Object replaceItem(long id, ExtensionChordProgression item, e_2 continuation) {
      return performReplaceItem(this, id, item, continuation);
   }

   public Object replaceItems(long ownerId, List items, e_2 continuation) {
      return performReplaceItems(this, ownerId, items, continuation);
   }

   public abstract Object updateById(long id, e_2 continuation);

   public abstract Object loadById(long id, e_2 continuation);

   public abstract Object fetchById(long id, e_2 continuation);
}
