/*
 * Hosts the home screen: a ViewPager of section fragments whose tabs, titles and header animation
 * come from a TabConfig read from the launching intent. onCreate applies an optional theme overlay
 * and sets up window transitions. It then wires the pager to TabPagerAdapter,
 * MorphingViewPagerListener and a TabLayout, and restores the tab last selected for the config's
 * key. It can also forward once to a category screen named in the intent, with calledThrough, kept
 * in the instance state, stopping that forward from repeating. The standalone flag decides whether
 * the toolbar with an up button is shown.
 */
package com.obraria.musiciankit.pearlets.home;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.NavUtils;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.MenuItem;
import android.view.View;

import com.obraria.musiciankit.CircleOfFifthsActivity;
import com.obraria.musiciankit.R;
import com.obraria.musiciankit.AppServices;
import com.obraria.musiciankit.IntentExtras;
import com.obraria.musiciankit.analytics.Analytics;
import com.obraria.musiciankit.util.ColorResources;
import com.obraria.musiciankit.model.ExerciseItem;
import com.obraria.musiciankit.pearlets.common.BaseActivity;
import com.obraria.musiciankit.pearlets.exercise_list.ExerciseBrowseActivity;
import com.obraria.musiciankit.pearlets.fretboardtrainer.FretboardTrainerActivity;
import com.obraria.musiciankit.pearlets.home.morphingstave.MorphingStaveView;
import com.obraria.musiciankit.pearlets.pitchtraining.AbsolutePitchTrainingActivity;
import com.obraria.musiciankit.pearlets.stavetrainers.reading.SightReadingExercisesActivity;
import com.obraria.musiciankit.pearlets.theory.articles.ArticleListActivity;
import com.obraria.musiciankit.settings.AppSettings;

public class HomeSectionActivity extends BaseActivity {

    /**
     * Tab titles indexed by tab id, not by pager position; filled in onCreate before the adapter
     * can ask for a title.
     */
    private String[] tabNames;

    /**
     * True once the intent's category forward has run, kept across recreation through the saved
     * instance state.
     */
    private boolean calledThrough;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TabConfig config = TabConfig.fromIntent(getIntent());
        boolean standalone = config.isStandalone();

        // The overlay style is applied before super.onCreate and setContentView so the views
        // inflated below already use it.
        if (getIntent() != null && getIntent().hasExtra(".EXTRA_THEME_OVERLAY")) {
            getTheme().applyStyle(getIntent().getIntExtra(".EXTRA_THEME_OVERLAY", 0), true);
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.home_activity);

