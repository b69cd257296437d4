package app.home;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

import app.garrator.GarraTorItemFactory;

import java.util.List;

// Bound reference to GarraTorItemFactory.buildDrillItems().
final class RhythmTrainingLayoutSource extends FunctionReferenceImpl implements Function0 {

    RhythmTrainingLayoutSource(Object receiver) {
        // The arity 0 and the JVM signature describe buildDrillItems(). Keep them in line
        // with that method.
        super(0, receiver, GarraTorItemFactory.class, "buildDrillItems", "buildDrillItems()Ljava/util/List;", 0);
    }

    @Override
    public final List invoke() {
        return ((GarraTorItemFactory) receiver).buildDrillItems();
    }
}
