/*
 * Record of one sample pack identified by its SKU, tied to an instrument type, with an order, an
 * optional trial end and download id, and its download state. Value semantics cover all six
 * fields; the repository returns and updates these records by SKU.
 */
package app.instrument2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.Intrinsics;

import app.instrument.InstrumentType2;

public final class InstrumentSamplePackDomain {
    private String sku;
    private InstrumentType2 type;
    private int order;
    /**
     * Nullable; equals compares it with Intrinsics.areEqual, so boxed Longs match by value rather
     * than by reference.
     */
    private Long trialEnds;
    private Long downloadId;
    private DownloadState downloadState;

    /**
     * Download states listed in order from not downloaded to downloaded; the repository's
     * updateDownloadState sets one alongside a download id.
     */
    public enum DownloadState {
        NotDownloaded,
        Downloading,
        Downloaded;

        /**
         * Built once from values() so getEntries returns the same list on each call instead of a
         * fresh array.
         */
        private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

        public static EnumEntries getEntries() {
            return entries;
        }
    }

    /**
     * sku, type and downloadState are rejected when null; order, trialEnds and downloadId are
     * stored as given.
     */
    public InstrumentSamplePackDomain(String sku, InstrumentType2 type, int order, Long trialEnds, Long downloadId, DownloadState downloadState) {
        Intrinsics.checkNotNullParameter(sku, "sku");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(downloadState, "downloadState");
        this.sku = sku;
        this.type = type;
        this.order = order;
        this.trialEnds = trialEnds;
        this.downloadId = downloadId;
        this.downloadState = downloadState;
    }

    public final Long getDownloadId() {
        return this.downloadId;
    }

    public final DownloadState getDownloadState() {
        return this.downloadState;
    }

    public final String getSku() {
        return this.sku;
    }

    public final Long getTrialEnds() {
        return this.trialEnds;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InstrumentSamplePackDomain)) {
            return false;
        }
        InstrumentSamplePackDomain instrumentSamplePackDomain = (InstrumentSamplePackDomain) other;
        if (!Intrinsics.areEqual(this.sku, instrumentSamplePackDomain.sku)) {
            return false;
        }
        if (this.type != instrumentSamplePackDomain.type) {
            return false;
        }
        if (this.order != instrumentSamplePackDomain.order) {
            return false;
        }
        if (!Intrinsics.areEqual(this.trialEnds, instrumentSamplePackDomain.trialEnds)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.downloadId, instrumentSamplePackDomain.downloadId)) {
            return false;
        }
        return this.downloadState == instrumentSamplePackDomain.downloadState;
    }

    @Override
    public final int hashCode() {
        Long trialEnds = this.trialEnds;
        int hash = ((((((this.sku.hashCode() * 31) + this.type.hashCode()) * 31) + Integer.hashCode(this.order)) * 31) + (trialEnds == null ? 0 : trialEnds.hashCode())) * 31;
        Long downloadId = this.downloadId;
        // Adds downloadState last after the 31-chain over the other fields, with nulls counting as
        // 0; enum hash codes are identity-based, so the result can differ between runs and should
        // not be persisted.
        return this.downloadState.hashCode() + ((hash + (downloadId != null ? downloadId.hashCode() : 0)) * 31);
    }

    @Override
    public final String toString() {
        return "InstrumentSamplePackDomain(sku=" + this.sku + ", type=" + this.type + ", order=" + this.order + ", trialEnds="
                + this.trialEnds + ", downloadId=" + this.downloadId + ", downloadState=" + this.downloadState + ")";
    }
}
