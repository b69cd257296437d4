/*
 * Builds the daily statistics view model from four dependencies that are given once at
 * construction. Each call to create returns a new DailyStatisticsViewModel over the same
 * application, completion-fact repository, stats repository and date formatter, so every view
 * model it makes shares those instances.
 */
package dailystats;

import completion.CompletionFactRepository;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.dashboard.DateLabelFormatter;

import kotlin.jvm.internal.Intrinsics;

public final class DailyStatsViewModelFactory implements ViewModelProvider.Factory {

	private final Application application;

	private final CompletionFactRepository completionFactRepository;

	private final DailyStatsRepository repository;

	private final DateLabelFormatter dateFormatter;

	public DailyStatsViewModelFactory(
			final Application application,
			CompletionFactRepository completionFactRepository,
			DailyStatsRepository repository,
			DateLabelFormatter dateFormatter
	) {
		// Each dependency goes through Intrinsics.checkNotNullParameter with its parameter name before any field is set.
		Intrinsics.checkNotNullParameter(application, "application");
		Intrinsics.checkNotNullParameter(completionFactRepository, "completionFactRepository");
		Intrinsics.checkNotNullParameter(repository, "repository");
		Intrinsics.checkNotNullParameter(dateFormatter, "dateFormatter");
		this.application = application;
		this.completionFactRepository = completionFactRepository;
		this.repository = repository;
		this.dateFormatter = dateFormatter;
	}

	/**
	 * modelClass is only checked for null, and the class requested does not change what is built.
	 */
	@Override
	public ViewModel create(Class modelClass) {
		Intrinsics.checkNotNullParameter(modelClass, "modelClass");
		return new DailyStatisticsViewModel(
				application, completionFactRepository, repository, dateFormatter
		);
	}

}
