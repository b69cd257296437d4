/*
 * Holds one record made of an optional id, a sku, a signature, a json payload, an optional type, a
 * sync flag and a last-touched time, and gives it value semantics. All fields are private and have
 * getters only, so a constructed instance keeps its data. equals, hashCode and toString each walk
 * all seven fields in declared order, so equal objects always hash alike.
 */
package app.course2;

import kotlin.jvm.internal.Intrinsics;

public final class IabProduct {
   private Long id;
   private String sku;
   private String signature;
   private String json;
   private String type;
   private boolean isSync;
   private long lastTouched;

   /**
    * sku, signature and json must be non-null and a null one is rejected with an exception naming
    * the parameter; id and type may be null, so a record can be built before it has an id.
    */
   public IabProduct(Long id, String sku, String signature, String json, String type, boolean isSync, long lastTouched) {
      Intrinsics.checkNotNullParameter(sku, "sku");
      Intrinsics.checkNotNullParameter(signature, "signature");
      Intrinsics.checkNotNullParameter(json, "json");
      this.id = id;
      this.sku = sku;
      this.signature = signature;
      this.json = json;
      this.type = type;
      this.isSync = isSync;
      this.lastTouched = lastTouched;
   }

   public final Long getId() {
      return this.id;
   }

   public final String getJson() {
      return this.json;
   }

   public final long getLastTouched() {
      return this.lastTouched;
   }

   public final String getSignature() {
      return this.signature;
   }

   public final String getSku() {
      return this.sku;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof IabProduct)) {
         return false;
      }
      IabProduct product = (IabProduct)other;
      if (!Intrinsics.areEqual(this.id, product.id)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.sku, product.sku)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.signature, product.signature)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.json, product.json)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.type, product.type)) {
         return false;
      }
      if (this.isSync != product.isSync) {
         return false;
      }
      return this.lastTouched == product.lastTouched;
   }

   public final String getType() {
      return this.type;
   }

   public final boolean isSync() {
      return this.isSync;
   }

   @Override
   public int hashCode() {
      Long id = this.id;
      // Each step multiplies the running value by 31 and adds the next field's hash, with a null
      // id adding 0; the trailing * 31 prepares the slot that type fills on the next line.
      int result = ((((id == null ? 0 : id.hashCode()) * 31 + this.sku.hashCode()) * 31 + this.signature.hashCode()) * 31 + this.json.hashCode()) * 31;
      String type = this.type;
      // A null type adds 0, and isSync adds Boolean.hashCode, which is 1231 for true and 1237 for
      // false.
      return ((result + (type != null ? type.hashCode() : 0)) * 31 + Boolean.hashCode(this.isSync)) * 31 + Long.hashCode(this.lastTouched);
   }

   @Override
   public String toString() {
      return "IabProduct(id=" + this.id + ", sku=" + this.sku + ", signature=" + this.signature + ", json=" + this.json + ", type=" + this.type + ", isSync=" + this.isSync + ", lastTouched=" + this.lastTouched + ")";
   }
}
