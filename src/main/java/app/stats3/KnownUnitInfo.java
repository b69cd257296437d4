/*
 * Immutable record keyed by an EntityId, with an int volume and a double success rate; all three
 * fields take part in equals, hashCode and toString.
 */
package app.stats3;

import kotlin.jvm.internal.Intrinsics;

import com.obraria.musiciankit.model.EntityId;

public final class KnownUnitInfo {
    private final EntityId id;
    private final double successRate;
    private final int volume;

    /**
     * The id must be non-null, which hashCode relies on. volume and successRate are stored
     * unchecked, and volume is read only by the value methods.
     */
    public KnownUnitInfo(EntityId id, int volume, double successRate) {
        Intrinsics.checkNotNullParameter(id, "id");
        this.id = id;
        this.volume = volume;
        this.successRate = successRate;
    }

    public final EntityId getId() {
        return this.id;
    }

    public final double getSuccessRate() {
        return this.successRate;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KnownUnitInfo)) {
            return false;
        }
        KnownUnitInfo knownUnitInfo = (KnownUnitInfo) obj;
        // Ids compare through EntityId's equals, so two records holding distinct but equal id
        // objects still match.
        if (!Intrinsics.areEqual(this.id, knownUnitInfo.id)) {
            return false;
        }
        if (this.volume != knownUnitInfo.volume) {
            return false;
        }
        return Double.compare(this.successRate, knownUnitInfo.successRate) == 0;
    }

    @Override
    public int hashCode() {
        // If the id hashes to 5 and volume is 4: (5*31+4)*31 = 4929, plus the rate's hash.
        return (((this.id.hashCode() * 31) + Integer.hashCode(this.volume)) * 31) + Double.hashCode(this.successRate);
    }

    @Override
    public String toString() {
        EntityId entityId = this.id;
        int volume = this.volume;
        double successRate = this.successRate;
        return "KnownUnitInfo(id=" + entityId + ", volume=" + volume + ", successRate=" + successRate + ")";
    }
}
