/*
 * Holds a session ID, a category number and an exercise item, with equality, hash and text built
 * from all three.
 */
package quiz2;

import com.obraria.musiciankit.model.ExerciseItem;

import java.util.Objects;

/**
 * Identifies the active session, its category and its exercise item.
 */
public final class ActiveCategory {
    private final String sessionId;
    private final int category;
    private final ExerciseItem exerciseItem;

    public ActiveCategory(String sessionId, int category, ExerciseItem exerciseItem) {
        this.sessionId = sessionId;
        this.category = category;
        this.exerciseItem = exerciseItem;
    }

    public int getCategory() {
        return category;
    }

    public ExerciseItem getExerciseItem() {
        return exerciseItem;
    }

    public String getSessionId() {
        return sessionId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ActiveCategory)) {
            return false;
        }
        ActiveCategory other = (ActiveCategory) o;
        return Objects.equals(sessionId, other.sessionId)
                && category == other.category
                && Objects.equals(exerciseItem, other.exerciseItem);
    }

    @Override
    public int hashCode() {
        // Combines the three fields with multiplier 31, so sessionId and exerciseItem must be
        // non-null or a NullPointerException is thrown. Example: hashes 1 and 3 with category 2
        // give (1*31+2)*31+3 = 1026.
        return (sessionId.hashCode() * 31 + Integer.hashCode(category)) * 31 + exerciseItem.hashCode();
    }

    @Override
    public String toString() {
        return "ActiveCategory(sessionId=" + sessionId + ", category=" + category + ", exerciseItem=" + exerciseItem + ")";
    }
}
