/*
 * Layout ints in public static fields: eleven literals, then fields copied from the imported
 * R.layout when the class initializes. No field is final, so a write from anywhere changes what
 * every later reader sees.
 */
package app.ui;

import com.obraria.musiciankit.R;

public abstract class LayoutIds {
    /**
     * Literals are written out in source, so they stay the same when R is regenerated.
     */
    public static int id7f0d00ae = 2131558574;
    public static int id7f0d00af = 2131558575;
    public static int id7f0d00b0 = 2131558576;
    public static int id7f0d00b3 = 2131558579;
    public static int id7f0d00bc = 2131558588;
    public static int id7f0d00d4 = 2131558612;
    public static int id7f0d00de = 2131558622;
    public static int id7f0d00df = 2131558623;
    public static int id7f0d00e4 = 2131558628;
    public static int id7f0d0151 = 2131558737;
    public static int id7f0d0152 = 2131558738;
    /**
     * Removing one of these layouts removes its R.layout entry, and this line then fails to
     * compile.
     */
    public static int activityInstrumentSelectorHost = R.layout.activity_instrument_selector_host;
    public static int listToolbar = R.layout.list_toolbar;
    public static int textView = R.layout.text_view;
    public static int cardItem = R.layout.ui_card_item;
    public static int buttonBar = R.layout.button_bar;
    public static int listWithFab = R.layout.list_with_fab;
    public static int settingsForm = R.layout.ui_settings_form;
    public static int switchList = R.layout.switch_list;
    public static int toolbarFragments = R.layout.toolbar_fragments;
}
