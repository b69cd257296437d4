/*
 * Mutable progress record for one clef: a fixed Clef, index and total counters that start at zero
 * and are set by callers, and an item list that starts empty.
 */
package quiz;

import kotlin.jvm.internal.Intrinsics;

import app.music.theory.Clef;

import java.util.ArrayList;
import java.util.List;

public final class ClefState {
   private int index;
   private int total;
   private final Clef clef;
   private List items;

   public ClefState(Clef clef) {
      Intrinsics.checkNotNullParameter(clef, "clef");
      this.clef = clef;
      this.items = new ArrayList<>();
   }

   public final Clef getClef() {
      return this.clef;
   }

   public final int getIndex() {
      return this.index;
   }

   public final int getTotal() {
      return this.total;
   }

   /**
    * Returns the live list, so callers add to it directly and the changes are seen here.
    */
   public final List getItems() {
      return this.items;
   }

   public final void setIndex(int index) {
      this.index = index;
   }

   public final void setTotal(int total) {
      this.total = total;
   }
}
