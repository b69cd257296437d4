/*
 * Converts course unit records from two sources, a transfer object and a stored entity, into the
 * same CourseUnitDto shape through the shared instance. Both paths copy name, short name, type,
 * data and order, and pass a boolean that is true exactly when the source has no server id.
 */
package data.repository;

import kotlin.jvm.internal.Intrinsics;

import app.course.UnitDto;
import app.course.model.CourseUnitDto;
import app.course2.Unit;

import com.obraria.musiciankit.model.EntityId;

public final class EditorMapper {
    public static final EditorMapper instance = new EditorMapper();

    private EditorMapper() {
    }

    public final CourseUnitDto fromUnitDto(UnitDto unitDto) {
        Intrinsics.checkNotNullParameter(unitDto, "dto");

        return new CourseUnitDto(new EntityId(unitDto.getId()), unitDto.getName(),
                unitDto.getShortName(),
                unitDto.getType(), unitDto.getServerId() == null, unitDto.getData(),
                unitDto.getOrder());
    }

    public final CourseUnitDto fromEntity(Unit unit) {
        Intrinsics.checkNotNullParameter(unit, "entity");

        EntityId entityId;
        Number id = unit.getId();
        // A null id maps to the shared UNASSIGNED id instead of failing. A present id is widened
        // with longValue, so any Number subtype is accepted.
        if (id != null) {
            entityId = new EntityId(id.longValue());
        } else {
            entityId = EntityId.Companion.getUNASSIGNED();
        }
        return new CourseUnitDto(entityId, unit.getName(), unit.getShortName(),
                unit.getType(),
                unit.getServerId() == null, unit.getData(), unit.getOrder());
    }
}
