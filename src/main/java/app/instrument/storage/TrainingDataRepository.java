/*
 * Serves the app's trainer settings, range data and statistics through RepositoryProvider by
 * handing each call to a SettingsRepository, an InstrumentRangeRepository or a
 * RalmeRenStatisticsRepository. The constructor builds one SettingsRepository from the Context,
 * takes its two config flows once and fetches the pitch statistics DAO from the database, so every
 * later call shares that state. Each save or toggle method is the compiled form of a suspend
 * function: it forwards to SettingsRepository and passes on the suspension marker, or returns Unit
 * when the call finished at once.
 */
package app.instrument.storage;

import kotlin.jvm.internal.Intrinsics;

import app.data.dao.ExerciseStatisticsDao;
import app.domain.CustomInstrumentRangeRepository;
import app.domain.RepositoryProvider;
import app.domain.TrainerStatisticsRepository;

import android.content.Context;

import com.obraria.musiciankit.database.PerfectEarDatabase;

import kotlin.Unit;

public final class TrainingDataRepository implements RepositoryProvider {

    private final Context context;
    /**
     * Taken from localDataSource once in the constructor, so every caller of observeConfig gets
     * this same flow object.
     */
    private final kotlinx.coroutines.flow.Flow configFlow;
    private final kotlinx.coroutines.flow.Flow singingConfigFlow;
    private final SettingsRepository localDataSource;
    private final ExerciseStatisticsDao pitchStatsDao;

    public TrainingDataRepository(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;

        localDataSource = new SettingsRepository(context);
        configFlow = localDataSource.getConfig();
        singingConfigFlow = localDataSource.getSingingConfig();

        // Obtained through PerfectEarDatabase.Companion.get with the given context and kept for
        // this object's lifetime; each statistics repository made later wraps this same DAO.
        pitchStatsDao = ((PerfectEarDatabase) PerfectEarDatabase.Companion.get(context)).getPitchStatsDao();
    }

    /**
     * Builds a new InstrumentRangeRepository on each call with isSinging passed through unchanged;
     * nothing is cached, so two calls give two separate objects.
     */
    @Override
    public CustomInstrumentRangeRepository repositoryFor(boolean isSinging) {
        return new InstrumentRangeRepository(this.context, isSinging);
    }

    @Override
    public TrainerStatisticsRepository statisticsRepository() {
        return new RalmeRenStatisticsRepository(this.pitchStatsDao);
    }

    @Override
    public kotlinx.coroutines.flow.Flow observeSingingConfig() {
        return singingConfigFlow;
    }

    @Override
    public kotlinx.coroutines.flow.Flow observeConfig() {
        return configFlow;
    }

    /**
     * If the delegate returns COROUTINE_SUSPENDED the caller must suspend too and is resumed later
     * through the continuation; any other result means the write finished and is replaced by Unit.
     * Every save and toggle method below repeats this pattern.
     */
    @Override
    public Object toggleUsesTimer(kotlin.coroutines.Continuation continuation) {
        Object target = localDataSource.toggleUsesTimer(continuation);
        if (target == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return target;
        } else {
            return Unit.INSTANCE;
        }
    }

    @Override
    public Object saveQuestionCount(int questionCount, kotlin.coroutines.Continuation continuation) {
        Object target = localDataSource.setQuestionCount(questionCount, continuation);
        if (target == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return target;
        } else {
            return Unit.INSTANCE;
        }
    }

    /**
     * saveAttempts maps to setAttemptLimit, while saveSingingAttempts below maps to
     * setSingingAttemptLimit; the value is passed on with no range check here.
     */
    @Override
    public Object saveAttempts(int attempts, kotlin.coroutines.Continuation continuation) {
        Object target = localDataSource.setAttemptLimit(attempts, continuation);
        if (target == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return target;
        } else {
            return Unit.INSTANCE;
        }
    }

    @Override
    public Object saveSingingAttempts(int attempts, kotlin.coroutines.Continuation continuation) {
        Object target = localDataSource.setSingingAttemptLimit(attempts, continuation);
        if (target == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return target;
        } else {
            return Unit.INSTANCE;
        }
    }

    @Override
    public Object saveSingingQuestionCount(int questionCount, kotlin.coroutines.Continuation continuation) {
        Object target = localDataSource.setSingingQuestionCount(questionCount, continuation);
        if (target == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return target;
        } else {
            return Unit.INSTANCE;
        }
    }

    /**
     * saveInitialTime, saveBonusTime and savePenaltyTime each pass the long unchanged to the
     * matching SettingsRepository setter, with no check of sign or range.
     */
    @Override
    public Object saveInitialTime(long initialTime, kotlin.coroutines.Continuation continuation) {
        Object target = localDataSource.setInitialTime(initialTime, continuation);
        if (target == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return target;
        } else {
            return Unit.INSTANCE;
        }
    }

    @Override
    public Object saveBonusTime(long bonusTime, kotlin.coroutines.Continuation continuation) {
        Object target = localDataSource.setBonusTime(bonusTime, continuation);
        if (target == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return target;
        } else {
            return Unit.INSTANCE;
        }
    }

    @Override
    public Object saveUsesTimer(boolean usesTimer, kotlin.coroutines.Continuation continuation) {
        Object target = localDataSource.setUsesTimer(usesTimer, continuation);
        if (target == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return target;
        } else {
            return Unit.INSTANCE;
        }
    }

    /**
     * Writes through setSingingIgnoresOctave, so this flag goes to the singing settings rather
     * than the pitch trainer ones.
     */
    @Override
    public Object saveIgnoreOctave(boolean ignoreOctave, kotlin.coroutines.Continuation continuation) {
        Object target = localDataSource.setSingingIgnoresOctave(ignoreOctave, continuation);
        if (target == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return target;
        } else {
            return Unit.INSTANCE;
        }
    }

    @Override
    public Object savePenaltyTime(long penaltyTime, kotlin.coroutines.Continuation continuation) {
        Object target = localDataSource.setPenaltyTime(penaltyTime, continuation);
        if (target == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return target;
        } else {
            return Unit.INSTANCE;
        }
    }

    /**
     * Takes no value: the new state is worked out by toggleSingingIgnoresOctave, so this method
     * never reads the current flag itself.
     */
    @Override
    public Object toggleIgnoreOctave(kotlin.coroutines.Continuation continuation) {
        Object target = localDataSource.toggleSingingIgnoresOctave(continuation);
        if (target == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return target;
        } else {
            return Unit.INSTANCE;
        }
    }
}
