/*
 * Shows one help article, made up of a title, a body text and a theme. start sends the article as
 * its enum ordinal in an extra, and onCreate turns it back into the enum with values(). onCreate
 * applies the theme before the window is set up, then binds the title and text. The Up button
 * shows a white close icon that finishes the screen. articleAt maps a separate fixed index, which
 * is not the ordinal, to an article.
 */
package com.obraria.musiciankit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.obraria.musiciankit.databinding.ActivityHelpBinding;

public class HelpActivity extends AppCompatActivity {

    /**
     * The extra holds an ordinal, so reordering the constants changes which article an existing
     * index points to.
     */
    private static final String ACTIVITY_EXTRA_CATEGORY = "HELP_ARTICLE";

    /**
     * Each constant bundles a title string, a body string and a theme style. Several reading
     * articles reuse the interval identification title.
     */
    public enum HelpArticle {
        INTERVAL_COMPARISON(R.string.category_interval_comparison, R.string.help_interval_comparison, R.style.Theme_MusicianKit_FullBleed_NoActionBar),
        INTERVAL_ID(R.string.category_interval_identification, R.string.help_interval_identification, R.style.Theme_MusicianKit_FullBleed_NoActionBar),
        INTERVAL_READING(R.string.category_interval_identification, R.string.help_interval_reading, R.style.Theme_MusicianKit_FullBleed_NoActionBar),
        INTERVAL_SING(R.string.category_interval_singing, R.string.help_interval_singing, R.style.Theme_MusicianKit_FullBleed_NoActionBar),

        SCALE_ID(R.string.category_scale_identification, R.string.help_scale_identification, R.style.Theme_MusicianKit_FullBleed_NoActionBar),
        SCALE_READING(R.string.category_interval_identification, R.string.help_scale_reading, R.style.Theme_MusicianKit_FullBleed_NoActionBar),

        CHORD_ID(R.string.category_chord_identification, R.string.help_chord_identification, R.style.Theme_MusicianKit_FullBleed_NoActionBar),
        CHORD_READING(R.string.category_interval_identification, R.string.help_chord_reading, R.style.Theme_MusicianKit_FullBleed_NoActionBar),
        CHORD_INV(R.string.category_chord_inversions, R.string.help_chord_inversion, R.style.Theme_MusicianKit_FullBleed_NoActionBar),

        RHYTHM_READ(R.string.category_rhythm_reading, R.string.help_rhythm_reading, R.style.Theme_MusicianKit_YellowAccent_FullBleed_NoActionBar),
        RHYTHM_DICTATION(R.string.category_rhythm_writing, R.string.help_rhythm_dictation, R.style.Theme_MusicianKit_YellowAccent_FullBleed_NoActionBar),

        COF(R.string.category_circle_of_fifths, R.string.help_circle_of_fifths, R.style.Theme_MusicianKit_TealAccent_FullBleed_NoActionBar),

        MELODIC_DICTATION(R.string.category_melodic_dictation, R.string.help_melodic_dictation, R.style.Theme_MusicianKit_FullBleed_NoActionBar),
        RHYTHM_IMITATION(R.string.category_rhythm_imitation, R.string.help_rhythm_imitation, R.style.Theme_MusicianKit_FullBleed_NoActionBar),
        ;

        int titleRes;
        int textRes;
        int themeRes;

        HelpArticle(int titleRes, int textRes, int themeRes) {
            this.titleRes = titleRes;
            this.textRes = textRes;
            this.themeRes = themeRes;
        }
    }

    public static void start(Activity activity, HelpArticle article) {
        Intent intent = new Intent(activity, HelpActivity.class);
        intent.putExtra(ACTIVITY_EXTRA_CATEGORY, article.ordinal());
        activity.startActivity(intent);
    }

    /**
     * The index order differs from the declaration order. For example, index 2 returns SCALE_ID,
     * whose ordinal is 4. Any index outside 0–12 falls back to INTERVAL_COMPARISON, and COF is not
     * returned for any index.
     */
    public static HelpArticle articleAt(int idx) {
        switch (idx) {
            case 0:
                return HelpArticle.INTERVAL_COMPARISON;
            case 1:
                return HelpArticle.INTERVAL_ID;
            case 2:
                return HelpArticle.SCALE_ID;
            case 3:
                return HelpArticle.CHORD_ID;
            case 4:
                return HelpArticle.CHORD_INV;
            case 5:
                return HelpArticle.INTERVAL_SING;
            case 6:
                return HelpArticle.RHYTHM_READ;
            case 7:
                return HelpArticle.RHYTHM_DICTATION;
            case 8:
                return HelpArticle.MELODIC_DICTATION;
            case 9:
                return HelpArticle.RHYTHM_IMITATION;
            case 10:
                return HelpArticle.INTERVAL_READING;
            case 11:
                return HelpArticle.SCALE_READING;
            case 12:
                return HelpArticle.CHORD_READING;
            default:
                return HelpArticle.INTERVAL_COMPARISON;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A missing extra gives 0, which is INTERVAL_COMPARISON.
        int ordinal = getIntent().getIntExtra(ACTIVITY_EXTRA_CATEGORY, 0);
        HelpArticle article = HelpArticle.values()[ordinal];

        // Ordinal 0 keeps the activity's default theme. Every other article sets its own theme
        // before super.onCreate, so the window picks it up.
        if (ordinal != 0) {
            setTheme(article.themeRes);
        }

        super.onCreate(savedInstanceState);

        ActivityHelpBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_help);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The stock back arrow is replaced with a close icon tinted white.
        VectorDrawableCompat drawableCompat =
                VectorDrawableCompat.create(getResources(), R.drawable.ic_clear_black_24dp, null);
        drawableCompat.setTint(Color.WHITE);
        getSupportActionBar().setHomeAsUpIndicator(drawableCompat);

        // The bar title is hidden because the article title is shown in the layout's own title
        // view.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        binding.title.setText(article.titleRes);
        binding.text.setText(article.textRes);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up just finishes this screen instead of navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
