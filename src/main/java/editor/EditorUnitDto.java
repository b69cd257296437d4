/*
 * Describes a unit offered in the editor by id, name, custom flag and its UnitData payload. The
 * constructor rejects a null id, name or data, so equals, hashCode and toString use these fields
 * without null checks.
 */
package editor;

import kotlin.jvm.internal.Intrinsics;

import app.course.model.UnitData;

import com.obraria.musiciankit.model.EntityId;

public final class EditorUnitDto {
    private final UnitData data;
    private final EntityId id;
    private final String name;
    private final boolean isCustom;

    public EditorUnitDto(EntityId id, String name, boolean isCustom, UnitData data) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(data, "data");

        this.id = id;
        this.name = name;
        this.isCustom = isCustom;
        this.data = data;
    }

    public final UnitData getData() {
        return this.data;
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
     * Fields are compared in the order id, name, custom flag, data. The first mismatch returns
     * false, so data is compared only when the other three already agree.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EditorUnitDto)) {
            return false;
        }

        EditorUnitDto editorUnitDto = (EditorUnitDto) obj;

        if (!Intrinsics.areEqual(this.id, editorUnitDto.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, editorUnitDto.name)) {
            return false;
        }
        if (this.isCustom != editorUnitDto.isCustom) {
            return false;
        }
        if (!Intrinsics.areEqual(this.data, editorUnitDto.data)) {
            return false;
        }
        return true;
    }

    /**
     * Uses the same 31-based fold as the progression DTO, extended to four fields: id 1, name 2,
     * custom false (1237) and data 3 give ((1*31+2)*31+1237)*31+3 = 70063.
     */
    public int hashCode() {
        return (((((this.id.hashCode() * 31) + this.name.hashCode()) * 31
                + Boolean.hashCode(this.isCustom)) * 31) + this.data.hashCode());
    }

    public String toString() {
        return new StringBuilder("EditorUnitDto(id=").append(this.id)
                .append(", name=").append(this.name)
                .append(", isCustom=").append(this.isCustom)
                .append(", data=").append(this.data)
                .append(")")
                .toString();
    }
}
