package app.course2;

import kotlin.jvm.internal.Intrinsics;

public final class EnumConverter {
    public static final EnumConverter INSTANCE = new EnumConverter();

    private EnumConverter() {}

    /**
     * The stored text must match an InstrumentType2 constant name exactly, or valueOf throws
     * IllegalArgumentException.
     */
    public static final InstrumentType2 fromName(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        return InstrumentType2.valueOf(value);
    }

    public static final String toName(InstrumentType2 value) {
        Intrinsics.checkNotNullParameter(value, "value");
        return value.name();
    }
}
