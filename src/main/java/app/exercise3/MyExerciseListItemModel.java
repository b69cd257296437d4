/*
 * Immutable row model for an exercise list, holding an id, an int category, a title, a subtitle
 * and a task count. It has value-based equals, hashCode and toString, so two rows with the same
 * content compare equal. The constructor checks id, title and subtitle for null.
 */
package app.exercise3;

import kotlin.jvm.internal.Intrinsics;

import com.obraria.musiciankit.model.EntityId;

public final class MyExerciseListItemModel {

    private final EntityId id;
    private final int category;
    private final CharSequence title;
    private final CharSequence subtitle;
    private final int tasks;

    public MyExerciseListItemModel(EntityId id, int category, CharSequence title,
                            CharSequence subtitle, int tasks) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(subtitle, "subtitle");
        this.id = id;
        this.category = category;
        this.title = title;
        this.subtitle = subtitle;
        this.tasks = tasks;
    }

    public final int getCategory() {
        return category;
    }

    public final EntityId getId() {
        return id;
    }

    public final CharSequence getSubtitle() {
        return subtitle;
    }

    public final int getTasks() {
        return tasks;
    }

    public final CharSequence getTitle() {
        return title;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MyExerciseListItemModel)) {
            return false;
        }
        MyExerciseListItemModel other = (MyExerciseListItemModel) o;
        // Fields are compared in declaration order and the first mismatch returns false. Title and
        // subtitle use the CharSequence's own equals, so a String never equals a StringBuilder
        // with the same characters.
        if (!Intrinsics.areEqual(id, other.id)) {
            return false;
        }
        if (category != other.category) {
            return false;
        }
        if(!Intrinsics.areEqual(title, other.title)) {
            return false;
        }
        if(!Intrinsics.areEqual(subtitle, other.subtitle)) {
            return false;
        }
        if(tasks != other.tasks) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the same five fields that equals uses with multiplier 31, so equal objects get
        // equal hashes. For example, with id hash 1, category 2 and the other three parts 0:
        // 1*31+2 = 33, 33*31 = 1023, 1023*31 = 31713, 31713*31 = 983103.
        return (((((id.hashCode() * 31 + Integer.valueOf(category).hashCode()) * 31 +
                title.hashCode()) * 31) + subtitle.hashCode()) * 31) + Integer.valueOf(
                tasks).hashCode();
    }

    @Override
    public String toString() {
        // Lists all five fields in declaration order, with title and subtitle printed through
        // their own toString.
        return "MyExerciseListItemModel(id=" + this.id + ", category=" + category + ", title=" +
                title + ", subtitle=" + subtitle + ", tasks=" + tasks + ")";
    }
}
