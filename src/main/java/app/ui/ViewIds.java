/*
 * View ints in public static fields: a run of integer literals, then fields copied from the
 * imported R.id when the class initializes. No field is final, so a write from anywhere changes
 * what every later reader sees. closeButton and editInstrumentButton hold the same R.id entry, so
 * equal values here do not imply different views.
 */
package app.ui;

import com.obraria.musiciankit.R;

public abstract class ViewIds {
    /**
     * Literals are written out in source, so they stay as they are when R is regenerated, unlike
     * the R.id fields further down.
     */
    public static int id7f0a01e4 = 2131362276;
    public static int id7f0a01e8 = 2131362280;
    public static int id7f0a0202 = 2131362306;
    public static int id7f0a0242 = 2131362370;
    public static int id7f0a026f = 2131362415;
    public static int id7f0a02b5 = 2131362485;
    public static int id7f0a02d4 = 2131362516;
    public static int id7f0a02da = 2131362522;
    public static int id7f0a030a = 2131362570;
    public static int id7f0a0335 = 2131362613;
    public static int id7f0a033c = 2131362620;
    public static int id7f0a033e = 2131362622;
    public static int id7f0a0385 = 2131362693;
    public static int id7f0a039c = 2131362716;
    public static int id7f0a03b2 = 2131362738;
    public static int id7f0a03d3 = 2131362771;
    public static int id7f0a03e5 = 2131362789;
    public static int id7f0a03e7 = 2131362791;
    public static int id7f0a03e8 = 2131362792;
    public static int id7f0a03e9 = 2131362793;
    public static int id7f0a040c = 2131362828;
    public static int id7f0a040d = 2131362829;
    public static int id7f0a0412 = 2131362834;
    public static int id7f0a0413 = 2131362835;
    public static int id7f0a0473 = 2131362931;
    public static int id7f0a0475 = 2131362933;
    /**
     * The literal run is not sorted: 2131361909 here comes after 2131362933 and before 2131362934,
     * so nothing may rely on field order matching numeric order.
     */
    public static int id7f0a0075 = 2131361909;
    public static int id7f0a0476 = 2131362934;
    public static int id7f0a0098 = 2131361944;
    public static int id7f0a0479 = 2131362937;
    public static int id7f0a00a7 = 2131361959;
    public static int id7f0a04c0 = 2131363008;
    public static int id7f0a00a9 = 2131361961;
    public static int id7f0a04ce = 2131363022;
    public static int id7f0a00ab = 2131361963;
    public static int id7f0a04e6 = 2131363046;
    public static int id7f0a00af = 2131361967;
    public static int id7f0a04e9 = 2131363049;
    public static int id7f0a00b5 = 2131361973;
    public static int id7f0a04ea = 2131363050;
    public static int id7f0a00b6 = 2131361974;
    public static int id7f0a00b7 = 2131361975;
    public static int id7f0a00bd = 2131361981;
    public static int id7f0a00c2 = 2131361986;
    public static int id7f0a00c4 = 2131361988;
    public static int id7f0a00ca = 2131361994;
    public static int id7f0a00ce = 2131361998;
    public static int id7f0a00da = 2131362010;
    public static int id7f0a00dc = 2131362012;
    public static int id7f0a00e1 = 2131362017;
    public static int id7f0a00e9 = 2131362025;
    public static int id7f0a00ea = 2131362026;
    public static int id7f0a0115 = 2131362069;
    public static int id7f0a0117 = 2131362071;
    public static int id7f0a0118 = 2131362072;
    public static int id7f0a0184 = 2131362180;
    public static int id7f0a01c5 = 2131362245;
    public static int id7f0a01e0 = 2131362272;
    public static int id7f0a01e1 = 2131362273;
    /**
     * From here each value is copied from R.id when ViewIds initializes. Removing the matching
     * view id from the layouts removes that entry and stops this line from compiling.
     */
    public static int navHostFragment = R.id.navHostFragment;
    // The instrument card (card_item, CardItemBinding.closeButton) carries the edit button.
    public static int editInstrumentButton = R.id.closeButton;
    public static int openFretboardEditorView = R.id.openFretboardEditorView;
    public static int openNewSamplesFragment = R.id.openNewSamplesFragment;
    public static int appBar = R.id.appBar;
    public static int fab = R.id.fab;
    public static int itemList = R.id.itemList;
    public static int toolbar = R.id.toolbar;
    /**
     * Same value as editInstrumentButton, so a map or lookup keyed by these ints cannot tell the
     * two names apart. Reassigning one leaves the other on R.id.closeButton.
     */
    public static int closeButton = R.id.closeButton;
    public static int icon = R.id.icon;
    public static int titleText = R.id.titleText;
    public static int subtitleText = R.id.subtitleText;
    public static int divider = R.id.divider;
    /**
     * Layouts that reuse an id name share one R.id value, so a field such as firstButton can match
     * views in several layouts.
     */
    public static int firstButton = R.id.firstButton;
    public static int iconButton = R.id.iconButton;
    public static int label = R.id.label;
    public static int secondButton = R.id.secondButton;
    public static int addButton = R.id.addButton;
    public static int emptyText = R.id.emptyText;
    public static int list = R.id.list;
    public static int beatsLabel = R.id.beatsLabel;
    public static int hintLabel = R.id.hintLabel;
    public static int maxLabel = R.id.maxLabel;
    public static int nameInput = R.id.nameInput;
    public static int pitchSeekBar = R.id.pitchSeekBar;
    public static int playButton = R.id.playButton;
    public static int stopButton = R.id.stopButton;
    public static int tapButton = R.id.tapButton;
    public static int tempoDownButton = R.id.tempoDownButton;
    public static int tempoLabel = R.id.tempoLabel;
    public static int tempoUpButton = R.id.tempoUpButton;
    public static int titleLabel = R.id.titleLabel;
    public static int valueLabel = R.id.valueLabel;
    public static int volumeSeekBar = R.id.volumeSeekBar;
    public static int card = R.id.card;
    public static int firstSwitch = R.id.firstSwitch;
    public static int optionList = R.id.optionList;
    public static int secondSwitch = R.id.secondSwitch;
    public static int bottomFragment = R.id.bottomFragment;
    public static int contentFrame = R.id.contentFrame;
    public static int guideline = R.id.guideline;
    public static int leftButton = R.id.leftButton;
    public static int progressIndicator = R.id.progressIndicator;
    public static int rightButton = R.id.rightButton;
    public static int topFragment = R.id.topFragment;
    public static int downButton = R.id.downButton;
    public static int upButton = R.id.upButton;
}
