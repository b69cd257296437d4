package resources2;

public abstract class ResourceIds {
    // Raw resource ids.
    public static int FIRST_RES_ID = 2131230903;
    /**
     * The two ids are consecutive; neither field is final.
     */
    public static int SECOND_RES_ID = 2131230904;
}
