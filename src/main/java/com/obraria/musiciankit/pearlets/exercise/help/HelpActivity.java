/*
 * Shows one help article, with title and text taken from a HelpTextProvider. startHelp stores the
 * article's ordinal under "HELP_ARTICLE", and onCreate reads it back by indexing
 * HelpArticle.values(), so both sides depend on the enum's order. getArticleByIndex is a separate
 * fixed mapping from 0 to 12 that yields null for any other index. Selecting the home item closes
 * the activity.
 */
package com.obraria.musiciankit.pearlets.exercise.help;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import helptext.HelpTextProvider;
import databinding.ActivityHelpBinding;

import com.obraria.musiciankit.R;

public class HelpActivity extends AppCompatActivity {

    private final HelpTextProvider helpTextProvider = new HelpTextProvider();

    public static void startHelp(Context context, HelpArticle article) {
        Intent intent = new Intent(context, HelpActivity.class);
        intent.putExtra("HELP_ARTICLE", article.ordinal());
        context.startActivity(intent);  
    }

    public static HelpArticle getArticleByIndex(int index) {
        switch (index) {
            case 0: return HelpArticle.INTERVAL_COMPARISON;
            case 1: return HelpArticle.INTERVAL_ID;
            case 2: return HelpArticle.SCALE_ID;
            case 3: return HelpArticle.CHORD_ID;
            case 4: return HelpArticle.CHORD_INV;
            case 5: return HelpArticle.INTERVAL_SING;
            case 6: return HelpArticle.RHYTHM_READ;
            case 7: return HelpArticle.RHYTHM_DICTATION;
            case 8: return HelpArticle.MELODIC_DICTATION;
            case 9: return HelpArticle.RHYTHM_IMITATION;
            case 10: return HelpArticle.INTERVAL_READING;
            case 11: return HelpArticle.SCALE_READING;
            case 12: return HelpArticle.CHORD_READING;
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int articleIndex = getIntent().getIntExtra("HELP_ARTICLE", 0);
        // A missing extra gives 0; an index below zero or at or past the enum length throws
        // ArrayIndexOutOfBoundsException.
        HelpArticle article = HelpArticle.values()[articleIndex];
        // The article's theme is set only for non-zero ordinals, so ordinal 0 keeps the activity's
        // default theme. It is set before super.onCreate so that the views created afterwards use
        // it.
        if (articleIndex != 0) {
            setTheme(article.theme);
        }

        super.onCreate(savedInstanceState);

        // Data binding inflates activity_help, sets it as the content view and exposes the
        // toolbar, title and text views used below.
        ActivityHelpBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_help);

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().s(true);

        // The clear icon is built from its vector resource and tinted white before it is passed to
        // the action bar call below.
        VectorDrawableCompat un = VectorDrawableCompat.create(getResources(), R.drawable.ic_clear_black_24dp, null);
        un.setTint(Color.WHITE);
        getSupportActionBar().u(un);
        getSupportActionBar().t(false);

        binding.title.setText(helpTextProvider.getTitle(article));
        binding.text.setText(helpTextProvider.getText(article));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
