/*
 * Exposes, as LiveData, the results of ConvertingRepository.queryFlow for one category id, wired
 * once in the constructor. Instances are created through the nested Factory, which carries the id
 * and repository.
 */
package com.obraria.musiciankit.pearlets.custom.my;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.FlowLiveDataConversions;

import app.exercise3.ConvertingRepository;

public final class UnitViewModel extends ViewModel {
    private final LiveData unit;

    public UnitViewModel(int categoryId, ConvertingRepository repository) {
        // asLiveData collects the flow only while the LiveData has active observers.
        unit = FlowLiveDataConversions.asLiveData(repository.queryFlow(categoryId, true));
    }

    /**
     * Hands categoryId and repository to the constructor, which the default no-argument factory cannot
     * do.
     */
    public static final class Factory implements ViewModelProvider.Factory {
        private final int categoryId;
        private final ConvertingRepository repository;

        public Factory(int categoryId, ConvertingRepository repository) {
            this.categoryId = categoryId;
            this.repository = repository;
        }

        @Override
        public ViewModel create(Class modelClass) {
            // modelClass is not checked; any requested class gets a UnitViewModel.
            return new UnitViewModel(this.categoryId, this.repository);
        }
    }

    public final LiveData getUnit() {
        return this.unit;
    }
}
