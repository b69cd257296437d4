/*
 * Holds a unit's name in one language, with an optional id, language and unitId and a required
 * value string. equals and hashCode cover all four fields, so the same text under two languages
 * counts as two distinct names.
 */
package app.course2;

import kotlin.jvm.internal.Intrinsics;

public final class UnitName {
    private Long id;
    private String language;
    private Long unitId;
    private String value;

    public UnitName(Long id, String language, Long unitId, String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.id = id;
        this.language = language;
        this.unitId = unitId;
        this.value = value;
    }

    public final Long getId() {
        return this.id;
    }

    public final String getLanguage() {
        return this.language;
    }

    public final Long getUnitId() {
        return this.unitId;
    }

    public final String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return "UnitName(id=" + this.id + ", language=" + this.language + ", unitId=" + this.unitId + ", value=" + this.value + ')';
    }

    @Override
    public int hashCode() {
        Long l = this.id;
        int result = (l == null ? 0 : l.hashCode()) * 31;
        String str = this.language;
        int result2 = (result + (str == null ? 0 : str.hashCode())) * 31;
        Long l1 = this.unitId;
        // Example with id, language and unitId all null and value "a" (hash 97):
        // ((0*31+0)*31+0)*31 + 97 = 97.
        return (result2 + (l1 != null ? l1.hashCode() : 0)) * 31 + this.value.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UnitName)) {
            return false;
        }
        UnitName unitName = (UnitName)other;
        if (!Intrinsics.areEqual(this.id, unitName.id)) return false;
        // A null language equals only another null language.
        if (!Intrinsics.areEqual(this.language, unitName.language)) return false;
        if (!Intrinsics.areEqual(this.unitId, unitName.unitId)) return false;
        if (!Intrinsics.areEqual(this.value, unitName.value)) return false;
        return true;
    }
}
