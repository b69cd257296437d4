/*
 * Describes a progression offered in the editor by id, display name and a custom flag, with value
 * equality over all three fields.
 */
package editor;

import kotlin.jvm.internal.Intrinsics;

import com.obraria.musiciankit.model.EntityId;

public final class EditorProgressionDto {
    private final EntityId id;
    private final String name;
    private final boolean isCustom;

    public EditorProgressionDto(EntityId id, String name, boolean isCustom) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");

        this.id = id;
        this.name = name;
        this.isCustom = isCustom;
    }

    public final EntityId getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean isCustom() {
        return this.isCustom;
    }

    /**
     * Two instances match only when id, name and custom flag all match. The class is final, so the
     * instanceof check admits no subclasses.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EditorProgressionDto)) {
            return false;
        }

        EditorProgressionDto editorProgressionDto = (EditorProgressionDto) obj;

        if (!Intrinsics.areEqual(this.id, editorProgressionDto.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, editorProgressionDto.name)) {
            return false;
        }
        if (this.isCustom != editorProgressionDto.isCustom) {
            return false;
        }
        return true;
    }

    /**
     * Folds the fields in declaration order with the factor 31. Boolean.hashCode gives 1231 for
     * true and 1237 for false, so id hash 1, name hash 2 and custom true give (31+2)*31+1231 =
     * 2254.
     */
    public int hashCode() {
        return ((this.id.hashCode() * 31) + this.name.hashCode()) * 31
                + Boolean.hashCode(this.isCustom);
    }

    public String toString() {
        return new StringBuilder("EditorProgressionDto(id=").append(this.id).append(", ").append("name=").append(this.name).append(", isCustom=").append(this.isCustom).append(")").toString();
    }
}
