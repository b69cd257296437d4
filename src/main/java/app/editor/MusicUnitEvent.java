/*
 * Event values for a music unit. SilentUnit and UnknownUnit are singletons that compare by
 * identity. TypedMusicUnit carries a non-null ExerciseType and compares, hashes and prints by that
 * type alone.
 */
package app.editor;

import app.training.ExerciseType;

import kotlin.jvm.internal.Intrinsics;

public interface MusicUnitEvent {
    final class SilentUnit implements MusicUnitEvent {
        public static final SilentUnit INSTANCE = new SilentUnit();

        private SilentUnit() {
        }
    }

    final class UnknownUnit implements MusicUnitEvent {
        public static final UnknownUnit INSTANCE = new UnknownUnit();

        private UnknownUnit() {
        }
    }

    public static final class TypedMusicUnit implements MusicUnitEvent {

        private final ExerciseType type;

        public TypedMusicUnit(ExerciseType type) {
            Intrinsics.checkNotNullParameter(type, "type");
            this.type = type;
        }

        public final ExerciseType getType() {
            return this.type;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof TypedMusicUnit)) {
                return false;
            }
            TypedMusicUnit typedMusicUnit = (TypedMusicUnit) obj;
            // Enum constants are singletons, so == on type is exact equality. Two units built with
            // the same type are equal and share a hash code, and either can stand for the other in
            // sets or maps.
            return this.type == typedMusicUnit.type;
        }

        @Override
        public int hashCode() {
            return this.type.hashCode();
        }

        @Override
        public String toString() {
            return "MusicUnit(type=" + this.type + ")";
        }
    }
}
