/*
 * Describes which home tabs to show, as an ordered array of tab ids, plus a standalone flag and a
 * key derived from the ids. Intents carry it under EXTRA_TABS_CONFIG, and fromIntent falls back to
 * the full seven-tab standalone set when none is present. Only the tab array is parceled, so a
 * config restored from a parcel is not standalone.
 */
package com.obraria.musiciankit.pearlets.home;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.obraria.musiciankit.exercise.ExerciseCategories;

public class TabConfig implements Parcelable {

    /**
     * Used by the home screen as the settings key for the selected tab of this combination, for
     * example 012 for {0, 1, 2}.
     */
    private final String key;
    private int[] tabs;
    private boolean standalone;

    public TabConfig(int[] tabs, boolean standalone) {
        this(tabs);
        this.standalone = standalone;
    }

    public int getTabCount() {
        return tabs.length;
    }

    public boolean isStandalone() {
        return standalone;
    }

    public int getTab(int position) {
        // Positions past the end of the array return the position itself; for example, getTab(1)
        // on {3} is 1, which the stave and color lookups then treat as a tab id.
        return position < tabs.length ? tabs[position] : position;
    }

    public String getKey() {
        return key;
    }

    public static Intent createIntent(Context context, int... tabConfig) {
        TabConfig config = new TabConfig(tabConfig);

        Intent intent = new Intent(context, HomeSectionActivity.class);
        intent.putExtra("EXTRA_TABS_CONFIG", config);

        return intent;
    }

    /**
     * Rhythm categories get only tab 3, pitch categories only tab 4, and all others tabs 0 to 2.
     */
    public static void putCategoryExtra(Intent intent, int category) {
        TabConfig tabConfig;
        if (ExerciseCategories.isRhythmCategory(category)) {
            tabConfig = new TabConfig(new int[]{3});
        } else if (ExerciseCategories.isPitchCategory(category)) {
            tabConfig = new TabConfig(new int[]{4});
        } else {
            tabConfig = new TabConfig(new int[]{0, 1, 2});
        }

        intent.putExtra("EXTRA_TABS_CONFIG", tabConfig);
    }

    public static TabConfig fromIntent(Intent intent) {
        TabConfig config = intent.getParcelableExtra("EXTRA_TABS_CONFIG");

        return config == null ? defaultConfig() : config;
    }

    private static TabConfig defaultConfig() {
        return new TabConfig(new int[]{0, 1, 2, 3, 4, 5, 6}, true);
    }

    private TabConfig(int[] tabs) {
        this.tabs = tabs;
        // The key is the concatenation of the tab ids.
        String key = "";
        for (int t : tabs) {
            key += String.valueOf(t);
        }
        this.key = key;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeIntArray(this.tabs);
    }

    protected TabConfig(Parcel in) {
        this(in.createIntArray());
    }

    public static final Parcelable.Creator<TabConfig> CREATOR = new Parcelable.Creator<TabConfig>() {
        public TabConfig createFromParcel(Parcel source) {
            return new TabConfig(source);
        }

        public TabConfig[] newArray(int size) {
            return new TabConfig[size];
        }
    };
}
