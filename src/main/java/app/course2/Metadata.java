/*
 * A non-null name and value string pair with value equality; there are no setters, so a pair keeps
 * its contents once built.
 */
package app.course2;

import kotlin.jvm.internal.Intrinsics;

public final class Metadata {
   private String name;
   private String value;

   public Metadata(String name, String value) {
      Intrinsics.checkNotNullParameter(name, "name");
      Intrinsics.checkNotNullParameter(value, "value");
      this.name = name;
      this.value = value;
   }

   public final String getName() {
      return this.name;
   }

   public final String getValue() {
      return this.value;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof Metadata)) {
         return false;
      }
      Metadata metadata = (Metadata)other;
      if (!Intrinsics.areEqual(this.name, metadata.name)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.value, metadata.value)) {
         return false;
      }
      return true;
   }

   @Override
   public int hashCode() {
      // Hash is name's hash times 31 plus value's hash; for name "a" and value "b" that is 97 * 31
      // + 98 = 3105, while swapping them gives 98 * 31 + 97 = 3135, so order matters.
      return this.name.hashCode() * 31 + this.value.hashCode();
   }

   @Override
   public String toString() {
      return "Metadata(name=" + this.name + ", value=" + this.value + ")";
   }
}
