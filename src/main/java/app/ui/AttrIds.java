/*
 * Four integer literals held in public static fields that are not final.
 */
package app.ui;

public abstract class AttrIds {
    public static int id7f010031 = 2130772017;
    public static int id7f010032 = 2130772018;
    public static int id7f010035 = 2130772021;
    public static int id7f010036 = 2130772022;
}
