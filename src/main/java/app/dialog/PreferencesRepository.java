/*
 * Gives the dialog layer access to stored settings through a repository provider taken from the
 * app component. It exposes two config streams, general and singing, and forwards each save or
 * toggle to the provider. Every write method follows the Kotlin suspend calling convention. It
 * takes the caller's continuation and passes it straight to the matching provider method, so the
 * provider resumes the caller when its work is done. The methods are meant to be called as suspend
 * functions from a coroutine.
 */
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
    private final Flow configFlow;
    private final Flow singingConfigFlow;

    public PreferencesRepository(Application application) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(application, "application");
        // Fails with a null-check error before any lookup if the application is null.
        this.repository = AppComponentFactory.instance.createComponent(application).getRepositoryProvider();
        // Both flows are fetched once here, so every call to the getters returns the same Flow
        // instance.
        this.configFlow = this.repository.observeConfig();
        this.singingConfigFlow = this.repository.observeSingingConfig();
    }

    public final Flow<AppConfig> getConfigFlow() { return this.configFlow; }
    public final Flow<AppConfig> getSingingConfigFlow() { return this.singingConfigFlow; }

    // each call hands back the suspension marker unchanged, otherwise Unit
    public final Object saveAttempts(int value, Continuation continuation) {
        // Whatever the save returns is discarded. Callers only learn that the call has finished.
        Object result = this.repository.saveAttempts(value, continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    /**
     * Singing counterpart of saveAttempts, with the same result handling.
     */
    public final Object saveSingingAttempts(int value, Continuation continuation) {
        Object result = this.repository.saveSingingAttempts(value, continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    /**
     * The value is passed through as a long without conversion; saveBonusTime and savePenaltyTime
     * do the same.
     */
    public final Object saveInitialTime(long value, Continuation continuation) {
        Object result = this.repository.saveInitialTime(value, continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    public final Object saveIgnoreOctave(boolean value, Continuation continuation) {
        Object result = this.repository.saveIgnoreOctave(value, continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    public final Object saveBonusTime(long value, Continuation continuation) {
        Object result = this.repository.saveBonusTime(value, continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    public final Object savePenaltyTime(long value, Continuation continuation) {
        // The result is replaced in the same way, so the caller gets no status back from the
        // save.
        Object result = this.repository.savePenaltyTime(value, continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    public final Object saveQuestionCount(int value, Continuation continuation) {
        Object result = this.repository.saveQuestionCount(value, continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    /**
     * Singing counterpart of saveQuestionCount. The general and singing settings are written by
     * separate provider calls.
     */
    public final Object saveSingingQuestionCount(int value, Continuation continuation) {
        Object result = this.repository.saveSingingQuestionCount(value, continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    public final Object saveUsesTimer(boolean value, Continuation continuation) {
        Object result = this.repository.saveUsesTimer(value, continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    /**
     * Passes no value, so the provider decides the new setting and the caller need not read the
     * current one first. toggleUsesTimer works the same way.
     */
    public final Object toggleIgnoreOctave(Continuation continuation) {
        Object result = this.repository.toggleIgnoreOctave(continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    public final Object toggleUsesTimer(Continuation continuation) {
        Object result = this.repository.toggleUsesTimer(continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
