package quiz;

import Ld.s_2;

import java.util.List;

public final class ClefAggregate {
   private final List data;

   public ClefAggregate(List clefAggregateData) {
      s_2.g(clefAggregateData, "clefAggregateData");
      // Keeps the caller's list itself, so later changes to it show here.
      this.data = clefAggregateData;
   }

   public final List getData() {
      return this.data;
   }
}
