/*
 * Closed family of home-screen card kinds, each a nested type implementing HomeCard. Cards that
 * carry no data are singletons with private constructors, reached through instance. Each equals
 * any object of its own class and returns a constant hash. Cards that carry data are immutable
 * values whose equals, hashCode and toString cover every field, so cards built from equal data
 * compare equal. GoalsCard and GoalsLoadingCard also implement GoalCard, so code can treat the
 * loaded and loading goal cards as one slot.
 */
package app.home.cards;

import com.obraria.musiciankit.model.EntityId;

/**
 * Declares no methods, so cards are told apart only by their runtime type.
 */
public interface HomeCard {

    /**
     * Singleton card with no data; the private constructor leaves instance as the only object.
     */
    public static final class AchievementsLeaderboardsCard implements HomeCard {
        public static final AchievementsLeaderboardsCard instance = new AchievementsLeaderboardsCard();

        private AchievementsLeaderboardsCard() {}

        public final boolean equals(Object other) {
            if (this == other) return true;
            return other instanceof AchievementsLeaderboardsCard;
        }
        /**
         * A constant hash agrees with equals here because every instance is equal.
         */
        public final int hashCode() { return 1846181361; }
        public String toString() {
            return "AchievementsLeaderboards";
        }
    }

    /**
     * Card carrying a display text and an exercise kind; two cards are equal only when both match.
     */
    public static final class ExercisesCard implements HomeCard {
        private final ExerciseType cardType;
        private final String text;

        /**
         * Kinds of exercise an ExercisesCard can stand for, listed in entries in declared order.
         */
        public enum ExerciseType {
            AlleVik,
            RhythmTraining,
            Drills,
            Theory;
            private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
        }

