/*
 * Turns a LazyColumn index into the key of the standard unit at that index: it looks the unit up
 * in the captured list and passes it to the key function. The boxed invoke unboxes the index.
 */
package customeditor.units;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class StandardUnitKeyLambda extends Lambda implements Function1 {
    final Function1 $key;
    final List $units;

    public StandardUnitKeyLambda(Function1 key, List list) {
        super(1);
        this.$key = key;
        this.$units = list;
    }

    public final Object invoke(int i) {
        return this.$key.invoke(this.$units.get(i));
    }

    @Override
    public Object invoke(Object num) {
        return invoke(((Number) num).intValue());
    }
}
