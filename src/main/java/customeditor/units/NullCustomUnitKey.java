/*
 * Returns null for any unit. lazyColumnContent wraps the single INSTANCE in CustomUnitTypeLambda,
 * so every custom row gets the same null content type.
 */
package customeditor.units;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Content type of custom unit rows: always none. */
public final class NullCustomUnitKey extends Lambda implements Function1 {
    public static final NullCustomUnitKey INSTANCE = new NullCustomUnitKey();

    public NullCustomUnitKey() {
        super(1);
    }

    @Override
    public final Void invoke(Object editorUnit) {
        return null;
    }
}
