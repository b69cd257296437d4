package app.instrument.storage;

import Ld.s_2;

import app.data.dao.ExerciseStatisticsDao;
import app.domain.CustomInstrumentRangeRepository;
import app.domain.RepositoryProvider;
import app.domain.TrainerStatisticsRepository;

import android.content.Context;

import com.obraria.musiciankit.database.PerfectEarDatabase;

import wd.F_2;

public final class TrainingDataRepository implements RepositoryProvider {

    private final Context context;
    private final if_.f_2 rangePreferences;
    private final if_.f_2 singingRangePreferences;
    private final SettingsRepository localDataSource;
    private final ExerciseStatisticsDao trainingDao;

    public TrainingDataRepository(final Context context) {
        s_2.g(context, "context");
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
    public if_.f_2 observeCustomRanges() {
        return singingRangePreferences;
    }

    @Override
    public if_.f_2 observeSessions() {
        return rangePreferences;
    }

    @Override
    public Object loadAllSessions(Ad.e_2 continuation) {
        Object target = localDataSource.togglePrimaryFullFlag(continuation);
        if (target == Bd.b_2.e()) {
            return target;
        } else {
            return F_2.a;
        }
    }

    @Override
    public Object loadStreak(int questions, Ad.e_2 continuation) {
        Object target = localDataSource.setPrimaryLimit(questions, continuation);
        if (target == Bd.b_2.e()) {
            return target;
        } else {
            return F_2.a;
        }
    }

    @Override
    public Object loadCorrectCount(int questions, Ad.e_2 continuation) {
        Object target = localDataSource.setPrimaryInt(questions, continuation);
        if (target == Bd.b_2.e()) {
            return target;
        } else {
            return F_2.a;
        }
    }

    @Override
    public Object loadCountByType(int questions, Ad.e_2 continuation) {
        Object target = localDataSource.setSecondaryInt(questions, continuation);
        if (target == Bd.b_2.e()) {
            return target;
        } else {
            return F_2.a;
        }
    }

    @Override
    public Object loadAttemptsByMode(int mode, Ad.e_2 continuation) {
        Object target = localDataSource.setSecondaryLimit(mode, continuation);
        if (target == Bd.b_2.e()) {
            return target;
        } else {
            return F_2.a;
        }
    }

    @Override
    public Object loadSessionsSince(long timeStamp, Ad.e_2 continuation) {
        Object target = localDataSource.setPrimaryTimeout(timeStamp, continuation);
        if (target == Bd.b_2.e()) {
            return target;
        } else {
            return F_2.a;
        }
    }

    @Override
    public Object loadSessionById(long sessionIndex, Ad.e_2 continuation) {
        Object target = localDataSource.setPrimaryRetryDelay(sessionIndex, continuation);
        if (target == Bd.b_2.e()) {
            return target;
        } else {
            return F_2.a;
        }
    }

    @Override
    public Object setFlag(boolean filter, Ad.e_2 continuation) {
        Object target = localDataSource.setPrimaryFlag(filter, continuation);
        if (target == Bd.b_2.e()) {
            return target;
        } else {
            return F_2.a;
        }
    }

    @Override
    public Object loadFlag(boolean limit, Ad.e_2 continuation) {
        Object target = localDataSource.setSecondaryFlag(limit, continuation);
        if (target == Bd.b_2.e()) {
            return target;
        } else {
            return F_2.a;
        }
    }

    @Override
    public Object deleteSessionsBefore(long timeStamp, Ad.e_2 continuation) {
        Object target = localDataSource.setPrimaryMaxAge(timeStamp, continuation);
        if (target == Bd.b_2.e()) {
            return target;
        } else {
            return F_2.a;
        }
    }

    @Override
    public Object clearAll(Ad.e_2 continuation) {
        Object target = localDataSource.toggleSecondaryLiteFlag(continuation);
        if (target == Bd.b_2.e()) {
            return target;
        } else {
            return F_2.a;
        }
    }
}
