package app.dialog;

import Ad.e_2;

import Bd.b_2;

import android.app.Application;

import app.di2.AppComponentFactory;

import app.domain.RepositoryProvider;

import if_.f_2;

import wd.F_2;

public final class PreferencesRepository {
    private final RepositoryProvider repository;
    private final f_2 firstFlow;
    private final f_2 secondFlow;

    public PreferencesRepository(Application application) {
        Ld.s_2.g(application, "application");
        // Each construction asks the factory for a component built from the application and keeps
        // only its repository provider.
        this.repository = AppComponentFactory.instance.createComponent(application).getRepositoryProvider();
        // Both flows are fetched once here, and the getters return these same objects on every
        // call.
        this.firstFlow = this.repository.observeSessions();
        this.secondFlow = this.repository.observeCustomRanges();
    }

    public final f_2 getFirstFlow() { return this.firstFlow; }
    public final f_2 getSecondFlow() { return this.secondFlow; }

    // each call hands back the suspension marker unchanged, otherwise Unit
    public final Object loadCorrectCount(int value, e_2 continuation) {
        // The loaded value itself is discarded. Callers only learn that the call has finished.
        Object result = this.repository.loadCorrectCount(value, continuation);
        // The comparison is by identity, so only that exact object passes through. Any other
        // result, null included, is replaced.
        return result == b_2.e() ? result : F_2.a;
    }

    public final Object loadCountByType(int value, e_2 continuation) {
        Object result = this.repository.loadCountByType(value, continuation);
        return result == b_2.e() ? result : F_2.a;
    }

    public final Object loadSessionsSince(long value, e_2 continuation) {
        Object result = this.repository.loadSessionsSince(value, continuation);
        return result == b_2.e() ? result : F_2.a;
    }

    public final Object loadFlag(boolean value, e_2 continuation) {
        Object result = this.repository.loadFlag(value, continuation);
        return result == b_2.e() ? result : F_2.a;
    }

    public final Object loadSessionById(long value, e_2 continuation) {
        Object result = this.repository.loadSessionById(value, continuation);
        return result == b_2.e() ? result : F_2.a;
    }

    public final Object deleteSessionsBefore(long value, e_2 continuation) {
        // The result is replaced in the same way, so the caller gets no count or status back from
        // the delete.
        Object result = this.repository.deleteSessionsBefore(value, continuation);
        return result == b_2.e() ? result : F_2.a;
    }

    public final Object loadStreak(int value, e_2 continuation) {
        Object result = this.repository.loadStreak(value, continuation);
        return result == b_2.e() ? result : F_2.a;
    }

    public final Object loadAttemptsByMode(int value, e_2 continuation) {
        Object result = this.repository.loadAttemptsByMode(value, continuation);
        return result == b_2.e() ? result : F_2.a;
    }

    public final Object setFlag(boolean value, e_2 continuation) {
        Object result = this.repository.setFlag(value, continuation);
        return result == b_2.e() ? result : F_2.a;
    }

    public final Object clearAll(e_2 continuation) {
        // The result is replaced in the same way, so only completion is reported.
        Object result = this.repository.clearAll(continuation);
        return result == b_2.e() ? result : F_2.a;
    }

    public final Object loadAllSessions(e_2 continuation) {
        Object result = this.repository.loadAllSessions(continuation);
        return result == b_2.e() ? result : F_2.a;
    }
}
