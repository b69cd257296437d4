/*
 * Serves statistics for the interval, scale and chord unit types, each backed by its own
 * StatisticsUnit built with the application context. getStatistics pairs the chosen unit's
 * LiveData with the operations LiveData from the single StatisticsData through LiveDataCombiner.
 * zipper then stamps every exercise row with the item of the current operation. addExercise feeds
 * new results into that same StatisticsData. clearCaches resets every unit.
 */
package com.obraria.musiciankit.pearlets.garrator.statistics;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.support.annotation.NonNull;

import com.obraria.musiciankit.kotlinutils.arch.LiveDataCombiner;
import com.obraria.musiciankit.kotlinutils.arch.OneOffAsyncTaskLiveData;
import com.obraria.musiciankit.model.ExerciseItem;
import com.obraria.musiciankit.pearlets.garrator.statistics.data.StatisticsData;
import com.obraria.musiciankit.pearlets.garrator.statistics.model.StatisticsExerciseItem;
import com.obraria.musiciankit.pearlets.garrator.statistics.model.StatisticsItem;
import com.obraria.musiciankit.pearlets.garrator.statistics.model.StatisticsUnit;
import com.obraria.musiciankit.pearlets.garrator.statistics.model.StatisticsUnitType;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class StatisticsViewModel extends AndroidViewModel {

    private final StatisticsData statisticsData;
    /**
     * Exactly three entries, one per unit type built in the constructor. A type not present here
     * makes getStatistics throw NullPointerException.
     */
    private final Map<StatisticsUnitType, StatisticsUnit> unitModels;

    public StatisticsViewModel(@NonNull Application application) {
        super(application);

        // Each pair's key must equal the type passed to its StatisticsUnit, so a lookup by type
        // returns the unit that computes that type.
        Pair[] pairs = new Pair[3];
        StatisticsUnitType unitType = StatisticsUnitType.INTERVAL;
        Application app = this.getApplication();
        Intrinsics.checkExpressionValueIsNotNull(app, "getApplication()");
        pairs[0] = new Pair(unitType, new StatisticsUnit((Context) app, StatisticsUnitType.INTERVAL));
        unitType = StatisticsUnitType.SCALE;
        app = this.getApplication();
        Intrinsics.checkExpressionValueIsNotNull(app, "getApplication()");
        pairs[1] = new Pair(unitType, new StatisticsUnit((Context) app, StatisticsUnitType.SCALE));
        unitType = StatisticsUnitType.CHORD;
        app = this.getApplication();
        Intrinsics.checkExpressionValueIsNotNull(app, "getApplication()");
        pairs[2] = new Pair(unitType, new StatisticsUnit((Context) app, StatisticsUnitType.CHORD));
        this.unitModels = (Map) MapsKt.mapOf(pairs);
        // Uses the constructor's application argument directly, the same object getApplication
        // returns above.
        StatisticsData data = new StatisticsData((Context) application);
        this.statisticsData = data;
    }

    /**
     * Clears all three units; the map itself and the StatisticsData are left as they are.
     */
    public final void clearCaches() {
        Iterator iterator = this.unitModels.values().iterator();

        while (iterator.hasNext()) {
            StatisticsUnit unitModel = (StatisticsUnit) iterator.next();
            unitModel.clearCache();
        }

    }

    @NonNull
    public final LiveData<List<StatisticsItem>> getStatistics(@NonNull StatisticsUnitType unitType) {
        Object unitData = this.unitModels.get(unitType);
        if (unitData == null) {
            Intrinsics.throwNpe();
        }

        // The unit is cast to LiveData here. Each call builds a new combined LiveData with its own
        // Zipper bound to this view model.
        return LiveDataCombiner.combine((LiveData) unitData, this.statisticsData.getOperations(), (Function2) (new StatisticsViewModel.Zipper(this)));
    }

    /**
     * Returns items unchanged when there is no operation, or when items is null or empty.
     * Otherwise it builds a new list in the same order, where each StatisticsExerciseItem is
     * replaced by a copy that keeps its unit type, counts and timestamp but carries the
     * operation's item; other rows pass through as they are. Example: [exercise 3 of 5, header]
     * with operation item X gives [exercise 3 of 5 with X, header].
     */
    private List<StatisticsItem> zipper(List<? extends StatisticsItem> items, OneOffAsyncTaskLiveData.Operation<? extends ExerciseItem> operation) {
        if (operation == null) {
            return (List<StatisticsItem>) items;
        }
        if (items != null && !items.isEmpty()) {
            // For a list, collectionSizeOrDefault returns its size, so the result is sized exactly
            // to the input.
            List<StatisticsItem> result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
            for (StatisticsItem item : items) {
                // Exercise items take the item of the current operation
                if (item instanceof StatisticsExerciseItem) {
                    StatisticsExerciseItem exerciseItem = (StatisticsExerciseItem) item;
                    item = (StatisticsItem) (new StatisticsExerciseItem(exerciseItem.getUnitType(), exerciseItem.getCorrectCount(), exerciseItem.getTotalCount(), exerciseItem.getTimestamp(), (ExerciseItem) operation.getItem()));
                }
                result.add(item);
            }
            return result;
        }
        return (List<StatisticsItem>) items;
    }

    @NonNull
    public final LiveData<OneOffAsyncTaskLiveData.Operation<ExerciseItem>> getOperationState() {
        // The same LiveData instance that getStatistics combines with each unit.
        return this.statisticsData.getOperations();
    }

    /**
     * Goes to the shared StatisticsData, whose operations feed every list returned by
     * getStatistics.
     */
    public final void addExercise(@NonNull StatisticsExerciseItem model) {
        this.statisticsData.addExercise(model);
    }

    // Function reference to zipper, bound to the view model
    private static final class Zipper extends FunctionReference
            implements Function2<List<? extends StatisticsItem>, OneOffAsyncTaskLiveData.Operation<? extends ExerciseItem>, List<? extends StatisticsItem>> {

        /**
         * Arity 2, with the view model stored as the receiver that invoke casts back.
         */
        Zipper(StatisticsViewModel model) {
            super(2, model);
        }

        @Override
        public final List<StatisticsItem> invoke(List<? extends StatisticsItem> items,
                                                 OneOffAsyncTaskLiveData.Operation<? extends ExerciseItem> operation) {
            // A nested class may call the outer class's private zipper directly.
            return ((StatisticsViewModel) this.receiver).zipper(items, operation);
        }

        @Override
        public final KDeclarationContainer getOwner() {
            return Reflection.getOrCreateKotlinClass(StatisticsViewModel.class);
        }

        @Override
        public final String getName() {
            return "zipper";
        }

        /**
         * getOwner, getName and this signature describe the reference to Kotlin reflection; the
         * string must match zipper's parameter and return types.
         */
        @Override
        public final String getSignature() {
            return "zipper(Ljava/util/List;Lcom/obraria/musiciankit/kotlinutils/arch/OneOffAsyncTaskLiveData$Operation;)Ljava/util/List;";
        }
    }
}
