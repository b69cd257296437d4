package app.dialog;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import android.app.Application;

import app.di2.AppComponentFactory;

import app.domain.AppConfig;
import app.domain.RepositoryProvider;

import kotlinx.coroutines.flow.Flow;

import kotlin.Unit;

public final class PreferencesRepository {
    private final RepositoryProvider repository;
    private final Flow firstFlow;
    private final Flow secondFlow;

    public PreferencesRepository(Application application) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(application, "application");
        // Each construction asks the factory for a component built from the application and keeps
        // only its repository provider.
        this.repository = AppComponentFactory.instance.createComponent(application).getRepositoryProvider();
        // Both flows are fetched once here, and the getters return these same objects on every
        // call.
        this.firstFlow = this.repository.observeSessions();
        this.secondFlow = this.repository.observeCustomRanges();
    }

    public final Flow<AppConfig> getFirstFlow() { return this.firstFlow; }
    public final Flow<AppConfig> getSecondFlow() { return this.secondFlow; }

    // each call hands back the suspension marker unchanged, otherwise Unit
    public final Object loadCorrectCount(int value, Continuation continuation) {
        // The loaded value itself is discarded. Callers only learn that the call has finished.
        Object result = this.repository.loadCorrectCount(value, continuation);
        // The comparison is by identity, so only that exact object passes through. Any other
        // result, null included, is replaced.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    public final Object loadCountByType(int value, Continuation continuation) {
        Object result = this.repository.loadCountByType(value, continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    public final Object loadSessionsSince(long value, Continuation continuation) {
        Object result = this.repository.loadSessionsSince(value, continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    public final Object loadFlag(boolean value, Continuation continuation) {
        Object result = this.repository.loadFlag(value, continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    public final Object loadSessionById(long value, Continuation continuation) {
        Object result = this.repository.loadSessionById(value, continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    public final Object deleteSessionsBefore(long value, Continuation continuation) {
        // The result is replaced in the same way, so the caller gets no count or status back from
        // the delete.
        Object result = this.repository.deleteSessionsBefore(value, continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    public final Object loadStreak(int value, Continuation continuation) {
        Object result = this.repository.loadStreak(value, continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    public final Object loadAttemptsByMode(int value, Continuation continuation) {
        Object result = this.repository.loadAttemptsByMode(value, continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    public final Object setFlag(boolean value, Continuation continuation) {
        Object result = this.repository.setFlag(value, continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    public final Object clearAll(Continuation continuation) {
        // The result is replaced in the same way, so only completion is reported.
        Object result = this.repository.clearAll(continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    public final Object loadAllSessions(Continuation continuation) {
        Object result = this.repository.loadAllSessions(continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
