package keysignature;

import com.obraria.musiciankit.R;

/**
 * The styleable attributes of KeySignatureView: the array and the index of each entry.
 */
public abstract class KeySignatureStyleable {
    public static int[] attrs = R.styleable.KeySignatureView;
    public static int color = R.styleable.KeySignatureView_color;
    public static int staffSpaces = R.styleable.KeySignatureView_staffSpaces;
}
