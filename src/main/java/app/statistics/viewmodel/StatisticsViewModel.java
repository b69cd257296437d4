/*
 * Supplies statistics screens with weakest-unit data for each type, merged with the state of an
 * ExerciseGenerator. The constructor builds one WeakestUnitsLoader, used as LiveData, for each of
 * the interval, scale and chord types. getStatisticsLiveData zips the chosen loader with the
 * generator's live data through zipper. saveStatistic hands a card model to the generator, whose
 * live data getStatistics also exposes directly.
 */
package app.statistics.viewmodel;

import kotlin.jvm.internal.Intrinsics;

import livedata.LiveDataZipKt;
import livedata.StatefulViewModel;

import app.exercise.generation.ExerciseGenerator;

import stats.CardModel;
import stats.WeakestUnitsCardModel;
import stats.WeakestUnitsLoader;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.obraria.musiciankit.pearlets.garrator.statistics.model.StatisticsUnitType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import kotlin.jvm.functions.Function2;

public final class StatisticsViewModel extends AndroidViewModel {

   /**
    * Holds only the INTERVAL, SCALE and CHORD keys; asking getStatisticsLiveData for any other
    * type makes checkNotNull throw a NullPointerException.
    */
   private final Map statisticsByType;
   private final ExerciseGenerator repository;
   public StatisticsViewModel(Application application) {
      super(application);
      Intrinsics.checkNotNullParameter(application, "application");
      this.statisticsByType = MapsKt.mapOf(new Pair[]{new Pair(StatisticsUnitType.INTERVAL, new WeakestUnitsLoader(this.getApplication(), StatisticsUnitType.INTERVAL)), new Pair(StatisticsUnitType.SCALE, new WeakestUnitsLoader(this.getApplication(), StatisticsUnitType.SCALE)), new Pair(StatisticsUnitType.CHORD, new WeakestUnitsLoader(this.getApplication(), StatisticsUnitType.CHORD))});
      this.repository = new ExerciseGenerator(application);
   }
   // Rebuilds weakest-unit cards so they carry the state of the current operation.
   private final List zipper(List list, StatefulViewModel.StateHolder operation) {
      // If there is no operation yet, or the list is null or empty, the list is returned as it
      // came, possibly null.
      if(operation != null && list != null && !list.isEmpty()) {
         Iterable items = (Iterable)list;
         // Takes the initial capacity from the list size; 10 is used only when the input is not a
         // Collection.
         Collection result = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10)));
         Iterator iterator = items.iterator();

         while(iterator.hasNext()) {
            CardModel card = (CardModel)iterator.next();
            if(card instanceof WeakestUnitsCardModel) {
               WeakestUnitsCardModel weakestUnits = (WeakestUnitsCardModel)card;
               // Copies every field and swaps in the operation's current state. Cards of other
               // types pass through unchanged, and the order is kept.
               card = new WeakestUnitsCardModel(weakestUnits.getUnits(), weakestUnits.getAllUnits(), weakestUnits.getType(), weakestUnits.getKnownCategories(), operation.getState());
            }

            result.add(card);
         }

         return (List)result;
      } else {
         return list;
      }
   }
   public final LiveData getStatisticsLiveData(StatisticsUnitType unitType) {
      Intrinsics.checkNotNullParameter(unitType, "unitType");
      LiveData statistics = (LiveData)this.statisticsByType.get(unitType);
      Intrinsics.checkNotNull(statistics);
      // The cast to Function2 lets the private zipper act as the combiner, taking the loader's
      // card list and the generator's state holder.
      return LiveDataZipKt.zip2(statistics, this.repository.getGenerator(), (Function2<List, StatefulViewModel.StateHolder, List>) this::zipper);
   }
   public final void saveStatistic(WeakestUnitsCardModel model) {
      Intrinsics.checkNotNullParameter(model, "model");
      this.repository.submit(model);
   }
   public final LiveData getStatistics() {
      return this.repository.getGenerator();
   }
}
