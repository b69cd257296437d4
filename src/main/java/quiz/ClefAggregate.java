/*
 * Holder for a non-null list given at construction; getData returns that same list, not a copy.
 */
package quiz;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ClefAggregate {
   private final List data;

   public ClefAggregate(List clefAggregateData) {
      Intrinsics.checkNotNullParameter(clefAggregateData, "clefAggregateData");
      this.data = clefAggregateData;
   }

   public final List getData() {
      return this.data;
   }
}
