/*
 * Shows statistics as swipeable tabs, one page per category. The adapter takes every category id
 * once and builds a StatisticsFragment for each page, titling each tab with the category name. The
 * tabs are tied to the pager, and the category passed in the intent picks the starting page.
 */
package com.obraria.musiciankit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.core.IntentExtraKeys;
import app.allevik.CategoryNames;
import preferences.AppPreferences;
import com.obraria.musiciankit.ui.statistics.StatisticsFragment;
import com.google.android.material.tabs.TabLayout;

public class StatisticsActivity extends AppCompatActivity {

    private StatisticsPagerAdapter pagerAdapter;
    private ViewPager viewPager;

    public static void start(Context context, int categoryId) {
        Intent intent = new Intent(context, StatisticsActivity.class);
        intent.putExtra(IntentExtraKeys.CATEGORY_ID_EXTRA, categoryId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics_activitiy);

        pagerAdapter = new StatisticsPagerAdapter(getSupportFragmentManager());

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }

        viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        AppPreferences.INSTANCE.onScreenOpened(this);

        // A missing extra gives 0. positionOf falls back to page 0 for an unknown id, and the
        // false argument jumps to the page without animating.
        final int category = this.getIntent().getIntExtra(IntentExtraKeys.CATEGORY_ID_EXTRA, 0);
        viewPager.setCurrentItem(pagerAdapter.positionOf(category), false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the screen, then falls through to the superclass result.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private class StatisticsPagerAdapter extends FragmentPagerAdapter {

        /**
         * Read once when the adapter is created. The array order sets both the page order and the
         * positions that positionOf returns.
         */
        private final int[] categories = CategoryNames.getAllCategoryIds();

        public StatisticsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return categories.length;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only for a position it has no fragment for yet.
            return StatisticsFragment.newInstance(categories[position]);
        }

        /**
         * Linear search that returns the first match. For ids {3, 5, 7}, positionOf(5) is 1 and
         * positionOf(9) is 0.
         */
        public int positionOf(int categoryId) {
            for (int i = 0; i < categories.length; i++) {
                if (categories[i] == categoryId) {
                    return i;
                }
            }

            return 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return CategoryNames.getName(StatisticsActivity.this, categories[position]);
        }
    }
}
