/*
 * Drives the home header while the pager moves: a MorphingStaveView morphs between two tabs'
 * staves and, when coloring is enabled, the background blends between their theme colors. During a
 * finger drag, onPageScrolled feeds the scroll offset straight into the morph. When the pager
 * settles without a drag, as after a tab tap, scroll callbacks are ignored and onPageSelected
 * instead runs a 300 ms animation from the previous page to the new one. onPageScrollStateChanged
 * sets and clears the flags that choose between these paths.
 */
package com.obraria.musiciankit.pearlets.home;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.obraria.musiciankit.R;
import com.obraria.musiciankit.util.ColorBlender;
import com.obraria.musiciankit.util.ColorResources;
import com.obraria.musiciankit.pearlets.home.morphingstave.ClefStave;
import com.obraria.musiciankit.pearlets.home.morphingstave.DefaultStave;
import com.obraria.musiciankit.pearlets.home.morphingstave.KeySignatureStave;
import com.obraria.musiciankit.pearlets.home.morphingstave.MorphStave;
import com.obraria.musiciankit.pearlets.home.morphingstave.MorphingStaveView;
import com.obraria.musiciankit.pearlets.home.morphingstave.NotesStave;
import com.obraria.musiciankit.pearlets.home.morphingstave.OtherStave;
import com.obraria.musiciankit.pearlets.home.morphingstave.PitchStave;
import com.obraria.musiciankit.pearlets.home.morphingstave.RhythmStave;
import com.obraria.musiciankit.pearlets.home.morphingstave.TheoryStave;

class MorphingViewPagerListener implements ViewPager.OnPageChangeListener {

    /**
     * True while a settle not started by a drag is running; reset on idle.
     */
    private boolean settling = false;
    private boolean dragging = false;
    /**
     * Left page of the staves currently loaded; -1 forces a rebuild on the next scroll callback.
     */
    private int lastPosition = -1;
    /**
     * Last selected page; inside onPageSelected it still holds the previous page, which the settle
     * animation starts from.
     */
    private int currentPage;

    private final View background;
    private final MorphingStaveView stave;
    private final TabConfig tabConfig;
    private final boolean colorEnabled;

    MorphingViewPagerListener(View background, MorphingStaveView stave, TabConfig config, boolean coloredTabs) {
        this.background = background;
        this.stave = stave;
        this.tabConfig = config;
        this.colorEnabled = coloredTabs;

        // The background starts in the first tab's color.
        if (coloredTabs) {
            this.background.setBackgroundColor(tabColor(0));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        if (!settling) {
            // Staves are rebuilt only when the left page changes, not on every scroll frame.
            if (position != lastPosition) {
                MorphStave stave1 = createStave(position);
                MorphStave stave2 = createStave(position + 1);
                stave.setStaves(stave1, stave2 == null ? stave1 : stave2);

                lastPosition = position;
            }

            updateTransition(positionOffset, position, position + 1);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The staves are reset to the previous and new page at transition 0. Then the stave's
        // transitionValue and, if coloring is enabled, a ColorUpdater's value are animated
        // together from 0 to 1.
        if (settling) {
            stave.setStaves(createStave(currentPage), createStave(position));
            updateTransition(0, currentPage, position);

            AnimatorSet set = new AnimatorSet();

            if (colorEnabled) {
                set.playTogether(ObjectAnimator.ofFloat(stave, "transitionValue", 0, 1),
                        ObjectAnimator.ofFloat(new ColorUpdater(tabColor(currentPage), tabColor(position)), "value", 0, 1));
            } else {
                set.playTogether(ObjectAnimator.ofFloat(stave, "transitionValue", 0, 1));
            }

            set.setDuration(300).start();
        }

        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

        // A settle counts only if no drag preceded it; after a drag the release also settles, but
        // the flag stays false, so scroll callbacks keep driving the morph.
        if (!dragging && state == ViewPager.SCROLL_STATE_SETTLING) {
            settling = true;
        }

        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            dragging = true;
            // Clearing lastPosition makes the first scroll callback of a new drag load fresh
            // staves.
            lastPosition = -1;
        }
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            dragging = false;
            settling = false;
        }
    }

    private void updateTransition(float positionOffset, int position, int animatePosition) {
        stave.setTransitionValue(positionOffset);

        if (colorEnabled) {
            background.setBackgroundColor(ColorBlender.blend(tabColor(position),
                    tabColor(animatePosition), positionOffset));
        }
    }

    /**
     * Maps a page to a stave by its tab id, with ids past 6 getting the default stave. Since
     * getTab returns out-of-range positions unchanged, the page after the last one in a config of
     * {0, 1, 2} resolves to id 3 and so to a RhythmStave.
     */
    private MorphStave createStave(int position) {
        MorphStave stave1;

        switch (tabConfig.getTab(position)) {
            case 0:
                stave1 = new NotesStave(stave.getContext());
                break;
            case 1:
                stave1 = new ClefStave(stave.getContext());
                break;
            case 2:
                stave1 = new KeySignatureStave(stave.getContext());
                break;
            case 3:
                stave1 = new RhythmStave(stave.getContext());
                break;
            case 4:
                stave1 = new PitchStave(stave.getContext());
                break;
            case 5:
                stave1 = new TheoryStave(stave.getContext());
                break;
            case 6:
                stave1 = new OtherStave(stave.getContext());
                break;
            default:
                stave1 = new DefaultStave(stave.getContext());
                break;
        }
        return stave1;
    }

    /**
     * Tab ids 0 to 2 share the music color, 3 to 5 each have their own color, and 6 or any other
     * id falls back to the other color.
     */
    private int tabColor(int position) {
        int tab = tabConfig.getTab(position);
        Context context = stave.getContext();
        int color;
        switch (tab) {
            case 0:
            case 1:
            case 2:
                color = ColorResources.getColor(context, R.color.theme_color_music, null);
                break;
            case 3:
                color = ColorResources.getColor(context, R.color.theme_color_rhythm, null);
                break;
            case 4:
                color = ColorResources.getColor(context, R.color.theme_color_pitch, null);
                break;
            case 5:
                color = ColorResources.getColor(context, R.color.theme_color_theory, null);
                break;
            default:
                color = ColorResources.getColor(context, R.color.theme_color_other, null);
                break;
        }
        return color;
    }

    // Target of the animated "value" property; blends the background color.
    private class ColorUpdater {
        private int fromColor;
        private int toColor;

        private ColorUpdater(int fromColor, int toColor) {
            this.fromColor = fromColor;
            this.toColor = toColor;
        }

        /**
         * ObjectAnimator finds this setter by reflection from the property name value, so renaming
         * it stops the color animation without any compile error.
         */
        @SuppressWarnings("UnusedDeclaration")
        public void setValue(float value) {
            if (colorEnabled) {
                background.setBackgroundColor(ColorBlender.blend(fromColor, toColor, value));
            }
        }
    }
}
