/*
 * Runs a three-page onboarding pager whose full-screen background fades to each page's color, and
 * which turns pages on its own until the user first drags it. onCreate wires the pager, its
 * fragment adapter, the page indicator and the finish button. A page listener animates the one
 * background drawable through ColorUpdater. A Handler loop is started in onResume and cleared in
 * onPause and on the first drag. The drag flag is kept in the saved instance state, so a recreated
 * screen does not restart auto-advance.
 */
package com.obraria.musiciankit.pearlets.newhome.onboarding;

import android.animation.ObjectAnimator;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.obraria.musiciankit.R;
import com.obraria.musiciankit.util.ColorBlender;
import com.obraria.musiciankit.util.ColorResources;

import me.relex.circleindicator.CircleIndicator;

public class OnboardingActivity extends AppCompatActivity {

    /**
     * Color resource per page, indexed by pager position. Its length must stay equal to the
     * adapter's count of 3, because auto-advance wraps by this length and onPageSelected indexes
     * it by position.
     */
    private final int[] pageColors = {
            R.color.colorPrimary,
            R.color.theme_color_rhythm,
            R.color.theme_color_pitch
    };

    private ViewPager viewPager;
    private ColorDrawable backgroundDrawable;
    private Handler handler = new Handler();
    /**
     * Set on the first drag and never cleared; once true, onResume no longer schedules
     * auto-advance.
     */
    private boolean hasUserDragged = false;

    private Runnable autoAdvanceRunnable = new Runnable() {
        @Override
        public void run() {
            int current = viewPager.getCurrentItem();
            // Wraps past the last page, e.g. from index 2 to (2 + 1) % 3 = 0.
            current = (current + 1) % pageColors.length;
            viewPager.setCurrentItem(current, true);

            // Reschedules itself, so after the first 3-second wait from onResume, pages turn every
            // 4 seconds until the callbacks are removed.
            handler.postDelayed(autoAdvanceRunnable, 4000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);

        View background = findViewById(R.id.background);
        backgroundDrawable = new ColorDrawable(ColorResources.getColor(this, pageColors[0], null));
        background.setBackground(backgroundDrawable);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        OnboardingPagerAdapter pagerAdapter = new OnboardingPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of two keeps every page fragment alive whichever page is
        // shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Last selected page, used as the animation's start color and only then moved to the
            // new position.
            private int currentPosition = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                final int startColor = ColorResources.getColor(OnboardingActivity.this, pageColors[currentPosition], null);
                final int endColor = ColorResources.getColor(OnboardingActivity.this, pageColors[position], null);
                // startColor and endColor are captured now, so updating currentPosition right
                // after does not affect this animation. Example: going from page 0 to 1 fades
                // colorPrimary to theme_color_rhythm over 300 ms, starting 50 ms later.
                viewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ObjectAnimator colorAnimation = ObjectAnimator.ofFloat(new ColorUpdater(startColor, endColor), "value", 0f, 1f);
                        colorAnimation.setDuration(300);
                        colorAnimation.start();
                    }
                }, 50);

                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    hasUserDragged = true;
                    // A manual drag stops auto-advance now and on later resumes.
                    handler.removeCallbacks(autoAdvanceRunnable);
                }
            }
        });

        CircleIndicator pageIndicator = (CircleIndicator) findViewById(R.id.page_indicator);
        pageIndicator.setViewPager(viewPager);

        findViewById(R.id.button_get_started).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        hasUserDragged = savedInstanceState.getBoolean("key_has_user_dragged");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("key_has_user_dragged", hasUserDragged);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!hasUserDragged) {
            handler.postDelayed(autoAdvanceRunnable, 3000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops the advance loop while the screen is paused; onResume posts it again if no drag
        // has happened.
        handler.removeCallbacks(autoAdvanceRunnable);
    }

    @Keep
    private class ColorUpdater {
        private int mColorFrom;
        private int mColorTo;

        private ColorUpdater(int colorFrom, int colorTo) {
            mColorFrom = colorFrom;
            mColorTo = colorTo;
        }

        public void setValue(float value) {
            backgroundDrawable.setColor(ColorBlender.blend(mColorFrom, mColorTo, value));
        }
    }

    private class OnboardingPagerAdapter extends FragmentPagerAdapter {

        public OnboardingPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            OnboardingPageFragment onboardingPageFragment = new OnboardingPageFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("onboarding_page_index", position);
            onboardingPageFragment.setArguments(bundle);
            return onboardingPageFragment;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
}
