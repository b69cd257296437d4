/*
 * Immutable pair of two non-null strings, a name and a value, read back through plain getters.
 */
package app.scorescreen;

import kotlin.jvm.internal.Intrinsics;

public final class NameValuePair {
    private final String name;
    private final String value;

    public NameValuePair(String name, String value) {
        // Both arguments are checked before assignment, so a null for either one throws and no
        // instance is built.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(value, "value");
        this.name = name;
        this.value = value;
    }

    public final String getName() {
        return this.name;
    }

    public final String getValue() {
        return this.value;
    }
}
