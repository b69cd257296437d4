/*
 * Immutable snapshot of trial state: whether a trial is available, activated and expired, and the
 * days left. equals, hashCode and toString are value-based and cover all four fields.
 */
package app.trial;

public final class TrialData {
    private final boolean isTrialActivated;
    private final boolean isTrialAvailable;
    private final boolean isTrialExpired;
    private final int trialDaysLeft;

    /**
     * The values are stored as given, and the constructor does not check the flags against each
     * other or against daysLeft.
     */
    public TrialData(boolean trialAvailable, boolean trialActivated, boolean trialExpired, int daysLeft) {
        this.isTrialAvailable = trialAvailable;
        this.isTrialActivated = trialActivated;
        this.isTrialExpired = trialExpired;
        this.trialDaysLeft = daysLeft;
    }

    public final boolean isTrialAvailable() {
        return this.isTrialAvailable;
    }

    public final int getTrialDaysLeft() {
        return this.trialDaysLeft;
    }

    /**
     * The class is final, so only TrialData instances pass the instanceof test. All four fields
     * must match, in the same order hashCode uses them.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TrialData)) {
            return false;
        }
        TrialData trialData = (TrialData) obj;
        if (this.isTrialAvailable != trialData.isTrialAvailable) {
            return false;
        }
        if (this.isTrialActivated != trialData.isTrialActivated) {
            return false;
        }
        if (this.isTrialExpired != trialData.isTrialExpired) {
            return false;
        }
        return this.trialDaysLeft == trialData.trialDaysLeft;
    }

    public int hashCode() {
        // Combines the four fields in declaration order with multiplier 31, so equal instances
        // always hash alike.
        return (((((Boolean.hashCode(this.isTrialAvailable) * 31) + Boolean.hashCode(this.isTrialActivated)) * 31) + Boolean.hashCode(this.isTrialExpired)) * 31) + Integer.hashCode(this.trialDaysLeft);
    }

    public String toString() {
        return "TrialData(trialAvailable=" + this.isTrialAvailable + ", isTrialActivated=" + this.isTrialActivated + ", isTrialExpired=" + this.isTrialExpired + ", trialDaysLeft=" + this.trialDaysLeft + ")";
    }
}
