/*
 * Describes one sample pack for a PackInstrument: its sku, a display order, an optional trial end,
 * an optional download id and a required download state. Fields are private with getters only, so
 * values stay as built. equals and hashCode use all seven fields, with null-safe equality for the
 * nullable Long fields and == for the type and download state.
 */
package app.course2;

import com.obraria.musiciankit.database.entities.SamplePackDownloadState;
import kotlin.jvm.internal.Intrinsics;

public final class InstrumentSamplePack {
   private Long id;
   private String sku;
   private PackInstrument type;
   private int order;
   private Long trialEnds;
   private Long downloadId;
   private SamplePackDownloadState downloadState;

   /**
    * sku, type and downloadState must be non-null; id, trialEnds and downloadId may be null, e.g.
    * a pack with no trial and no download id passes null for both.
    */
   public InstrumentSamplePack(Long id, String sku, PackInstrument type, int order, Long trialEnds, Long downloadId, SamplePackDownloadState downloadState) {
      Intrinsics.checkNotNullParameter(sku, "sku");
      Intrinsics.checkNotNullParameter(type, "type");
      Intrinsics.checkNotNullParameter(downloadState, "downloadState");
      this.id = id;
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

   public final SamplePackDownloadState getDownloadState() {
      return this.downloadState;
   }

   public final Long getId() {
      return this.id;
   }

   public final int getOrder() {
      return this.order;
   }

   public final String getSku() {
      return this.sku;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof InstrumentSamplePack)) {
         return false;
      }
      InstrumentSamplePack pack = (InstrumentSamplePack)other;
      if (!Intrinsics.areEqual(this.id, pack.id)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.sku, pack.sku)) {
         return false;
      }
      if (this.type != pack.type) {
         return false;
      }
      if (this.order != pack.order) {
         return false;
      }
      if (!Intrinsics.areEqual(this.trialEnds, pack.trialEnds)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.downloadId, pack.downloadId)) {
         return false;
      }
      return this.downloadState == pack.downloadState;
   }

   public final Long getTrialEnds() {
      return this.trialEnds;
   }

   public final PackInstrument getType() {
      return this.type;
   }

   @Override
   public int hashCode() {
      Long id = this.id;
      // Starts from 0 for a null id, then folds in sku, type and order, multiplying by 31 before
      // each next field.
      int result = ((((id == null ? 0 : id.hashCode()) * 31 + this.sku.hashCode()) * 31 + this.type.hashCode()) * 31 + Integer.hashCode(this.order)) * 31;
      Long trialEnds = this.trialEnds;
      // A null trialEnds adds 0; a non-null Long adds (int)(v ^ (v >>> 32)), so trialEnds 1 and
      // 4294967296 both add 1 here.
      result = (result + (trialEnds == null ? 0 : trialEnds.hashCode())) * 31;
      Long downloadId = this.downloadId;
      // downloadId follows the same null-as-0 rule before downloadState's hash is added last.
      return (result + (downloadId != null ? downloadId.hashCode() : 0)) * 31 + this.downloadState.hashCode();
   }

   @Override
   public String toString() {
      return "InstrumentSamplePack(id=" + this.id + ", sku=" + this.sku + ", type=" + this.type + ", order=" + this.order + ", trialEnds=" + this.trialEnds + ", downloadId=" + this.downloadId + ", downloadState=" + this.downloadState + ")";
   }
}
