/*
 * Returns null for any unit. lazyColumnContent wraps the single INSTANCE in
 * StandardUnitTypeLambda, so every standard row gets the same null content type.
 */
package customeditor.units;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Content type of standard unit rows: always none. */
public final class NullStandardUnitKey extends Lambda implements Function1 {
    public static final NullStandardUnitKey INSTANCE = new NullStandardUnitKey();

    public NullStandardUnitKey() {
        super(1);
    }

    @Override
    public final Void invoke(Object editorUnit) {
        return null;
    }
}
