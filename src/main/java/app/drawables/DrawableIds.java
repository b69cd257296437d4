/*
 * Copies twenty-one drawable resource ids into static int fields that Java code reads by name.
 * Each field takes its R.drawable value when the class is loaded.
 */
package app.drawables;

import com.obraria.musiciankit.R;

/**
 * Holder of the category icons GarraTorIdMapper hands out (res/drawable/drawable_idN).
 */
public abstract class DrawableIds {
    /**
     * Each field is a plain static int rather than a final constant, so its value is read from the
     * field at run time, and a write to it changes what later readers get.
     */
    public static int drawableId1 = R.drawable.drawable_id1;
    public static int drawableId2 = R.drawable.drawable_id2;
    public static int drawableId3 = R.drawable.drawable_id3;
    public static int drawableId4 = R.drawable.drawable_id4;
    public static int drawableId5 = R.drawable.drawable_id5;
    public static int drawableId6 = R.drawable.drawable_id6;
    public static int drawableId7 = R.drawable.drawable_id7;
    public static int drawableId8 = R.drawable.drawable_id8;
    public static int drawableId9 = R.drawable.drawable_id9;
    public static int drawableId10 = R.drawable.drawable_id10;
    public static int drawableId11 = R.drawable.drawable_id11;
    public static int drawableId12 = R.drawable.drawable_id12;
    public static int drawableId13 = R.drawable.drawable_id13;
    public static int drawableId14 = R.drawable.drawable_id14;
    public static int drawableId15 = R.drawable.drawable_id15;
    public static int drawableId16 = R.drawable.drawable_id16;
    public static int drawableId17 = R.drawable.drawable_id17;
    public static int drawableId18 = R.drawable.drawable_id18;
    public static int drawableId19 = R.drawable.drawable_id19;
    public static int drawableId20 = R.drawable.drawable_id20;
    public static int drawableId21 = R.drawable.drawable_id21;
}
