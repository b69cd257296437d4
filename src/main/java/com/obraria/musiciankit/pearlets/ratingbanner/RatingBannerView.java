/*
 * Shows a rating banner with three pages: a first question, then a like or a dislike follow-up.
 * The pages are stacked on the same bounds and only one is visible at a time. Button listeners and
 * pre-draw listeners are separate classes that each get this view. slideToPage slides the first
 * page out to the left while the chosen page slides in from the right, and the listener it
 * attaches receives the target page and its position. The shown page index and the banner's own
 * visibility survive configuration changes through a custom saved state.
 */
package com.obraria.musiciankit.pearlets.ratingbanner;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obraria.musiciankit.debug.ThemeHelper;
import com.obraria.musiciankit.R;
import com.obraria.musiciankit.events.rating.RatingEvents;

public class RatingBannerView extends ViewGroup {

    LinearLayout firstPage;
    LinearLayout likePage;
    LinearLayout dislikePage;

    /**
     * Page index as mapped on restore: 0 is the first page, 1 the like page, 2 the dislike page;
     * any other value leaves every page invisible after a restore.
     */
    int currentPage = 0;

    /**
     * Field initializers run before the constructor body, so the page fields are still null when
     * the controller is created.
     */
    RatingBannerController ratingController = new RatingBannerController(this);

    public RatingBannerView(Context context) {
        this(context, null);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Every page fills the whole view at the origin, so the pages overlap exactly and only
        // translationX moves them apart during a slide.
        firstPage.layout(0, 0, getWidth(), getHeight());
        likePage.layout(0, 0, getWidth(), getHeight());
        dislikePage.layout(0, 0, getWidth(), getHeight());
    }

    // All pages share the height of the tallest one.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is taken whatever the mode, so under an UNSPECIFIED width spec it may be 0.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height;

        // An unspecified height lets each page report its natural height before the tallest one is
        // picked.
        firstPage.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        likePage.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        dislikePage.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        height = firstPage.getMeasuredHeight();
        if (likePage.getMeasuredHeight() > height) {
            height = likePage.getMeasuredHeight();
        }
        if (dislikePage.getMeasuredHeight() > height) {
            height = dislikePage.getMeasuredHeight();
        }

        // Shorter pages are measured again at exactly the tallest height, so all three end up
        // equal: with natural heights 120, 200 and 160 the height is 200, and the first and
        // dislike pages are re-measured at 200 while the like page keeps its measurement.
        if (firstPage.getMeasuredHeight() < height) {
            firstPage.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }

        if (likePage.getMeasuredHeight() < height) {
            likePage.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }

        if (dislikePage.getMeasuredHeight() < height) {
            dislikePage.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }

