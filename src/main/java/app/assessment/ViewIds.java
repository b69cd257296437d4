/*
 * Holds view identifiers as public static int fields. One group is set from integer literals and
 * the other from referenced fields rather than literals. Nothing here is final, so every reader
 * sees the value current at run time, and any code may reassign a field and change what later
 * readers get.
 */
package app.assessment;

import com.obraria.musiciankit.R;

/**
 * Abstract with only static members, so it serves purely as a holder and cannot be instantiated
 * directly.
 */
public abstract class ViewIds {
    /**
     * The numbered fields come in two runs, viewId27 to viewId41 first, then viewId1 to viewId26.
     * Taken by number, their literals rise strictly from viewId1 to viewId41.
     */
    public static int viewId27 = 2131362747;
    public static int viewId28 = 2131362748;
    public static int viewId29 = 2131362750;
    public static int viewId30 = 2131362753;
    public static int viewId31 = 2131362756;
    public static int viewId32 = 2131362805;
    public static int viewId33 = 2131362869;
    public static int viewId34 = 2131362870;
    public static int viewId35 = 2131362927;
    public static int viewId36 = 2131362928;
    public static int viewId37 = 2131363004;
    public static int viewId38 = 2131363005;
    public static int viewId39 = 2131363022;
    public static int viewId40 = 2131363032;
    public static int viewId41 = 2131363063;
    /**
     * Declaration order does not affect these values, because each field is set from its own
     * literal independently.
     */
    public static int viewId1 = 2131361903;
    public static int viewId2 = 2131361904;
    public static int viewId3 = 2131361921;
    public static int viewId4 = 2131361985;
    public static int viewId5 = 2131361992;
    public static int viewId6 = 2131362100;
    public static int viewId7 = 2131362107;
    public static int viewId8 = 2131362108;
    public static int viewId9 = 2131362167;
    public static int viewId10 = 2131362176;
    public static int viewId11 = 2131362177;
    public static int viewId12 = 2131362178;
    public static int viewId13 = 2131362252;
    public static int viewId14 = 2131362253;
    public static int viewId15 = 2131362254;
    public static int viewId16 = 2131362307;
    public static int viewId17 = 2131362308;
    public static int viewId18 = 2131362439;
    public static int viewId19 = 2131362440;
    public static int viewId20 = 2131362441;
    public static int viewId21 = 2131362528;
    public static int viewId22 = 2131362581;
    public static int viewId23 = 2131362673;
    public static int viewId24 = 2131362695;
    public static int viewId25 = 2131362696;
    public static int viewId26 = 2131362735;
    /**
     * These named fields get their values during class initialization, in declaration order, from
     * referenced fields instead of literals. Changing those source values therefore needs only a
     * rebuild, not an edit here.
     */
    public static int icon_view = R.id.icon_view;
    public static int accuracy_label = R.id.accuracy_label;
    public static int action_row = R.id.action_row;
    public static int button_row = R.id.button_row;
    public static int count_label = R.id.count_label;
    public static int description_label = R.id.description_label;
    public static int detail_label = R.id.detail_label;
    public static int done_button = R.id.done_button;
    public static int extra_label = R.id.extra_label;
    public static int footer_row = R.id.footer_row;
    public static int hint_label = R.id.hint_label;
    public static int next_button = R.id.next_button;
    public static int note_label = R.id.note_label;
    public static int pitch_label = R.id.pitch_label;
    public static int rating_banner = R.id.rating_banner;
    public static int rating_label = R.id.rating_label;
    public static int rating_value_label = R.id.rating_value_label;
    public static int result_card = R.id.result_card;
    public static int retry_button = R.id.retry_button;
    public static int score_label = R.id.score_label;
    public static int share_icon = R.id.share_icon;
    public static int status_label = R.id.status_label;
    public static int streak_label = R.id.streak_label;
    public static int subtitle_label = R.id.subtitle_label;
    public static int time_label = R.id.time_label;
    public static int title_label = R.id.title_label;
    public static int toolbar = R.id.toolbar;
    public static int top_guideline = R.id.top_guideline;
    public static int bottom_guideline = R.id.bottom_guideline;
    public static int middle_guideline = R.id.middle_guideline;
}
