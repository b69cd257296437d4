package dailystats;

import completion.CompletionFactRepository;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.dashboard.DateLabelFormatter;

import Ld.s_2;

/**
 * Ignores the requested class and always builds a DailyStatisticsViewModel from the four held
 * dependencies.
 */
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
		// Each dependency goes through s_2.g with its parameter name before any field is set.
		s_2.g(application, "application");
		s_2.g(completionFactRepository, "completionFactRepository");
		s_2.g(repository, "repository");
		s_2.g(dateFormatter, "dateFormatter");
		this.application = application;
		this.completionFactRepository = completionFactRepository;
		this.repository = repository;
		this.dateFormatter = dateFormatter;
	}

	@Override
	public ViewModel create(Class modelClass) {
		s_2.g(modelClass, "modelClass");
		return new DailyStatisticsViewModel(
				application, completionFactRepository, repository, dateFormatter
		);
	}

}
