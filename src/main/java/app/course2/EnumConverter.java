package app.course2;

import kotlin.jvm.internal.Intrinsics;

public final class EnumConverter {
    public static final EnumConverter INSTANCE = new EnumConverter();

    private EnumConverter() {}

    /**
     * The stored text must match an PackInstrument constant name exactly, or valueOf throws
     * IllegalArgumentException.
     */
    public static final PackInstrument toInstrumentType(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        return PackInstrument.valueOf(value);
    }

    public static final String fromInstrumentType(PackInstrument value) {
        Intrinsics.checkNotNullParameter(value, "value");
        return value.name();
    }
}
