package drawables;

/**
 * Holder of the drawable ids of the sample-pack catalogue (model.LorriTor).
 */
public abstract class DrawableIds {
    public static int classicPianoImage = R.drawable.classic_piano_image;
    public static int jazzPianoImage = R.drawable.jazz_piano_image;
    public static int honkyTonkPianoImage = R.drawable.honky_tonk_piano_image;
    public static int guitarImage = R.drawable.guitar_image;
    public static int defaultInstrumentImage = R.drawable.default_instrument_image;
}
