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
        rangePreferences = localDataSource.getPrimaryArtifact();
        singingRangePreferences = localDataSource.getSecondaryArtifact();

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
        Object target = localDataSource.togglePrimaryLightMode(continuation);
        if (target == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return target;
        } else {
            return Unit.INSTANCE;
        }
    }

    @Override
    public Object loadStreak(int questions, kotlin.coroutines.Continuation continuation) {
        Object target = localDataSource.setPrimaryQuestionCount(questions, continuation);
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
        Object target = localDataSource.setSecondaryQuestionCount(mode, continuation);
        if (target == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return target;
        } else {
            return Unit.INSTANCE;
        }
    }

    @Override
    public Object loadSessionsSince(long timeStamp, kotlin.coroutines.Continuation continuation) {
        Object target = localDataSource.setPrimaryInitialTime(timeStamp, continuation);
        if (target == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return target;
        } else {
            return Unit.INSTANCE;
        }
    }

    @Override
    public Object loadSessionById(long sessionIndex, kotlin.coroutines.Continuation continuation) {
        Object target = localDataSource.setPrimaryLong(sessionIndex, continuation);
        if (target == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return target;
        } else {
            return Unit.INSTANCE;
        }
    }

    @Override
    public Object setFlag(boolean filter, kotlin.coroutines.Continuation continuation) {
        Object target = localDataSource.setPrimaryBoolean(filter, continuation);
        if (target == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return target;
        } else {
            return Unit.INSTANCE;
        }
    }

    @Override
    public Object loadFlag(boolean limit, kotlin.coroutines.Continuation continuation) {
        Object target = localDataSource.setSecondaryBoolean(limit, continuation);
        if (target == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return target;
        } else {
            return Unit.INSTANCE;
        }
    }

    @Override
    public Object deleteSessionsBefore(long timeStamp, kotlin.coroutines.Continuation continuation) {
        Object target = localDataSource.setPrimaryPenaltyTime(timeStamp, continuation);
        if (target == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return target;
        } else {
            return Unit.INSTANCE;
        }
    }

    @Override
    public Object clearAll(kotlin.coroutines.Continuation continuation) {
        Object target = localDataSource.toggleSecondaryLiteMode(continuation);
        if (target == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return target;
        } else {
            return Unit.INSTANCE;
        }
    }
}
