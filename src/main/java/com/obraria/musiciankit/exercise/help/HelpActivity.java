/*
 * Shows one help article on its own screen. launch() puts the HelpArticle's ordinal in the intent,
 * and onCreate turns it back into the article and applies that article's theme. It then inflates a
 * toolbar layout and fills its two text views with the title and body ids that
 * HelpArticleResources looks up. The toolbar's up button closes the screen.
 */
package com.obraria.musiciankit.exercise.help;

import ui.binding2.ToolbarTextBinding;
import app.resource.refs.DrawableRefs;
import help.HelpArticle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

public class HelpActivity extends AppCompatActivity {

    private HelpArticleResources resources;

    public HelpActivity() {
        resources = new HelpArticleResources();
    }

    public static void launch(Context context, HelpArticle article) {
        Intent helpActivity = new Intent(context, HelpActivity.class);
        // Only the ordinal travels in the intent, so reordering HelpArticle constants changes
        // which article a given index opens.
        helpActivity.putExtra("HELP_ARTICLE", article.ordinal());
        context.startActivity(helpActivity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A missing extra falls back to 0, the first article; any other value must be a valid
        // ordinal or values()[...] throws ArrayIndexOutOfBoundsException.
        int articleIndex = getIntent().getIntExtra("HELP_ARTICLE", 0);
        HelpArticle article = HelpArticle.values()[articleIndex];
        if (articleIndex != 0) {
            // article 0 keeps the activity's default theme
            setTheme(article.themeRes);
        }
        // setTheme has run before super.onCreate, so the chosen theme is in place before any view
        // is inflated.
        super.onCreate(savedInstanceState);

        ToolbarTextBinding binding = ToolbarTextBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The divider vector drawable, tinted white, is shown in place of the default up arrow,
        // and the title is hidden because the article title goes into primaryText instead.
        VectorDrawableCompat divider = VectorDrawableCompat.create(getResources(), DrawableRefs.drawableDivider, null);
        divider.setTint(Color.WHITE);
        getSupportActionBar().setHomeAsUpIndicator(divider);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Body goes into secondaryText and title into primaryText.
        binding.secondaryText.setText(resources.getBodyRes(article));
        binding.primaryText.setText(resources.getTitleRes(article));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
