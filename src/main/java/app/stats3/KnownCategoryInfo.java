/*
 * Immutable record of an int category id, an int volume and a double success rate, compared and
 * hashed on all three.
 */
package app.stats3;

public final class KnownCategoryInfo {
    private final int id;
    private final double successRate;
    private final int volume;

    /**
     * Arguments run id, volume, successRate, unlike the field declaration order. volume has no
     * getter and is read only by equals, hashCode and toString.
     */
    public KnownCategoryInfo(int id, int volume, double successRate) {
        this.id = id;
        this.volume = volume;
        this.successRate = successRate;
    }

    public final int getId() {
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
        if (!(obj instanceof KnownCategoryInfo)) {
            return false;
        }
        KnownCategoryInfo knownCategoryInfo = (KnownCategoryInfo) obj;
        if (this.id != knownCategoryInfo.id) {
            return false;
        }
        if (this.volume != knownCategoryInfo.volume) {
            return false;
        }
        // Double.compare makes two NaN rates equal and separates 0.0 from -0.0.
        return Double.compare(this.successRate, knownCategoryInfo.successRate) == 0;
    }

    @Override
    public int hashCode() {
        // For id 2 and volume 10: (2*31+10)*31 = 2232, plus the rate's hash.
        return (((Integer.hashCode(this.id) * 31) + Integer.hashCode(this.volume)) * 31) + Double.hashCode(this.successRate);
    }

    @Override
    public String toString() {
        int id = this.id;
        int volume = this.volume;
        double successRate = this.successRate;
        return "KnownCategoryInfo(id=" + id + ", volume=" + volume + ", successRate=" + successRate + ")";
    }
}