        /**
         * The parameters come as text then cardType, so callers must pass the string first.
         */
        public ExercisesCard(String text, ExerciseType cardType) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "text");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cardType, "cardType");
            this.text = text;
            this.cardType = cardType;
        }

        public final ExerciseType getCardType() { return this.cardType; }
        public final String getText() { return this.text; }
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof ExercisesCard)) return false;
            ExercisesCard that = (ExercisesCard) other;
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.text, that.text)) return false;
            return this.cardType == that.cardType;
        }
        /**
         * 31 times the text hash plus the kind's hash, over the fields equals compares.
         */
        public final int hashCode() { return this.cardType.hashCode() + (this.text.hashCode() * 31); }
        public final String toString() {
            return "ExercisesCard(text=" + this.text + ", cardType=" + this.cardType + ")";
        }
    }

    /**
     * Loaded goals card with a main goal, two side goals, a title and a flag. It is a GoalCard, so
     * it can take the place of GoalsLoadingCard.
     */
    public static final class GoalsCard implements GoalCard {
        private final Goal mainGoal;
        private final Goal leftGoal;
        private final Goal rightGoal;
        private final String title;
        private final boolean showForward;

        /**
         * All four references must be non-null; showForward is a primitive and needs no check.
         */
        public GoalsCard(Goal mainGoal, Goal leftGoal, Goal rightGoal, String title, boolean showForward) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainGoal, "mainGoal");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(leftGoal, "leftGoal");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rightGoal, "rightGoal");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
            this.mainGoal = mainGoal;
            this.leftGoal = leftGoal;
            this.rightGoal = rightGoal;
            this.title = title;
            this.showForward = showForward;
        }

        public final Goal getLeftGoal() { return this.leftGoal; }
        public final Goal getMainGoal() { return this.mainGoal; }
        public final Goal getRightGoal() { return this.rightGoal; }
        public final boolean getShowForward() { return this.showForward; }
        public final String getTitle() { return this.title; }
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof GoalsCard)) return false;
            GoalsCard that = (GoalsCard) other;
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.mainGoal, that.mainGoal)) return false;
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.leftGoal, that.leftGoal)) return false;
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.rightGoal, that.rightGoal)) return false;
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.title, that.title)) return false;
            return this.showForward == that.showForward;
        }
        public final int hashCode() {
            // Folds the hashes in order main, left, right, title, showForward, multiplying the
            // running total by 31 before each. Goal.hashCode ignores the derived percent, so it
            // does not affect this hash.
            return Boolean.hashCode(this.showForward) + ((this.title.hashCode() + ((this.rightGoal.hashCode() + ((this.leftGoal.hashCode() + (this.mainGoal.hashCode() * 31)) * 31)) * 31)) * 31);
        }
        public final String toString() {
            Goal main = this.mainGoal;
            Goal left = this.leftGoal;
            Goal right = this.rightGoal;
            String title = this.title;
            boolean forward = this.showForward;
            StringBuilder sb = new StringBuilder();
            sb.append("GoalsCard(mainGoal=");
            sb.append(main);
            sb.append(", leftGoal=");
            sb.append(left);
            sb.append(", rightGoal=");
            sb.append(right);
            sb.append(", title=");
            sb.append(title);
            sb.append(", showForward=");
            sb.append(forward);
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * Card pointing to one exercise through an image resource id, a name and an id; all three
     * decide equality.
     */
    public static final class ContinueCard implements HomeCard {
        private final int imageResId;
        private final String exerciseName;
        private final EntityId exerciseId;

        /**
         * imageResId is a primitive and is not range-checked, so any int, 0 included, is accepted.
         */
        public ContinueCard(int imageResId, String exerciseName, EntityId exerciseId) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(exerciseName, "exerciseName");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(exerciseId, "exerciseId");
            this.imageResId = imageResId;
            this.exerciseName = exerciseName;
            this.exerciseId = exerciseId;
        }

        public final EntityId getExerciseId() { return this.exerciseId; }
        public final String getExerciseName() { return this.exerciseName; }
        public final int getImageResId() { return this.imageResId; }
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof ContinueCard)) return false;
            ContinueCard that = (ContinueCard) other;
            if (this.imageResId != that.imageResId) return false;
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.exerciseName, that.exerciseName)) return false;
            return kotlin.jvm.internal.Intrinsics.areEqual(this.exerciseId, that.exerciseId);
        }
        public final int hashCode() {
            // (imageResId hash × 31 + name hash) × 31 + exerciseId hash, in declaration order.
            return this.exerciseId.hashCode() + ((this.exerciseName.hashCode() + (Integer.hashCode(this.imageResId) * 31)) * 31);
        }
        public final String toString() {
            return "ContinueCard(imageResId=" + this.imageResId + ", exerciseName=" + this.exerciseName + ", exerciseId=" + this.exerciseId + ")";
        }
    }

    /**
     * Card holding a daily id, a completion flag and an exercise id. Cards differing only in
     * isCompleted are unequal, so a change of completion produces a different value.
     */
    public static final class PelleRelCard implements HomeCard {
        private final long dailyId;
        private final boolean isCompleted;
        private final EntityId exerciseId;

        public PelleRelCard(long dailyId, boolean isCompleted, EntityId exerciseId) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(exerciseId, "exerciseId");
            this.dailyId = dailyId;
            this.isCompleted = isCompleted;
            this.exerciseId = exerciseId;
        }

        public final long getDailyId() { return this.dailyId; }
        public final EntityId getExerciseId() { return this.exerciseId; }
        public final boolean isCompleted() { return this.isCompleted; }
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof PelleRelCard)) return false;
            PelleRelCard that = (PelleRelCard) other;
            if (this.dailyId != that.dailyId) return false;
            if (this.isCompleted != that.isCompleted) return false;
            return kotlin.jvm.internal.Intrinsics.areEqual(this.exerciseId, that.exerciseId);
        }
        public final int hashCode() {
            // (dailyId hash × 31 + isCompleted hash) × 31 + exerciseId hash.
            return this.exerciseId.hashCode() + ((Boolean.hashCode(this.isCompleted) + (Long.hashCode(this.dailyId) * 31)) * 31);
        }
        public final String toString() {
            return "PelleRel(dailyId=" + this.dailyId + ", isCompleted=" + this.isCompleted + ", exerciseId=" + this.exerciseId + ")";
        }
    }

    /**
     * Data-free singleton card, built the same way as AchievementsLeaderboardsCard.
     */
    public static final class ClefsCard implements HomeCard {
        public static final ClefsCard instance = new ClefsCard();

        private ClefsCard() {}

        public final boolean equals(Object other) {
            if (this == other) return true;
            return other instanceof ClefsCard;
        }
        public final int hashCode() { return -1774526878; }
        public final String toString() {
            return "ClefsCard";
        }
    }

    /**
     * Data-free singleton card; only instance exists.
     */
    public static final class GuidedCoursesCard implements HomeCard {
        public static final GuidedCoursesCard instance = new GuidedCoursesCard();

        private GuidedCoursesCard() {}

        public final boolean equals(Object other) {
            if (this == other) return true;
            return other instanceof GuidedCoursesCard;
        }
        public final int hashCode() { return -548907863; }
        public final String toString() {
            return "GuidedCoursesCard";
        }
    }

    /**
     * Data-free singleton card; equality is decided by class alone.
     */
    public static final class StatisticsCard implements HomeCard {
        public static final StatisticsCard instance = new StatisticsCard();

        private StatisticsCard() {}

        public final boolean equals(Object other) {
            if (this == other) return true;
            return other instanceof StatisticsCard;
        }
        public final int hashCode() { return 1897863082; }
        public final String toString() {
            return "StatisticsCard";
        }
    }

    /**
     * Data-free singleton card; equality is decided by class alone.
     */
    public static final class SettingsCard implements HomeCard {
        public static final SettingsCard instance = new SettingsCard();

        private SettingsCard() {}

        public final boolean equals(Object other) {
            if (this == other) return true;
            return other instanceof SettingsCard;
        }
        public final int hashCode() { return 530574442; }
        public final String toString() {
            return "SettingsCard";
        }
    }

    /**
     * Data-free singleton GoalCard that can fill the goals slot until a GoalsCard is built.
     */
    public static final class GoalsLoadingCard implements GoalCard {
        public static final GoalsLoadingCard instance = new GoalsLoadingCard();

        private GoalsLoadingCard() {}

        public final boolean equals(Object other) {
            if (this == other) return true;
            return other instanceof GoalsLoadingCard;
        }
        public final int hashCode() { return -1266080349; }
        public final String toString() {
            return "GoalsLoadingCard";
        }
    }

    /**
     * Marker subtype with no members, shared by the two goal card kinds. An interface nested in an
     * interface is implicitly public and static.
     */
    interface GoalCard extends HomeCard {}

    /**
     * A class nested in an interface is implicitly public and static; this one adds no members to
     * HomeCard.
     */
    abstract class BaseCard implements HomeCard {}
}
