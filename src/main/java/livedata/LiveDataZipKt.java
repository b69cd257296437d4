/*
 * Combines two or three LiveData sources into one MediatorLiveData whose value the zipper
 * recomputes whenever any source emits. Each source gets its own SourceObserver around a lambda.
 * Every lambda ignores the emitted value and reads the current value of every source instead, so
 * the result reflects all inputs together. MediatorLiveData observes its sources only while it has
 * active observers itself.
 */
package livedata;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import kotlin.Unit;

public abstract class LiveDataZipKt {
    /**
     * Until both sources hold values, the zipper sees null for the missing one: if only liveData1
     * has emitted 2, the zipper gets (2, null). The sources must be distinct objects, because
     * MediatorLiveData.addSource throws when the same source is added again with a different
     * observer.
     */
    public static final LiveData zip2(LiveData liveData1, LiveData liveData2,
                                      Function2 zipper) {
        Intrinsics.checkNotNullParameter(liveData1, "liveData1");
        Intrinsics.checkNotNullParameter(liveData2, "liveData2");
        Intrinsics.checkNotNullParameter(zipper, "zipper");

        MediatorLiveData mediatorLiveData = new MediatorLiveData();

        SourceObserver sourceObserver = new SourceObserver(value -> zip2Source1(mediatorLiveData,
                zipper, liveData1, liveData2, value));
        // On activation, each source that already holds a value dispatches it. With both sources
        // set, the zipper therefore runs twice in a row, and the second result stands.
        mediatorLiveData.addSource(liveData1, sourceObserver);

        SourceObserver sourceObserver2 = new SourceObserver(value -> zip2Source2(mediatorLiveData,
                zipper, liveData1, liveData2, value));
        mediatorLiveData.addSource(liveData2, sourceObserver2);

        return mediatorLiveData;
    }

    private static final Unit zip2Source1(MediatorLiveData mediatorLiveData,
                                          Function2 function2, LiveData liveData1, LiveData liveData2,
                                          Object value) {
        // setValue requires the main thread. Mediator source callbacks arrive on the main thread,
        // so the recomputation runs synchronously on each change.
        mediatorLiveData.setValue(
                function2.invoke(liveData1.getValue(), liveData2.getValue()));
        // Unit is returned because the lambda is a Kotlin Function1, whose invoke must produce a
        // value.
        return Unit.INSTANCE;
    }

    private static final Unit zip2Source2(MediatorLiveData mediatorLiveData,
                                          Function2 function2, LiveData liveData1, LiveData liveData2,
                                          Object value) {
        mediatorLiveData.setValue(
                function2.invoke(liveData1.getValue(), liveData2.getValue()));
        return Unit.INSTANCE;
    }

    /**
     * Three-source form of zip2 with the same rules: a source without a value contributes null,
     * and all three sources must be distinct objects.
     */
    public static final LiveData zip3(LiveData liveData1, LiveData liveData2,
                                      LiveData liveData3, Function3 zipper) {
        Intrinsics.checkNotNullParameter(liveData1, "liveData1");
        Intrinsics.checkNotNullParameter(liveData2, "liveData2");
        Intrinsics.checkNotNullParameter(liveData3, "liveData3");
        Intrinsics.checkNotNullParameter(zipper, "zipper");

        MediatorLiveData mediatorLiveData = new MediatorLiveData();

        SourceObserver sourceObserver = new SourceObserver(value -> zip3Source1(mediatorLiveData,
                zipper, liveData1, liveData2, liveData3, value));
        mediatorLiveData.addSource(liveData1, sourceObserver);

        SourceObserver sourceObserver2 = new SourceObserver(value -> zip3Source2(mediatorLiveData,
                zipper, liveData1, liveData2, liveData3, value));
        mediatorLiveData.addSource(liveData2, sourceObserver2);

        SourceObserver sourceObserver3 = new SourceObserver(value -> zip3Source3(mediatorLiveData,
                zipper, liveData1, liveData2, liveData3, value));
        mediatorLiveData.addSource(liveData3, sourceObserver3);

        return mediatorLiveData;
    }

    /**
     * Each zip3 helper evaluates the zipper over all three current values, so an emission from any
     * one source replaces the whole result.
     */
    private static final Unit zip3Source1(MediatorLiveData mediatorLiveData,
                                          Function3 zipper, LiveData liveData1, LiveData liveData2,
                                          LiveData liveData3, Object value) {
        mediatorLiveData.setValue(zipper.invoke(liveData1.getValue(), liveData2.getValue(), liveData3.getValue()));
        return Unit.INSTANCE;
    }

    private static final Unit zip3Source2(MediatorLiveData mediatorLiveData,
                                          Function3 zipper, LiveData liveData1, LiveData liveData2,
                                          LiveData liveData3, Object value) {
        mediatorLiveData.setValue(zipper.invoke(liveData1.getValue(), liveData2.getValue(), liveData3.getValue()));
        return Unit.INSTANCE;
    }

    private static final Unit zip3Source3(MediatorLiveData mediatorLiveData,
                                          Function3 zipper, LiveData liveData1, LiveData liveData2,
                                          LiveData liveData3, Object value) {
        mediatorLiveData.setValue(zipper.invoke(liveData1.getValue(), liveData2.getValue(), liveData3.getValue()));
        return Unit.INSTANCE;
    }
}
