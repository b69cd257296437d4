/*
 * Models the streak badge state as one of two cases. Active is a value type holding the current
 * duration and the frozen and met flags; None is a singleton. StreakOverviewContent draws a badge
 * only for Active.
 */
package streaks;

public interface StreakState {

    public static final class Active implements StreakState {
        private final int currentStreakDuration;
        private final boolean isFrozen;
        private final boolean isMet;

        public Active(int currentStreakDuration, boolean isFrozen, boolean isMet) {
            this.currentStreakDuration = currentStreakDuration;
            this.isFrozen = isFrozen;
            this.isMet = isMet;
        }

        public final int getCurrentStreakDuration() {
            return currentStreakDuration;
        }

        public final boolean isFrozen() {
            return isFrozen;
        }

        public final boolean isMet() {
            return isMet;
        }

        /**
         * Two Active values are equal when the duration and both flags match, which are the same
         * fields hashCode combines.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Active)) {
                return false;
            }
            Active other = (Active) o;
            if (currentStreakDuration != other.currentStreakDuration) {
                return false;
            }
            if (isFrozen != other.isFrozen) {
                return false;
            }
            return isMet == other.isMet;
        }

        @Override
        public int hashCode() {
            // Folds the three field hashes with the multiplier 31, in field order, so equal values
            // hash alike.
            return (Integer.hashCode(currentStreakDuration) * 31 + Boolean.hashCode(isFrozen)) * 31 + Boolean.hashCode(isMet);
        }

        @Override
        public String toString() {
            return "Active(currentStreakDuration=" + currentStreakDuration + ", isFrozen=" + isFrozen + ", isMet=" + isMet + ")";
        }
    }

    public static final class None implements StreakState {
        /**
         * The private constructor leaves this as the only instance created here, though equals
         * accepts any None.
         */
        public static final None INSTANCE = new None();

        private None() {
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof None)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // A constant hash fits, because every None equals every other None.
            return -865236247;
        }

        @Override
        public String toString() {
            return "None";
        }
    }
}
