/*
 * Public static holders for layout identifiers: literal integers first, then values copied from
 * the generated R.layout class when LayoutIds is first loaded.
 */
package app.ids;

import com.obraria.musiciankit.R;

public abstract class LayoutIds {

    /**
     * These are fixed literals, so they keep their values whatever the generated R class assigns.
     * Each field name repeats its literal in hexadecimal.
     */
    public static int layoutId7f0d0022 = 0x7f0d0022;
    public static int layoutId7f0d0023 = 0x7f0d0023;
    public static int layoutId7f0d0031 = 0x7f0d0031;
    public static int layoutId7f0d004d = 0x7f0d004d;
    public static int layoutId7f0d004f = 0x7f0d004f;
    public static int layoutId7f0d0053 = 0x7f0d0053;
    public static int layoutId7f0d009f = 0x7f0d009f;
    public static int layoutId7f0d00a0 = 0x7f0d00a0;
    public static int layoutId7f0d00a1 = 0x7f0d00a1;
    public static int layoutId7f0d00b4 = 0x7f0d00b4;
    public static int layoutId7f0d00b5 = 0x7f0d00b5;
    public static int layoutId7f0d00bd = 0x7f0d00bd;
    public static int layoutId7f0d00c7 = 0x7f0d00c7;
    public static int layoutId7f0d00d5 = 0x7f0d00d5;
    public static int layoutId7f0d00e8 = 0x7f0d00e8;
    public static int layoutId7f0d013d = 0x7f0d013d;

    /**
     * Each field copies its R.layout value when the class initializes, so it follows the ids the
     * build generates. The names are camelCase forms of the layout names, e.g. articleItem for
     * article_item and ralleFen for ralle_fen.
     */
    public static int activityArticleDetail = R.layout.activity_article_detail;
    public static int activityArticleList = R.layout.activity_article_list;
    public static int articleItem = R.layout.article_item;
    public static int fragmentArticleDetail = R.layout.fragment_article_detail;
    public static int fragmentArticleDetailFallback = R.layout.fragment_article_detail_fallback;
    public static int fragmentArticleList = R.layout.fragment_article_list;
    public static int fragmentArticleListTwoPane = R.layout.fragment_article_list_two_pane;
    public static int activityTheory = R.layout.activity_theory;
    public static int chordsTheoryActivity = R.layout.chords_theory_activity;
    public static int chordInfoItem = R.layout.chord_info_item;
    public static int chordList = R.layout.chord_list;
    public static int chordItem = R.layout.chord_item;
    public static int intervalItem = R.layout.interval_item;
    public static int intervalsDictionaryFragment = R.layout.intervals_dictionary_fragment;
    public static int ralleFen = R.layout.ralle_fen;
}
