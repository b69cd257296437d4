package animation;

import com.obraria.musiciankit.R;

/**
 * View resource IDs.
 */
public abstract class ViewIds {
    /**
     * None of these fields are final. Any code can reassign them, and readers get whatever value
     * is current when they read it, so copying an id early may keep an outdated value.
     */
    public static int id7f0a04b2 = 2131362994;
    public static int id7f0a00a7 = 2131361959;
    public static int id7f0a00b1 = 2131361969;
    public static int id7f0a00bc = 2131361980;
    public static int id7f0a00be = 2131361982;
    public static int id7f0a00ed = 2131362029;
    public static int id7f0a00ee = 2131362030;
    public static int id7f0a0110 = 2131362064;
    public static int id7f0a0130 = 2131362096;
    public static int id7f0a0205 = 2131362309;
    public static int id7f0a020a = 2131362314;
    public static int id7f0a020b = 2131362315;
    public static int id7f0a022c = 2131362348;
    public static int id7f0a023d = 2131362365;
    public static int id7f0a0274 = 2131362420;
    public static int id7f0a0275 = 2131362421;
    public static int id7f0a027a = 2131362426;
    public static int id7f0a02a8 = 2131362472;
    public static int id7f0a0330 = 2131362608;
    public static int id7f0a0384 = 2131362692;
    public static int id7f0a0397 = 2131362711;
    public static int id7f0a0411 = 2131362833;
    public static int id7f0a0412 = 2131362834;
    public static int id7f0a042b = 2131362859;
    public static int id7f0a042c = 2131362860;
    public static int id7f0a04a9 = 2131362985;
    public static int id7f0a04af = 2131362991;
    public static int BACK_BUTTON = R.id.BACK_BUTTON;
    public static int BODY_TEXT = R.id.BODY_TEXT;
    public static int BOTTOM_GUIDELINE = R.id.BOTTOM_GUIDELINE;
    public static int CAPTION_TEXT = R.id.CAPTION_TEXT;
    public static int CARD_IMAGE = R.id.CARD_IMAGE;
    public static int CONTENT_GROUP = R.id.CONTENT_GROUP;
    public static int DETAIL_TEXT = R.id.DETAIL_TEXT;
    public static int DIVIDER_BOTTOM = R.id.DIVIDER_BOTTOM;
    public static int DIVIDER_MIDDLE = R.id.DIVIDER_MIDDLE;
    public static int FOOTER_TEXT = R.id.FOOTER_TEXT;
    public static int HEADLINE_TEXT = R.id.HEADLINE_TEXT;
    public static int LABEL_TEXT = R.id.LABEL_TEXT;
    public static int LEFT_FRAME = R.id.LEFT_FRAME;
    public static int LOADING_SPINNER = R.id.LOADING_SPINNER;
    public static int LOGO_IMAGE = R.id.LOGO_IMAGE;
    public static int MIDDLE_GUIDELINE = R.id.MIDDLE_GUIDELINE;
    public static int NEXT_BUTTON = R.id.NEXT_BUTTON;
    public static int PRIMARY_BUTTON = R.id.PRIMARY_BUTTON;
    public static int PROGRESS_INDICATOR = R.id.PROGRESS_INDICATOR;
    public static int RIGHT_FRAME = R.id.RIGHT_FRAME;
    public static int SECONDARY_BUTTON = R.id.SECONDARY_BUTTON;
    public static int SIGN_IN_BUTTON = R.id.SIGN_IN_BUTTON;
    public static int STEP_CONTAINER = R.id.STEP_CONTAINER;
    public static int SUBTITLE_TEXT = R.id.SUBTITLE_TEXT;
    public static int TITLE_TEXT = R.id.TITLE_TEXT;
    public static int TOP_GUIDELINE = R.id.TOP_GUIDELINE;
    public static int fragmentContainer = R.id.fragmentContainer;
}
