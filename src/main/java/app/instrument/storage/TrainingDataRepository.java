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
    private final kotlinx.coroutines.flow.Flow rangePreferences;
    private final kotlinx.coroutines.flow.Flow singingRangePreferences;
    private final SettingsRepository localDataSource;
    private final ExerciseStatisticsDao trainingDao;

    public TrainingDataRepository(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;

        localDataSource = new SettingsRepository(context);
        rangePreferences = localDataSource.getFirstFlow();
        singingRangePreferences = localDataSource.getSecondFlow();

        trainingDao = ((PerfectEarDatabase) PerfectEarDatabase.Companion.get(context)).getUnitDao();
    }

    @Override
    public CustomInstrumentRangeRepository repositoryFor(boolean language) {
        return new InstrumentRangeRepository(this.context, language);
    }

    @Override
    public TrainerStatisticsRepository statisticsRepository() {
        return new RalmeRenStatisticsRepository(this.trainingDao);
    }

    @Override
    public kotlinx.coroutines.flow.Flow observeCustomRanges() {
        return singingRangePreferences;
    }

    @Override
    public kotlinx.coroutines.flow.Flow observeSessions() {
        return rangePreferences;
    }

    @Override
    public Object loadAllSessions(kotlin.coroutines.Continuation continuation) {
        Object target = localDataSource.togglePrimaryFullFlag(continuation);
        if (target == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return target;
        } else {
            return Unit.INSTANCE;
        }
    }

    @Override
    public Object loadStreak(int questions, kotlin.coroutines.Continuation continuation) {
        Object target = localDataSource.setPrimaryLimit(questions, continuation);
        if (target == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return target;
        } else {
            return Unit.INSTANCE;
        }
    }

    @Override
    public Object loadCorrectCount(int questions, kotlin.coroutines.Continuation continuation) {
        Object target = localDataSource.setPrimaryInt(questions, continuation);
        if (target == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return target;
        } else {
            return Unit.INSTANCE;
        }
    }

    @Override
    public Object loadCountByType(int questions, kotlin.coroutines.Continuation continuation) {
        Object target = localDataSource.setSecondaryInt(questions, continuation);
        if (target == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return target;
        } else {
            return Unit.INSTANCE;
        }
    }

    @Override
    public Object loadAttemptsByMode(int mode, kotlin.coroutines.Continuation continuation) {
        Object target = localDataSource.setSecondaryLimit(mode, continuation);
        if (target == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return target;
        } else {
            return Unit.INSTANCE;
        }
    }

    @Override
    public Object loadSessionsSince(long timeStamp, kotlin.coroutines.Continuation continuation) {
        Object target = localDataSource.setPrimaryTimeout(timeStamp, continuation);
        if (target == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return target;
        } else {
            return Unit.INSTANCE;
        }
    }

    @Override
    public Object loadSessionById(long sessionIndex, kotlin.coroutines.Continuation continuation) {
        Object target = localDataSource.setPrimaryRetryDelay(sessionIndex, continuation);
        if (target == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return target;
        } else {
            return Unit.INSTANCE;
        }
    }

    @Override
    public Object setFlag(boolean filter, kotlin.coroutines.Continuation continuation) {
        Object target = localDataSource.setPrimaryFlag(filter, continuation);
        if (target == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return target;
        } else {
            return Unit.INSTANCE;
        }
    }

    @Override
    public Object loadFlag(boolean limit, kotlin.coroutines.Continuation continuation) {
        Object target = localDataSource.setSecondaryFlag(limit, continuation);
        if (target == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return target;
        } else {
            return Unit.INSTANCE;
        }
    }

    @Override
    public Object deleteSessionsBefore(long timeStamp, kotlin.coroutines.Continuation continuation) {
        Object target = localDataSource.setPrimaryMaxAge(timeStamp, continuation);
        if (target == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return target;
        } else {
            return Unit.INSTANCE;
        }
    }

    @Override
    public Object clearAll(kotlin.coroutines.Continuation continuation) {
        Object target = localDataSource.toggleSecondaryLiteFlag(continuation);
        if (target == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return target;
        } else {
            return Unit.INSTANCE;
        }
    }
}
