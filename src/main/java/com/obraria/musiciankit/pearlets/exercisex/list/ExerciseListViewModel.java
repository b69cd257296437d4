/*
 * Builds, on first request, a paged list of exercise list items for one course and caches it on
 * the view model. The list is driven by the inventory LiveData: each time the inventory emits,
 * switchMap asks the DAO for a new data source. Each row is mapped through the converter together
 * with that inventory, and pages are assembled by LivePagedListBuilder. Later calls return the
 * cached LiveData.
 */
package com.obraria.musiciankit.pearlets.exercisex.list;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;
import android.arch.paging.DataSource;
import android.arch.paging.LivePagedListBuilder;
import android.arch.paging.PagedList;
import android.support.annotation.NonNull;

import com.obraria.musiciankit.Inventory;
import com.obraria.musiciankit.InventoryManager;
import com.obraria.musiciankit.database.dao.exercise.ExerciseDao;
import com.obraria.musiciankit.database.entity.exercise.ExerciseEntity;
import com.obraria.musiciankit.pearlets.exercisex.list.model.ExerciseItemConverter;
import com.obraria.musiciankit.pearlets.exercisex.list.model.ExerciseListItem;

import kotlin.jvm.internal.Intrinsics;

public final class ExerciseListViewModel extends ViewModel {

    private final ExerciseDao exerciseDao;
    private final ExerciseItemConverter modelConverter;
    private final InventoryManager inventoryManager;
    /**
     * Null until the first loadExercises call, then reused for the rest of this view model's life.
     */
    private LiveData<PagedList<ExerciseListItem>> exerciseList;

    public ExerciseListViewModel(@NonNull ExerciseDao exerciseDao,
                                 @NonNull ExerciseItemConverter modelConverter,
                                 @NonNull InventoryManager inventoryManager) {
        this.exerciseDao = exerciseDao;
        this.modelConverter = modelConverter;
        this.inventoryManager = inventoryManager;
    }

    public final LiveData<PagedList<ExerciseListItem>> loadExercises(final int courseId, final boolean isVisible) {
        // Only the first call builds the list, so courseId and isVisible from that call are
        // captured by the closures below. Later calls with other arguments get the same LiveData
        // back.
        if (exerciseList == null) {

            // switchMap stops observing the previous paged list when a new inventory arrives, so
            // rows are always converted against the latest inventory.
            exerciseList = Transformations.switchMap(inventoryManager.getInventory(), (Function) new Function() {
                @Override
                public Object apply(Object o) {
                    return toExerciseList((Inventory) o);
                }

                public final LiveData<PagedList<ExerciseListItem>> toExerciseList(final Inventory inventory) {

                    // A fresh factory is created for every inventory emission, each querying the
                    // same courseId and isVisible.
                    DataSource.Factory<Integer, ExerciseEntity> exercises = exerciseDao.getExercises(courseId, isVisible);
                    // The 10 passed to the builder is the page size, so items load ten at a time.
                    return new LivePagedListBuilder<>(exercises.map((Function) new Function() {
                        @Override
                        public Object apply(Object o) {
                            return toListItem((ExerciseEntity) o);
                        }

                        public final ExerciseListItem toListItem(ExerciseEntity it) {
                            // The inventory captured here is the one that triggered this factory,
                            // not a later one.
                            ExerciseItemConverter converter = modelConverter;
                            Intrinsics.checkExpressionValueIsNotNull(it, "it");
                            Intrinsics.checkExpressionValueIsNotNull(inventory, "inventory");
                            return converter.convert(it, inventory);
                        }
                    }), 10).build();
                }
            });
        }

        LiveData<PagedList<ExerciseListItem>> result = exerciseList;
        if (result == null) {
            Intrinsics.throwNpe();
        }

        return result;
    }
}