        // heightMeasureSpec is not consulted, so the banner is always as tall as its tallest page.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // A state this view did not write goes straight to the superclass.
        if (!(state instanceof RatingBannerSavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        RatingBannerSavedState savedSate = (RatingBannerSavedState) state;
        // The superclass must get the state it produced itself, not the wrapper.
        super.onRestoreInstanceState(savedSate.getSuperState());

        currentPage = savedSate.page;
        // Hides all pages first so that exactly the saved page ends up showing.
        firstPage.setVisibility(View.INVISIBLE);
        likePage.setVisibility(View.INVISIBLE);
        dislikePage.setVisibility(View.INVISIBLE);

        switch (currentPage) {
            case 0:
                firstPage.setVisibility(View.VISIBLE);
                break;
            case 1:
                likePage.setVisibility(View.VISIBLE);
                break;
            case 2:
                dislikePage.setVisibility(View.VISIBLE);
                break;
        }
        // A view saved as INVISIBLE is restored as GONE, because only VISIBLE is recorded as true.
        setVisibility(savedSate.visible ? VISIBLE : GONE);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        RatingBannerSavedState savedState = new RatingBannerSavedState(super.onSaveInstanceState());
        savedState.page = currentPage;
        savedState.visible = getVisibility() == VISIBLE;
        return savedState;
    }

    public RatingBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attaching to this view makes the inflated pages its children, which the lookups below
        // and the measure and layout code rely on.
        LayoutInflater.from(context).inflate(R.layout.rating_banner_view, this, true);

        firstPage = (LinearLayout) findViewById(R.id.first_page);
        likePage = (LinearLayout) findViewById(R.id.like_page);
        dislikePage = (LinearLayout) findViewById(R.id.dislike_page);

        // Starts on the first page, matching currentPage's initial 0.
        firstPage.setVisibility(View.VISIBLE);
        likePage.setVisibility(View.INVISIBLE);
        dislikePage.setVisibility(View.INVISIBLE);

        // The background takes the colorPrimary attribute resolved from the current theme.
        setBackgroundColor(ThemeHelper.resolveColor(context, R.attr.colorPrimary));

        // Each of the six buttons gets its own listener class holding a reference to this view.
        findViewById(R.id.first_page_yes).setOnClickListener(new FirstYesClickListener(this));
        findViewById(R.id.first_page_no).setOnClickListener(new FirstNoClickListener(this));
        findViewById(R.id.like_page_yes).setOnClickListener(new LikeYesClickListener(this));
        findViewById(R.id.like_page_no).setOnClickListener(new LikeNoClickListener(this));
        findViewById(R.id.dislike_page_yes).setOnClickListener(new DislikeYesClickListener(this));
        findViewById(R.id.dislike_page_no).setOnClickListener(new DislikeNoClickListener(this));
    }

    public boolean isRatingComplete() {
        return ratingController.isRatingComplete();
    }

    /**
     * Reports the choice, makes the page visible so it takes part in the next layout, then leaves
     * further work to a listener that runs just before the next frame is drawn; currentPage is not
     * changed here.
     */
    final void showDislikePage() {
        RatingEvents.onDislikeChosen(getContext());
        dislikePage.setVisibility(VISIBLE);
        getViewTreeObserver().addOnPreDrawListener(new DislikePagePreDrawListener(this));
    }

    final void showLikePage() {
        RatingEvents.onLikeChosen(getContext());
        likePage.setVisibility(VISIBLE);
        getViewTreeObserver().addOnPreDrawListener(new LikePagePreDrawListener(this));
    }

    /**
     * Places the target page one width to the right first, so it does not show at 0 before the
     * animation starts. With a width of 1080, the first page moves from 0 to -1080 and the target
     * from 1080 to 0, both over 300 ms with the same interpolator type; the first page is always
     * the one that slides out.
     */
    final void slideToPage(LinearLayout page, int position) {
        page.setTranslationX(getMeasuredWidth());

        ObjectAnimator slideOut = ObjectAnimator.ofFloat(firstPage, View.TRANSLATION_X, 0, -getMeasuredWidth());
        slideOut.setDuration(300L);
        slideOut.setInterpolator(new b.j.a.a.c());

        ObjectAnimator slideIn = ObjectAnimator.ofFloat(page, View.TRANSLATION_X, getMeasuredWidth(), 0);
        slideIn.setDuration(300L);
        slideIn.setInterpolator(new b.j.a.a.c());

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(slideOut, slideIn);
        animatorSet.addListener(new SlideAnimatorListener(this, page, position));
        animatorSet.start();
    }

    /**
     * The page is written before the visibility flag, and the Parcel constructor reads them back
     * in that same order.
     */
    static class RatingBannerSavedState extends BaseSavedState {
        int page;
        boolean visible;

        /**
         * Android needs this static CREATOR field to rebuild the state from a Parcel.
         */
        public static final Parcelable.Creator<RatingBannerSavedState> CREATOR = new RatingBannerSavedStateCreator();

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(page);
            // The boolean is stored as a byte, and on reading only the value 1 counts as true.
            out.writeByte((byte) (visible ? 1 : 0));
        }

        RatingBannerSavedState(Parcelable superState) {
            super(superState);
        }

        private RatingBannerSavedState(Parcel in) {
            super(in);
            page = in.readInt();
            visible = in.readByte() == 1;
        }
    }
}
