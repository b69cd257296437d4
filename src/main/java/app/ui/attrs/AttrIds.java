/*
 * Groups integer constants and attribute id arrays used by layout code as plain static fields.
 */
package app.ui.attrs;

public abstract class AttrIds {

    /**
     * Every field is public, static and not final, so any code can reassign it or change array
     * elements, and every reader sees the change.
     */
    public static int DEFAULT_VERSION = 2;

    /**
     * Has no initializer, so it is 0, as are GRAVITY_NONE, UNUSED_ZERO and ORIENTATION_NONE.
     */
    public static int UNSET_VALUE;

    public static int MODE_ONE = 1;
    public static int MODE_TWO = 2;
    public static int MODE_THREE = 3;
    public static int MODE_FOUR = 4;
    public static int MODE_FIVE = 5;
    public static int MODE_SIX = 6;
    public static int MODE_SEVEN = 7;
    public static int MODE_EIGHT = 8;
    public static int MODE_NINE = 9;
    public static int MODE_TEN = 10;

    public static int UNUSED_ZERO = 0;
    public static int STATE_ONE = 1;
    public static int STATE_TWO = 2;
    public static int STATE_THREE = 3;

    public static int ALIGN_ONE = 1;
    public static int ALIGN_TWO = 2;
    public static int ALIGN_THREE = 3;

    public static int ORIENTATION_NONE = 0;
    public static int GRAVITY_NONE;

    public static int VISIBILITY_ONE = 1;

    public static int[] CONSTRAINT_LAYOUT_ATTRS =
            {16842960,
                    2130969003,
                    2130969070,
                    2130969083,
                    2130969314,
                    2130969684,
                    2130969685,
                    2130969686,
                    2130969687,
                    2130969688,
                    2130969752};

    public static int[] CONSTRAINT_SIZE_ATTRS =
            {16842755,
                    16843245,
                    2130968655,
                    2130969610};

    public static int[] CONSTRAINT_MARGIN_ATTRS =
            {16844014,
                    2130968579,
                    2130969494,
                    2130970119};

    public static int[] CONSTRAINT_GUIDE_ATTRS =
            {2130969864};

    /**
     * Its second entry also appears first in CONSTRAINT_LAYOUT_ATTRS; the arrays are separate
     * objects, so changing one leaves the other alone.
     */
    public static int[] CONSTRAINT_BARRIER_ATTRS = {
            16842753,
            16842960,
            2130969758
    };
}
