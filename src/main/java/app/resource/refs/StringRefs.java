package app.resource.refs;

/**
 * Holder of the string ids of the instrument list's pack label (SampleItemBinder).
 */
public abstract class StringRefs {
    public static int selectToPlay = R.string.selectToPlay;
    public static int titlePartOfSamplePack = R.string.titlePartOfSamplePack;
}
