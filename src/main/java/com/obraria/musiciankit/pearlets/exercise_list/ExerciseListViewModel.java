/*
 * Holds the stream of products for one exercise list, taken once from
 * ProductRepository.observeProducts with the list type and the showAll flag. The nested factory
 * carries those three values so that ViewModelProvider can build the model.
 */
package com.obraria.musiciankit.pearlets.exercise_list;

import app.exercise.list.ProductRepository;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlinx.coroutines.flow.Flow;

public final class ExerciseListViewModel extends ViewModel {

    public static final class ExerciseListViewModelFactory implements ViewModelProvider.Factory {

        private final int type;

        private final boolean showAll;

        private final ProductRepository repository;

        public ExerciseListViewModelFactory(int type, boolean showAll, ProductRepository repository) {
            this.type = type;
            this.showAll = showAll;
            this.repository = repository;
        }

        @Override
        public ViewModel create(Class modelClass) {
            return new ExerciseListViewModel(type, showAll, repository);
        }
    }

    public ExerciseListViewModel(int type, boolean showAll, ProductRepository repository) {
        // The Flow is queried in the constructor, so the same Flow is returned for the model's
        // whole lifetime.
        exercises = repository.observeProducts(type, showAll);
    }

    private final Flow exercises;

    public final Flow getExercises() {
        return exercises;
    }

}
