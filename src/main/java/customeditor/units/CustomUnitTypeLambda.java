/*
 * Turns a LazyColumn index into the content type of the custom unit at that index: it looks the
 * unit up in the captured list and passes it to the type function. The boxed invoke unboxes the
 * index.
 */
package customeditor.units;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CustomUnitTypeLambda extends Lambda implements Function1 {
    final Function1 $type;
    final List $units;

    public CustomUnitTypeLambda(Function1 type, List list) {
        super(1);
        this.$type = type;
        this.$units = list;
    }

    public final Object invoke(int i) {
        return this.$type.invoke(this.$units.get(i));
    }

    @Override
    public Object invoke(Object num) {
        return invoke(((Number) num).intValue());
    }
}
