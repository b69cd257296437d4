package app.home;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

import app.garrator.GarraTorItemFactory;

import java.util.List;

// Bound reference to GarraTorItemFactory.buildTrainingItems().
final class DrillsLayoutSource extends FunctionReferenceImpl implements Function0 {

    DrillsLayoutSource(Object receiver) {
        // The arity 0 and the JVM signature describe buildTrainingItems(). Keep them in line with that
        // method.
        super(0, receiver, GarraTorItemFactory.class, "buildTrainingItems", "buildTrainingItems()Ljava/util/List;", 0);
    }

    @Override
    public final List invoke() {
        return ((GarraTorItemFactory)this.receiver).buildTrainingItems();
    }
}
