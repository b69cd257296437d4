/*
 * Replaces the list behind a ModelListAdapter and tells the adapter about the changes DiffUtil
 * computes between the old and new lists. setValue is the delegate setter: it casts its arguments
 * and calls updateItems. updateItems reads the old list, stores the new one, then diffs the two.
 */
package app.feed;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KProperty;

import androidx.recyclerview.widget.DiffUtil;

import app.home.cards.HomeCard;
import app.listbinding.ModelListAdapter;
import app.listbinding.ObservableListProperty;

import java.util.List;

public final class ItemsProperty extends ObservableListProperty {
   @Override
   public void setValue(Object thisRef, KProperty property, Object newValue) {
      this.updateItems((ModelListAdapter)thisRef, property, (List)newValue);
   }

   public void updateItems(ModelListAdapter thisRef, KProperty property, final List value) {
      Intrinsics.checkNotNullParameter(thisRef, "thisRef");
      Intrinsics.checkNotNullParameter(property, "property");
      Intrinsics.checkNotNullParameter(value, "value");
      // The old list must be captured before setItems stores value, because the diff compares that
      // previous list against value.
      final List oldItems = this.getValue(thisRef, property);
      this.setItems(value);
      // The diff runs synchronously on the calling thread. Its result goes straight to the adapter
      // as insert, remove, move and change notifications.
      DiffUtil.calculateDiff(new DiffUtil.Callback() {
         @Override
         public int getOldListSize() {
            return oldItems.size();
         }

         @Override
         public int getNewListSize() {
            return value.size();
         }

         @Override
         public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Intrinsics.areEqual is a null-safe equals; when two matched items are not equal,
            // DiffUtil reports a change at that position.
            return Intrinsics.areEqual(oldItems.get(oldItemPosition), value.get(newItemPosition));
         }

         // goal cards count as the same item, so they are updated in place
         @Override
         public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Otherwise items match only by exact runtime class. For example, old [ContinueCard,
            // ExercisesCard] against new [ContinueCard, ClefsCard] keeps position 0 and turns
            // position 1 into a removal plus an insertion.
            return oldItems.get(oldItemPosition).getClass() == value.get(newItemPosition).getClass() || oldItems.get(oldItemPosition) instanceof HomeCard.GoalCard && value.get(newItemPosition) instanceof HomeCard.GoalCard;
         }

         @Override
         public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            // DiffUtil.Callback's own getChangePayload returns null, so non-goal pairs are rebound
            // without a payload.
            HomeCard oldCard = (HomeCard)oldItems.get(oldItemPosition);
            HomeCard newCard = (HomeCard)value.get(newItemPosition);
            // For two goal cards the new card itself is the payload. Every other pair falls back
            // to super.getChangePayload.
            return oldCard instanceof HomeCard.GoalCard && newCard instanceof HomeCard.GoalCard ? newCard : super.getChangePayload(oldItemPosition, newItemPosition);
         }
      }).dispatchUpdatesTo(thisRef);
   }
}
