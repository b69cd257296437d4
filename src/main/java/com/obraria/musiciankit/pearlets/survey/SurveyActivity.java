/*
 * Shows a survey prompt with three buttons and records the user's choice. Each button handler
 * makes an analytics call, may store a SurveyState through the preferences, and then finishes the
 * activity. Only the take-survey path also opens the survey web address. Preferences and analytics
 * are built on first use by the two inner Function0 classes.
 */
package com.obraria.musiciankit.pearlets.survey;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import com.obraria.musiciankit.helpers.Helpers.ContextHelper;
import com.obraria.musiciankit.pearlets.survey.databinding.SurveyBinding;
import com.obraria.musiciankit.utils.logging.ErrorLogger;

import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SurveyActivity extends AppCompatActivity {

    /**
     * Built on the first getSurveyPreferences() call, not when the activity object is constructed.
     */
    private final Lazy preferences$delegate = LazyKt.lazy(new PreferencesInitializer());

    private final Lazy analytics$delegate = LazyKt.lazy(new AnalyticsInitializer());

    private SurveyBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView inflates the layout and returns its binding, cast here to the generated
        // SurveyBinding that holds the toolbar and buttons.
        ViewDataBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_survey);
        this.binding = (SurveyBinding) binding;

        SurveyBinding binding2 = this.binding;

        setSupportActionBar(binding2.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.a(true);
            actionBar.b(false);
            VectorDrawableCompat icon = VectorDrawableCompat.create(getResources(), R.drawable.ic_clear_black_24dp, null);
            // VectorDrawableCompat.create can return null, so tinting is guarded.
            if (icon != null) {
                icon.setTint(Color.WHITE);
            }
            actionBar.a((Drawable) icon);
        }

        SurveyBinding binding3 = this.binding;
        binding3.takeSurveyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The ANSWERED state is stored before the browser opens and the activity finishes,
                // so it replaces the snooze written at the end of onCreate.
                analyticsOf(SurveyActivity.this).a();

                preferencesOf(SurveyActivity.this).a(SurveyState.ANSWERED);
                openSurveyAddressOf(SurveyActivity.this);
                finish();
            }
        });
        SurveyBinding binding4 = this.binding;
        binding4.laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                analyticsOf(SurveyActivity.this).b();
                finish();
            }
        });
        SurveyBinding binding5 = this.binding;
        binding5.declineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                analyticsOf(SurveyActivity.this).c();
                // DECLINED also overwrites the snooze. The later, back and up paths store nothing,
                // so the three-day snooze stays.
                preferencesOf(SurveyActivity.this).a(SurveyState.DECLINED);
                finish();
            }
        });
        // Runs only on first creation, so a rotation does not repeat this call. The snooze below
        // runs on every creation and moves the next prompt three days past the latest one.
        if (savedInstanceState == null) {
            getSurveyAnalytics().a();
        }
        scheduleNextPrompt();
    }

    // Snoozes the survey so it is offered again in three days.
    private final void scheduleNextPrompt() {
        getSurveyPreferences().a(SurveyState.SNOOZED);
        // Example: created at T milliseconds, the stored time is T + 259,200,000 (3 × 24 × 60 × 60
        // × 1000).
        getSurveyPreferences().a(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(3));
    }

    @SuppressLint(value = { "WrongConstant", "InlinedApi" })
    private final void openSurveyAddress() {
        ContextHelper.onSurveyOpened(this);
        Intent webIntent = new Intent("android.intent.action.VIEW");
        webIntent.addFlags(524288);
        // The address comes from a string resource, and the VIEW intent lets the system pick an
        // app to open it.
        webIntent.setData(Uri.parse(getString(R.string.survey_address)));
        try {
            startActivity(webIntent);
        } catch (ActivityNotFoundException exception) {
            // No app can open the survey link.
            ErrorLogger errorLogger = ErrorLogger.INSTANCE;
            // If no app handles the intent, the failure is only logged, and the click handler
            // still finishes the activity.
            Log.e("SurveyActivity", "No app can open the survey link", exception);
        }
    }

    @Override
    public void onBackPressed() {
        getSurveyAnalytics().e();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up button shows the close icon set in onCreate, and it finishes the activity
            // instead of navigating to a parent.
            getSurveyAnalytics().d();
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private final SurveyPreferences getSurveyPreferences() {
        Lazy preferencesLazy = this.preferences$delegate;
        return (SurveyPreferences) preferencesLazy.getValue();
    }

    private final SurveyAnalytics getSurveyAnalytics() {
        Lazy analyticsLazy = this.analytics$delegate;
        return (SurveyAnalytics) analyticsLazy.getValue();
    }

    /**
     * These static accessors take the activity as receiver and let the anonymous click listeners
     * reach private members.
     */
    public static final SurveyAnalytics analyticsOf(SurveyActivity $receiver) {
        return $receiver.getSurveyAnalytics();
    }

    public static final SurveyPreferences preferencesOf(SurveyActivity $receiver) {
        return $receiver.getSurveyPreferences();
    }

    public static final void openSurveyAddressOf(SurveyActivity $receiver) {
        $receiver.openSurveyAddress();
    }

    /**
     * invoke() builds the preferences object from this activity, and the lazy wrapper calls it
     * only once.
     */
    final class PreferencesInitializer extends Lambda implements Function0 {
        PreferencesInitializer() {
            super(0);
        }

        final SurveyPreferences create() {
            return new SurveyPreferences(SurveyActivity.this);
        }

        @Override
        public final SurveyPreferences invoke() {
            return this.create();
        }
    }

    final class AnalyticsInitializer extends Lambda implements Function0 {
        AnalyticsInitializer() {
            super(0);
        }

        final SurveyAnalytics create() {
            return new SurveyAnalytics(SurveyActivity.this);
        }

        @Override
        public final SurveyAnalytics invoke() {
            return this.create();
        }
    }
}
