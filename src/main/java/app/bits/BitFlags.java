/*
 * Converts between an int's lowest bit and a boolean flag. toFlags reads only bit 0, so 3 and -1
 * give enabled and 2 gives disabled, while FlagBuilder writes the flag back as 1 or 0.
 */
package app.bits;

public final class BitFlags {
    public static final BitFlags INSTANCE = new BitFlags();

    private BitFlags() {
    }

    public final FlagValue toFlags(int val) {
        return new FlagValue((val & 1) == 1);
    }

    public final FlagBuilder newBuilder() {
        return new FlagBuilder();
    }

    public static final class FlagBuilder {
        /**
         * Defaults to false, so a builder never set yields 0 from toBit.
         */
        private boolean enabled;

        public final int toBit() {
            return enabled ? 1 : 0;
        }

        public final FlagBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }
    }

    public static final class FlagValue {
        private final boolean enabled;

        public FlagValue(boolean enabled) {
            this.enabled = enabled;
        }

        public final boolean isEnabled() {
            return enabled;
        }
    }
}
