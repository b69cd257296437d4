/*
 * Immutable value describing one exercise in a list, with two nested value types, Score and
 * MelodicDictation. Every field is set once in the constructor. equals, hashCode and toString
 * cover all thirteen fields, so two models holding identical data compare equal and hash alike.
 */
package exercise.list;

import kotlin.jvm.internal.Intrinsics;

import app.training.BitFlags;

import com.obraria.musiciankit.model.EntityId;

public final class ExerciseListItemModel {
    private final EntityId id;
    private final String name;
    private final int category;
    private final boolean isCustom;
    private final int questionsCount;
    private final int flags;
    private final boolean isPaid;
    private final boolean isLoaded;
    private final BitFlags directions;
    private final boolean isCommonRoot;
    /**
     * Nullable. getBarCount returns it as is, so a null reaches callers unchanged.
     */
    private final Integer barCountValue;
    private final MelodicDictation melodicDictation;
    private final Score score;

    /**
     * Only id and name are checked for null. directions, barCount, melodicDictation and score may
     * be null, and equals, hashCode and toString all accept that.
     */
    public ExerciseListItemModel(EntityId id, String name, int category, boolean isCustom, int questionsCount,
                                 int flags, boolean isPaid, boolean isLoaded, BitFlags directions, boolean isCommonRoot,
                                 Integer barCount, MelodicDictation melodicDictation, Score score) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.name = name;
        this.category = category;
        this.isCustom = isCustom;
        this.questionsCount = questionsCount;
        this.flags = flags;
        this.isPaid = isPaid;
        this.isLoaded = isLoaded;
        this.directions = directions;
        this.isCommonRoot = isCommonRoot;
        this.barCountValue = barCount;
        this.melodicDictation = melodicDictation;
        this.score = score;
    }

    public final Integer getBarCount() {
        return this.barCountValue;
    }

    public final int getCategory() {
        return this.category;
    }

    public final BitFlags getDirections() {
        return this.directions;
    }

    public final int getFlags() {
        return this.flags;
    }

    public final EntityId getId() {
        return this.id;
    }

    public final MelodicDictation getMelodicDictation() {
        return this.melodicDictation;
    }

    public final String getName() {
        return this.name;
    }

    public final int getQuestionsCount() {
        return this.questionsCount;
    }

    public final Score getScore() {
        return this.score;
    }

    public final boolean isCommonRoot() {
        return this.isCommonRoot;
    }

    public final boolean isCustom() {
        return this.isCustom;
    }

    public final boolean isLoaded() {
        return this.isLoaded;
    }

    public final boolean isPaid() {
        return this.isPaid;
    }

    /**
     * Value pair of an answered count and points, compared on both fields.
     */
    public static final class Score {
        private final int userAnswered;
        private final int points;

        public Score(int userAnswered, int points) {
            this.userAnswered = userAnswered;
            this.points = points;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Score)) {
                return false;
            }
            Score score = (Score) obj;
            return this.userAnswered == score.userAnswered && this.points == score.points;
        }

        public final int getPoints() {
            return this.points;
        }

        public final int getUserAnswered() {
            return this.userAnswered;
        }

        /**
         * Example: Score(2, 5) hashes to 5 + 2 × 31 = 67, and equal scores always give equal
         * hashes.
         */
        public int hashCode() {
            return Integer.hashCode(this.points) + (Integer.hashCode(this.userAnswered) * 31);
        }

        public String toString() {
            return "Score(userAnswered=" + this.userAnswered + ", points=" + this.points + ")";
        }
    }

    /**
     * A tone count plus an interval name. The name must be non-null because hashCode calls it
     * directly. Both fields are assigned only in the constructor.
     */
    public static final class MelodicDictation {
        private int tonesCount;
        private String maxIntervalName;

        public MelodicDictation(int tonesCount, String maxIntervalName) {
            Intrinsics.checkNotNullParameter(maxIntervalName, "maxIntervalName");
            this.tonesCount = tonesCount;
            this.maxIntervalName = maxIntervalName;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof MelodicDictation)) {
                return false;
            }
            MelodicDictation melodicDictation = (MelodicDictation) obj;
            return this.tonesCount == melodicDictation.tonesCount && Intrinsics.areEqual(this.maxIntervalName, melodicDictation.maxIntervalName);
        }

        public final String getMaxIntervalName() {
            return this.maxIntervalName;
        }

        public final int getTonesCount() {
            return this.tonesCount;
        }

        public int hashCode() {
            // Example: tonesCount 3 gives maxIntervalName.hashCode() + 93.
            return this.maxIntervalName.hashCode() + (Integer.hashCode(this.tonesCount) * 31);
        }

        public String toString() {
            return "MelodicDictation(tonesCount=" + this.tonesCount + ", maxIntervalName=" + this.maxIntervalName + ")";
        }
    }

    /**
     * Nullable and object fields are compared with Intrinsics.areEqual, which treats two nulls as
     * equal. Primitive fields use ==.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExerciseListItemModel)) {
            return false;
        }
        ExerciseListItemModel exerciseListItemModel = (ExerciseListItemModel) obj;
        return Intrinsics.areEqual(this.id, exerciseListItemModel.id) && Intrinsics.areEqual(this.name, exerciseListItemModel.name) && this.category == exerciseListItemModel.category && this.isCustom == exerciseListItemModel.isCustom && this.questionsCount == exerciseListItemModel.questionsCount && this.flags == exerciseListItemModel.flags && this.isPaid == exerciseListItemModel.isPaid && this.isLoaded == exerciseListItemModel.isLoaded && Intrinsics.areEqual(this.directions, exerciseListItemModel.directions) && this.isCommonRoot == exerciseListItemModel.isCommonRoot && Intrinsics.areEqual(this.barCountValue, exerciseListItemModel.barCountValue) && Intrinsics.areEqual(this.melodicDictation, exerciseListItemModel.melodicDictation) && Intrinsics.areEqual(this.score, exerciseListItemModel.score);
    }

    /**
     * Folds the fields in declaration order, multiplying by 31 before each addition, and null
     * references add 0. A field added to equals must also be added here, or equal models could
     * hash differently.
     */
    public int hashCode() {
        int result = (((((((this.id.hashCode() * 31 + this.name.hashCode()) * 31 + Integer.hashCode(this.category)) * 31 + Boolean.hashCode(this.isCustom)) * 31 + Integer.hashCode(this.questionsCount)) * 31 + Integer.hashCode(this.flags)) * 31 + Boolean.hashCode(this.isPaid)) * 31 + Boolean.hashCode(this.isLoaded)) * 31;
        BitFlags directions = this.directions;
        // directions is added before the multiply and isCommonRoot after it. This keeps the same
        // one-step-per-field pattern as the chain above.
        int result2 = (Boolean.hashCode(this.isCommonRoot) + ((result + (directions == null ? 0 : directions.hashCode())) * 31)) * 31;
        Integer barCount = this.barCountValue;
        int result3 = (result2 + (barCount == null ? 0 : barCount.hashCode())) * 31;
        MelodicDictation melodicDictation = this.melodicDictation;
        int result4 = (result3 + (melodicDictation == null ? 0 : melodicDictation.hashCode())) * 31;
        Score score = this.score;
        return result4 + (score != null ? score.hashCode() : 0);
    }

    /**
     * Nested Score and MelodicDictation values print through their own toString, and null fields
     * print as "null".
     */
    public String toString() {
        EntityId id = this.id;
        String name = this.name;
        int category = this.category;
        boolean isCustom = this.isCustom;
        int questionsCount = this.questionsCount;
        int flags = this.flags;
        boolean isPaid = this.isPaid;
        boolean isLoaded = this.isLoaded;
        BitFlags directions = this.directions;
        boolean isCommonRoot = this.isCommonRoot;
        Integer barCount = this.barCountValue;
        MelodicDictation melodicDictation = this.melodicDictation;
        Score score = this.score;
        StringBuilder sb = new StringBuilder("ExerciseListItemModel(id=");
        sb.append(id);
        sb.append(", name=");
        sb.append(name);
        sb.append(", category=");
        sb.append(category);
        sb.append(", isCustom=");
        sb.append(isCustom);
        sb.append(", questionsCount=");
        sb.append(questionsCount);
        sb.append(", flags=");
        sb.append(flags);
        sb.append(", isPaid=");
        sb.append(isPaid);
        sb.append(", isLoaded=");
        sb.append(isLoaded);
        sb.append(", directions=");
        sb.append(directions);
        sb.append(", isCommonRoot=");
        sb.append(isCommonRoot);
        sb.append(", barCount=");
        sb.append(barCount);
        sb.append(", melodicDictation=");
        sb.append(melodicDictation);
        sb.append(", score=");
        sb.append(score);
        sb.append(")");
        return sb.toString();
    }
}
