/*
 * Holds two literal integer constants as public static fields.
 */
package app.ids;

public abstract class AttrIds {

    public static int attrId7f030001 = 0x7f030001;

    public static int attrId7f030002 = 0x7f030002;

}
