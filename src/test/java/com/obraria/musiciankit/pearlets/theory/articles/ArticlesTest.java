/*
 * Follows the theory shortcut screen by screen: each activity is built from the intent that the
 * previous one started during setup. The launcher, given the theory data, starts the dashboard,
 * which starts the article list. The test then checks the list's row count and first title, taps
 * the second row, and builds the reader from the intent that tap started, checking the URL its
 * WebView loaded and its title.
 */
package com.obraria.musiciankit.pearlets.theory.articles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import app.settings.AppPrefs;

import androidx.recyclerview.widget.RecyclerView;

import com.obraria.musiciankit.R;
import com.obraria.musiciankit.pearlets.dashboard.DashboardActivity;
import com.obraria.musiciankit.pearlets.launcher.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The launcher's theory shortcut opens the dashboard, which opens the article list. The list shows the titles from the resources; a tap opens the reader, whose WebView loads
 * the article from the article server on this machine (http://localhost:8080/).
 */
@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {

    @Test
    public void theoryShortcutOpensListAndReaderOnTheArticleUrl() {
        Application app = RuntimeEnvironment.getApplication();
        AppPrefs.GeneralPrefs.setOnboardingSeen(app, true);
        // The intent carries the theory path as its data, as the shortcut sends it.
        Intent launch = new Intent(Intent.ACTION_MAIN).setClass(app, LauncherActivity.class)
                .setData(Uri.parse("com.obraria.musiciankit/theory"));
        Intent dashboard = shadowOf(Robolectric.buildActivity(LauncherActivity.class, launch).setup().get()).getNextStartedActivity();
        Intent articles = shadowOf(Robolectric.buildActivity(DashboardActivity.class, dashboard).setup().get()).getNextStartedActivity();
        assertEquals(ArticleListActivity.class.getName(), articles.getComponent().getClassName());

        ArticleListActivity list = Robolectric.buildActivity(ArticleListActivity.class, articles).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // A measure and layout pass makes the RecyclerView create its row views; without it
        // getChildAt returns null.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 1600);
        assertEquals(3, rows.getAdapter().getItemCount());
        TextView first = rows.getChildAt(0).findViewById(R.id.title);
        assertEquals("Intervals", first.getText().toString());

        // Row 1 is the second article, which the checks below expect to be the scales article.
        rows.getChildAt(1).performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), started.getComponent().getClassName());

        ArticleDetailActivity reader = Robolectric.buildActivity(ArticleDetailActivity.class, started).setup().get();
        WebView web = reader.findViewById(R.id.webView);
        // The WebView shadow records the last URL passed to loadUrl; nothing is fetched.
        assertEquals("http://localhost:8080/articles/scales.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("Scales", reader.getTitle().toString());
    }
}
