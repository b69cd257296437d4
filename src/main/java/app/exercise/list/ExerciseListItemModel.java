/*
 * Immutable value object for one exercise row: identity, category, texts, flags, task count,
 * points, a progress display variant and a row state. The constructor sets every field once and
 * rejects null for the id, both texts, the display and the state. equals and hashCode both cover
 * all fourteen fields, so two rows compare equal only when every stored value matches.
 */
package app.exercise.list;

import com.obraria.musiciankit.model.EntityId;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.Intrinsics;

public final class ExerciseListItemModel {
    private final int category;
    private final ExerciseListItemDisplay display;
    private final boolean enabled;
    private final EntityId id;
    private final boolean isCustom;
    private final boolean isPaid;
    private final boolean isPlaceholder;
    /**
     * Holds the OPEN, UNAVAILABLE or LOADING state; getOnClickAction exposes it under the click
     * name.
     */
    private final ExerciseListItemState onClickAction;
    private final int points;
    private final boolean showPoints;
    private final boolean showUpgradeButton;
    /**
     * Typed as CharSequence, so styled text can be stored; equality then depends on the concrete
     * type's own equals.
     */
    private final CharSequence subtitle;
    private final int tasks;
    private final CharSequence title;

    public enum ExerciseListItemState {
        OPEN,
        UNAVAILABLE,
        LOADING;

        /**
         * Built once from values(), so it lists the three constants in declaration order.
         */
        private static final EnumEntries<ExerciseListItemState> entries = EnumEntriesKt.enumEntries(values());
    }

    /**
     * All arguments are positional and several adjacent ones are booleans, so swapping two of
     * them, such as showUpgradeButton and showPoints, still compiles but changes the row.
     */
    public ExerciseListItemModel(EntityId id, int category, boolean isPlaceholder, CharSequence title, CharSequence subtitle, boolean enabled, boolean isPaid, boolean isCustom, int tasks, boolean showUpgradeButton, boolean showPoints, int points, ExerciseListItemDisplay display, ExerciseListItemState onClickAction) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(subtitle, "subtitle");
        Intrinsics.checkNotNullParameter(display, "display");
        Intrinsics.checkNotNullParameter(onClickAction, "onClickAction");
        this.id = id;
        this.category = category;
        this.isPlaceholder = isPlaceholder;
        this.title = title;
        this.subtitle = subtitle;
        this.enabled = enabled;
        this.isPaid = isPaid;
        this.isCustom = isCustom;
        this.tasks = tasks;
        this.showUpgradeButton = showUpgradeButton;
        this.showPoints = showPoints;
        this.points = points;
        this.display = display;
        this.onClickAction = onClickAction;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExerciseListItemModel)) {
            return false;
        }
        ExerciseListItemModel exerciseListItemModel = (ExerciseListItemModel) obj;
        // Identity short-circuits first, and a null or foreign argument fails the instanceof
        // check. Reference fields are compared with the null-safe areEqual; primitives and the
        // enum are compared with ==.
        return Intrinsics.areEqual(this.id, exerciseListItemModel.id) && this.category == exerciseListItemModel.category && this.isPlaceholder == exerciseListItemModel.isPlaceholder && Intrinsics.areEqual(this.title, exerciseListItemModel.title) && Intrinsics.areEqual(this.subtitle, exerciseListItemModel.subtitle) && this.enabled == exerciseListItemModel.enabled && this.isPaid == exerciseListItemModel.isPaid && this.isCustom == exerciseListItemModel.isCustom && this.tasks == exerciseListItemModel.tasks && this.showUpgradeButton == exerciseListItemModel.showUpgradeButton && this.showPoints == exerciseListItemModel.showPoints && this.points == exerciseListItemModel.points && Intrinsics.areEqual(this.display, exerciseListItemModel.display) && this.onClickAction == exerciseListItemModel.onClickAction;
    }

    public final int getCategory() {
        return this.category;
    }

    public final ExerciseListItemDisplay getDisplay() {
        return this.display;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final EntityId getId() {
        return this.id;
    }

    public final ExerciseListItemState getOnClickAction() {
        return this.onClickAction;
    }

    public final int getPoints() {
        return this.points;
    }

    public final boolean getShowUpgradeButton() {
        return this.showUpgradeButton;
    }

    public final CharSequence getSubtitle() {
        return this.subtitle;
    }

    public final int getTasks() {
        return this.tasks;
    }

    public final CharSequence getTitle() {
        return this.title;
    }

    @Override
    public int hashCode() {
        // Folds every field in the same order as equals with multiplier 31, starting from the id
        // hash, so rows that are equal always hash alike. Int overflow simply wraps.
        return (((((((((((((((((((((((((this.id.hashCode() * 31) + Integer.hashCode(this.category)) * 31) + Boolean.hashCode(this.isPlaceholder)) * 31) + this.title.hashCode()) * 31) + this.subtitle.hashCode()) * 31) + Boolean.hashCode(this.enabled)) * 31) + Boolean.hashCode(this.isPaid)) * 31) + Boolean.hashCode(this.isCustom)) * 31) + Integer.hashCode(this.tasks)) * 31) + Boolean.hashCode(this.showUpgradeButton)) * 31) + Boolean.hashCode(this.showPoints)) * 31) + Integer.hashCode(this.points)) * 31) + this.display.hashCode()) * 31) + this.onClickAction.hashCode();
    }

    public final boolean isCustom() {
        return this.isCustom;
    }

    public final boolean isPaid() {
        return this.isPaid;
    }

    @Override
    public String toString() {
        // Lists the fields in constructor order. Casting the texts to Object routes them through
        // String.valueOf rather than the CharSequence overload.
        StringBuilder sb = new StringBuilder();
        sb.append("ExerciseListItemModel(id=");
        sb.append(id);
        sb.append(", category=");
        sb.append(category);
        sb.append(", isPlaceholder=");
        sb.append(isPlaceholder);
        sb.append(", title=");
        sb.append((Object) title);
        sb.append(", subtitle=");
        sb.append((Object) subtitle);
        sb.append(", enabled=");
        sb.append(enabled);
        sb.append(", isPaid=");
        sb.append(isPaid);
        sb.append(", isCustom=");
        sb.append(isCustom);
        sb.append(", tasks=");
        sb.append(tasks);
        sb.append(", showUpgradeButton=");
        sb.append(showUpgradeButton);
        sb.append(", showPoints=");
        sb.append(showPoints);
        sb.append(", points=");
        sb.append(points);
        sb.append(", display=");
        sb.append(display);
        sb.append(", onClickAction=");
        sb.append(onClickAction);
        sb.append(")");
        return sb.toString();
    }
}
