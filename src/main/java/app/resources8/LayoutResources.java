package app.resources8;

/**
 * Static integer handles for layouts, named only by position.
 */
public abstract class LayoutResources
{
    public static int layoutId1;
    public static int layoutId2;
    public static int layoutId3;
    public static int layoutId4;
    public static int layoutId5;
    
    static {
        // Set once in the static initializer when the class is first used.
        LayoutResources.layoutId1 = 2131558506;
        LayoutResources.layoutId2 = 2131558716;
        LayoutResources.layoutId3 = 2131558719;
        LayoutResources.layoutId4 = 2131558720;
        LayoutResources.layoutId5 = 2131558722;
    }
}
