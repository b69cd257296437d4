/*
 * Describes a named chord progression with an optional local id, an optional serverId, a custom
 * flag and a sort order. Fields are set only in the constructor, which rejects a null name. equals
 * and hashCode compare all five fields, so two progressions with the same name and order but
 * different ids are unequal.
 */
package app.course2;

import kotlin.jvm.internal.Intrinsics;

public final class ChordProgression {
    private Long id;
    private boolean isCustom;
    private String name;
    private int order;
    private Long serverId;

    public ChordProgression(Long id, Long serverId, String name, boolean isCustom, int order) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.serverId = serverId;
        this.name = name;
        this.isCustom = isCustom;
        this.order = order;
    }

    public final Long getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final int getOrder() {
        return this.order;
    }

    public final Long getServerId() {
        return this.serverId;
    }

    public final boolean isCustom() {
        return this.isCustom;
    }

    @Override
    public String toString() {
        return "ChordProgression(id=" + this.id + ", serverId=" + this.serverId + ", name=" + this.name + ", isCustom=" + this.isCustom + ", order=" + this.order + ')';
    }

    @Override
    public int hashCode() {
        Long l = this.id;
        int result = (l == null ? 0 : l.hashCode()) * 31;
        Long l1 = this.serverId;
        // Each nullable id adds 0 when null. Example with id null, serverId null and name "I"
        // (hash 73): ((0*31+0)*31+73)*31 = 2263 before the isCustom and order terms are folded in.
        return (((result + (l1 != null ? l1.hashCode() : 0)) * 31 + this.name.hashCode()) * 31 + Boolean.hashCode(this.isCustom)) * 31 + Integer.hashCode(this.order);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChordProgression)) {
            return false;
        }
        ChordProgression chordProgression = (ChordProgression)obj;
        if (!Intrinsics.areEqual(this.id, chordProgression.id)) return false;
        if (!Intrinsics.areEqual(this.serverId, chordProgression.serverId)) return false;
        if (!Intrinsics.areEqual(this.name, chordProgression.name)) return false;
        if (this.isCustom != chordProgression.isCustom) return false;
        if (this.order != chordProgression.order) return false;
        return true;
    }
}
