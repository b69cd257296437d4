/*
 * Applies a user-chosen language override to Android resources. readCustomLocale turns the stored
 * override into a Locale, with the value "system" meaning no override, and both public methods
 * stop when there is none. Otherwise applyLocale rewrites the configuration's locale list and
 * pushes it into the resources. wrapContext also returns a new context built from that
 * configuration, while updateResources only updates the resources it is given.
 */
package app.core;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;

import java.util.Locale;

import app.settings.AppPrefs;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class LocaleHelper {
    private final Locale readCustomLocale(Context baseContext) {
        String languageOverride = AppPrefs.GeneralPrefs.getLanguageOverride(baseContext);
        Intrinsics.checkNotNullExpressionValue(languageOverride, "getCustomLocale(...)");
        Locale customLocale = Intrinsics.areEqual("system", languageOverride)
            ? null
            : new Locale(languageOverride);
        return customLocale;
    }

    private final void applyLocale(Resources resources, Configuration configuration, Locale customLocale) {
        // Skips the update when the first configured locale already equals the override; a
        // language-only override such as "de" does not equal a system "de_DE", so that case still
        // updates.
        if (!Intrinsics.areEqual(configuration.getLocales().get(0), customLocale)) {
            String language = customLocale.getLanguage();
            Intrinsics.checkNotNullExpressionValue(language, "getLanguage(...)");
            // Non-English overrides get English as a second, fallback locale: "de" yields [de,
            // en], while "en" yields just [en]. The prefix test is case-sensitive because
            // ignoreCase is false.
            if (!StringsKt.startsWith(language, "en", false)) {
                configuration.setLocales(new LocaleList(customLocale, Locale.ENGLISH));
            } else {
                configuration.setLocales(new LocaleList(customLocale));
            }
            resources.updateConfiguration(configuration, null);
        }
    }

    public final Context wrapContext(Context baseContext) {
        Intrinsics.checkNotNullParameter(baseContext, "baseContext");

        Configuration config = baseContext.getResources().getConfiguration();
        Locale customLocale = readCustomLocale(baseContext);

        if (customLocale == null) {
            // Callers get null, not the base context, when no override is set, and must handle
            // that.
            return null;
        }

        Resources resources = baseContext.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
        Intrinsics.checkNotNull(config);

        applyLocale(resources, config, customLocale);

        Context updatedContext = baseContext.createConfigurationContext(config);
        return updatedContext;
    }

    public final void updateResources(Context context, Resources resources) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(resources, "resources");

        Configuration configuration = resources.getConfiguration();
        Locale customLocale = readCustomLocale(context);

        if (customLocale == null) {
            return;
        }

        Intrinsics.checkNotNull(configuration);

        applyLocale(resources, configuration, customLocale);
    }
}