        // Window transitions exist only from Lollipop on; earlier versions open without them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Transition sharedTransition = TransitionInflater.from(this).inflateTransition(
                    R.transition.home_section_shared_element_transition);
            getWindow().setSharedElementEnterTransition(sharedTransition);
            getWindow().setSharedElementsUseOverlay(false);

            Transition transition = TransitionInflater.from(this).inflateTransition(R.transition.home_section_menu_transition);
            Transition transitionReturn = TransitionInflater.from(this).inflateTransition(R.transition.home_section_menu_transition_return);
            getWindow().setReturnTransition(transitionReturn);
            getWindow().setEnterTransition(transition);
        }

        tabNames = getResources().getStringArray(R.array.home_tab_names);

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), config);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);

        View backgroundLayout = findViewById(R.id.background_layout);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && !standalone) {
            backgroundLayout.setVisibility(View.GONE);
        }

        final MorphingStaveView staveView = (MorphingStaveView) findViewById(R.id.morphing_view);
        // The anonymous subclass keeps the morph and color behavior and adds analytics and saving
        // of the selected tab under the config key, which the end of onCreate reads back.
        pager.addOnPageChangeListener(new MorphingViewPagerListener(backgroundLayout, staveView, config, standalone) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Analytics.homeScreen.trackTabSelected(HomeSectionActivity.this.getBaseContext(), position);
                AppSettings.homeTabs.saveSelectedTab(HomeSectionActivity.this, config.getKey(), position);
            }
        });

        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);

        // With fewer than five tabs the tabs share the bar width in fixed mode; otherwise the
        // layout's own tab mode applies.
        if (config.getTabCount() < 5) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        tabLayout.setTabTextColors(ColorResources.getColor(this, R.color.colorPrimaryWhite_90, null), ColorResources.getColor(this, R.color.colorPrimaryWhite, null));
        tabLayout.setupWithViewPager(pager);

        // A single tab needs no tab bar, so the bar is hidden and its height is given to the stave
        // view instead.
        if (config.getTabCount() == 1) {
            tabLayout.setVisibility(View.GONE);
            staveView.getLayoutParams().height += getResources().getDimensionPixelSize(R.dimen.tab_bar_height);
        }

        Analytics.homeScreen.trackScreenOpened(this);

        // A null saved state means first creation, so app services are told only then that home
        // was created; on recreation only the calledThrough flag is restored.
        if (savedInstanceState == null) {
            AppServices.getInstance(this).onHomeCreated();
        } else {
            calledThrough = savedInstanceState.getBoolean("KEY_CALLED_THROUGH");
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Only a non-standalone config gets the toolbar as action bar, with an up arrow and no
        // title; a standalone config hides the toolbar.
        if (toolbar != null && !standalone) {
            setSupportActionBar(toolbar);
            toolbar.setVisibility(View.VISIBLE);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        } else if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }

        // Opens a requested category once; the flag survives recreation.
        int intentCategory = getIntent().getIntExtra(".EXTRA_HOME_OPEN_CATEGORY", -1);
        if (intentCategory != -1 && !calledThrough) {
            ExerciseItem exerciseItem = getIntent().getParcelableExtra(".EXTRA_HOME_OPEN_EXERCISE");
            // With an exercise in the intent, the exercise browser opens for that category and
            // exercise; otherwise the category code picks a screen directly, and codes not listed
            // here open nothing.
            if (exerciseItem != null) {
                Intent intent = new Intent(this, ExerciseBrowseActivity.class);
                intent.putExtra(IntentExtras.EXTRA_CATEGORY, intentCategory);
                intent.putExtra(".EXTRA_HOME_OPEN_EXERCISE", exerciseItem);
                startActivity(intent);
            } else {
                switch (intentCategory) {
                    case 21:
                        AbsolutePitchTrainingActivity.startTraining(this);
                        break;
                    case 22:
                        AbsolutePitchTrainingActivity.startPractice(this);
                        break;
                    case 24:
                        startActivity(new Intent(this, ArticleListActivity.class));
                        break;
                    case 25:
                        startActivity(new Intent(this, CircleOfFifthsActivity.class));
                        break;
                    case 26:
                        FretboardTrainerActivity.start(this);
                        break;
                    case 27:
                        SightReadingExercisesActivity.start(this);
                        break;
                }

            }
            // Removing the extras and setting the flag keeps the forward from running again when
            // onCreate sees the same intent.
            getIntent().removeExtra(".EXTRA_HOME_OPEN_CATEGORY");
            getIntent().removeExtra(".EXTRA_HOME_OPEN_EXERCISE");
            calledThrough = true;
        }

        // Restores the page last selected for this tab combination, as saved by the page listener.
        int selected = AppSettings.homeTabs.getSelectedTab(this, config.getKey());
        pager.setCurrentItem(selected);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("KEY_CALLED_THROUGH", calledThrough);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation starts the declared parent with CLEAR_TOP, so an existing copy in
                // the back stack is reused, and then finishes this screen.
                Intent upIntent = NavUtils.getParentActivityIntent(this);
                upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(upIntent);
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Adapts a TabConfig to the pager: positions map to tab ids through getTab, and each id picks
     * both the fragment and the title. Example: a config of {3} shows one page whose fragment is
     * made for tab 3 and whose title is tabNames[3].
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        private final TabConfig tabConfig;

        TabPagerAdapter(FragmentManager fm, TabConfig tabConfig) {
            super(fm);
            this.tabConfig = tabConfig;
        }

        @Override
        public Fragment getItem(int position) {
            return TabFragmentFactory.create(tabConfig.getTab(position));
        }

        @Override
        public int getCount() {
            return tabConfig.getTabCount();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabNames[tabConfig.getTab(position)];
        }

    }


}
