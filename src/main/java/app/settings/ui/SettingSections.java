/*
 * Chooses which settings a category shows and builds them as a single titled section of checkbox
 * rows. createForType checks the category in a fixed order, so hasNoSettings overrides every
 * specific type check. Every variant shares the stave and instrument keys, so a value saved in one
 * category's screen uses the same stored key in the others. In minimalist mode the stave and
 * instrument checkboxes default to off.
 */
package app.settings.ui;

import app.allevik.CategoryNames;
import app.allevik.HelpStrings;
import app.resourceids.StyleIds;
import app.settings.AppPrefs;

import android.content.Context;

import com.obraria.musiciankit.exercise.settings.model.CategoryPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class SettingSections {

    /**
     * Shared keys: the same key is used in every section that shows the stave or instrument
     * toggle.
     */
    public static final CategoryPreferences.PropertyKey SHOW_STAVE_KEY = CategoryPreferences.PropertyKey.of("key_show_stave");
    public static final CategoryPreferences.PropertyKey SHOW_INSTRUMENT_KEY = CategoryPreferences.PropertyKey.of("key_show_instrument");

    public abstract boolean hasSettings();
    public abstract List<SettingSection> buildSections(Context context, CategoryPreferences categoryPreferences);

    /**
     * Order of checks: categories that CategoryNames.hasNoSettings reports get no settings, then
     * 13 gets none, 8 gets the instrument toggle only, 5 gets the singing set, and any other type
     * gets the stave and instrument toggles.
     */
    public static SettingSections createForType(int categoryType) {
        if (CategoryNames.hasNoSettings(categoryType)) {
            return new NoSettingsSections();
        } else if (categoryType == 13) {
            return new NoSettingsSections();
        } else if (categoryType == 8) {
            return new StaveSettingsSections();
        } else if (categoryType == 5) {
            return new SingingSettingsSections();
        } else {
            return new StaveInstrumentSettingsSections();
        }
    }

    private static class NoSettingsSections extends SettingSections {

        @Override
        public boolean hasSettings() {
            return false;
        }

        @Override
        public List<SettingSection> buildSections(Context context, CategoryPreferences categoryPreferences) {
            // An empty immutable list, matching hasSettings returning false.
            return Collections.emptyList();
        }
    }

    private static class StaveInstrumentSettingsSections extends SettingSections {

        @Override
        public boolean hasSettings() {
            return true;
        }

        @Override
        public List<SettingSection> buildSections(Context context, CategoryPreferences categoryPreferences) {
            // Minimalist mode flips the defaults of both toggles to off; stored values still take
            // precedence when a row is shown.
            boolean minimalistMode = AppPrefs.GeneralPrefs.isMinimalistMode(context);

            List<SettingItem> item0 = new ArrayList<>();

            item0.add(new CheckboxSettingItem(SHOW_STAVE_KEY, !minimalistMode, categoryPreferences, HelpStrings.showStaveTitle,
                    HelpStrings.showStaveOn, HelpStrings.showStaveOff));

            item0.add(new CheckboxSettingItem(SHOW_INSTRUMENT_KEY, !minimalistMode, categoryPreferences, HelpStrings.showInstrumentTitle,
                    HelpStrings.showInstrumentOn, HelpStrings.showInstrumentOff));

            // Returns an immutable one-element list holding a single section.
            return Collections.singletonList(new SettingSection(HelpStrings.settingsSectionTitle, item0));
        }
    }

    public static class SingingSettingsSections extends SettingSections {

        /**
         * Used only by the singing variant; its default is on regardless of minimalist mode.
         */
        public static final CategoryPreferences.PropertyKey SINGING_HIGHLIGHT_KEY = CategoryPreferences.PropertyKey.of("key_singing_highlight");

        @Override
        public boolean hasSettings() {
            return true;
        }

        @Override
        public List<SettingSection> buildSections(Context context, CategoryPreferences categoryPreferences) {
            boolean minimalistMode = AppPrefs.GeneralPrefs.isMinimalistMode(context);

            List<SettingItem> item0 = new ArrayList<>();

            item0.add(new CheckboxSettingItem(SHOW_STAVE_KEY, !minimalistMode, categoryPreferences, HelpStrings.showStaveTitle,
                    HelpStrings.showStaveOn, HelpStrings.showStaveOff));

            item0.add(new CheckboxSettingItem(SHOW_INSTRUMENT_KEY, !minimalistMode, categoryPreferences, HelpStrings.showInstrumentTitle,
                    HelpStrings.showInstrumentOn, HelpStrings.showInstrumentOff));

            item0.add(new CheckboxSettingItem(SINGING_HIGHLIGHT_KEY, true, categoryPreferences, StyleIds.singingHighlightTitle,
                    StyleIds.singingHighlightOn, StyleIds.singingHighlightOff));

            return Collections.singletonList(new SettingSection(HelpStrings.settingsSectionTitle, item0));
        }
    }

    private static class StaveSettingsSections extends SettingSections {

        @Override
        public boolean hasSettings() {
            return true;
        }

        @Override
        public List<SettingSection> buildSections(Context context, CategoryPreferences categoryPreferences) {
            List<SettingItem> item0 = new ArrayList<>();

            // The instrument toggle defaults to on here, and minimalist mode is not consulted.
            item0.add(new CheckboxSettingItem(SHOW_INSTRUMENT_KEY, true, categoryPreferences, HelpStrings.showInstrumentTitle,
                    HelpStrings.showInstrumentOn, HelpStrings.showInstrumentOff));

            return Collections.singletonList(new SettingSection(HelpStrings.settingsSectionTitle, item0));
        }
    }
}
