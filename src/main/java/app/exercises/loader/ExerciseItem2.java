/*
 * Models the items that are inserted, each reporting through itemCount how many objects it stands
 * for. ProgressionInsertEntry and UnitInsertEntry pair one entity with a list, and
 * MetadataEntryItem holds a single Metadata. ExerciseItemHolder wraps an ExerciseEntry and
 * forwards itemCount to it, so both hierarchies count items the same way. equals, hashCode and
 * toString work field by field.
 */
package app.exercises.loader;

import app.course2.ChordProgression;
import app.course2.Metadata;
import app.course2.Unit;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public interface ExerciseItem2 {


  /**
   * Holds a ChordProgression with its element list; the list is stored by reference as given.
   */
  public final class ProgressionInsertEntry implements ExerciseItem2 {

    private final ChordProgression progression;
    private final List elementEntities;

    public ProgressionInsertEntry(ChordProgression progression,
        List elementEntities) {
      this.progression = progression;
      this.elementEntities = elementEntities;
    }

    @Override
    public final int itemCount() {
      // One for the progression plus one per element; 4 elements give 5, and an empty list still
      // gives 1.
      return this.elementEntities.size() + 1;
    }

    public final List getElementEntities() {
      return this.elementEntities;
    }

    public final ChordProgression getProgression() {
      return this.progression;
    }

    @Override
    public final boolean equals(Object other) {
      if (this == other) {
        return true;
      }
      if (!(other instanceof ProgressionInsertEntry)) {
        return false;
      }
      ProgressionInsertEntry progressionInsertEntry = (ProgressionInsertEntry) other;
      // The progressions are compared first, and the element lists only when the progressions
      // match; null fields count as equal here but make hashCode throw.
      if (!Intrinsics.areEqual(this.progression, progressionInsertEntry.progression)) {
        return false;
      }
      return Intrinsics.areEqual(this.elementEntities, progressionInsertEntry.elementEntities);
    }

    @Override
    public final int hashCode() {
      return this.progression.hashCode() * 31 + this.elementEntities.hashCode();
    }

    @Override
    public final String toString() {
      ChordProgression chordProgression = this.progression;
      List list = this.elementEntities;
      StringBuilder sb = new StringBuilder();
      sb.append("ProgressionInsertEntry(progression=");
      sb.append(chordProgression);
      sb.append(", elementEntities=");
      sb.append(list);
      sb.append(")");
      return sb.toString();
    }
  }


  /**
   * Holds a Unit with its list of names; both are stored as passed in.
   */
  public final class UnitInsertEntry implements ExerciseItem2 {

    private final Unit entity;
    private final List unitNames;

    public UnitInsertEntry(Unit entity, List unitNames) {
      this.entity = entity;
      this.unitNames = unitNames;
    }

    @Override
    public final int itemCount() {
      // One for the unit plus one per name; 3 names give 4.
      return this.unitNames.size() + 1;
    }

    public final Unit getEntity() {
      return this.entity;
    }

    public final List getUnitNames() {
      return this.unitNames;
    }

    @Override
    public final boolean equals(Object other) {
      if (this == other) {
        return true;
      }
      if (!(other instanceof UnitInsertEntry)) {
        return false;
      }
      UnitInsertEntry unitInsertEntry = (UnitInsertEntry) other;
      if (!Intrinsics.areEqual(this.entity, unitInsertEntry.entity)) {
        return false;
      }
      return Intrinsics.areEqual(this.unitNames, unitInsertEntry.unitNames);
    }

    @Override
    public final int hashCode() {
      return this.entity.hashCode() * 31 + this.unitNames.hashCode();
    }

    @Override
    public final String toString() {
      Unit unit = this.entity;
      List list = this.unitNames;
      StringBuilder sb = new StringBuilder();
      sb.append("UnitInsertEntry(entity=");
      sb.append(unit);
      sb.append(", unitNames=");
      sb.append(list);
      sb.append(")");
      return sb.toString();
    }
  }


  /**
   * Lets an ExerciseEntry appear among ExerciseItem2 values; equality and hash depend only on the
   * wrapped entry.
   */
  public final class ExerciseItemHolder implements ExerciseItem2 {

    private final ExerciseEntry holder;

    public ExerciseItemHolder(ExerciseEntry holder) {
      this.holder = holder;
    }

    @Override
    public final int itemCount() {
      // Delegates to the wrapped entry, so a ChordProgressionsEntry with 1 name and 4 progression
      // mappings reports 7.
      return this.holder.itemCount();
    }

    public final ExerciseEntry getHolder() {
      return this.holder;
    }

    @Override
    public final boolean equals(Object other) {
      if (this == other) {
        return true;
      }
      return (other instanceof ExerciseItemHolder)
          && Intrinsics.areEqual(this.holder, ((ExerciseItemHolder) other).holder);
    }

    @Override
    public final int hashCode() {
      return this.holder.hashCode();
    }

    @Override
    public final String toString() {
      return "Exercise(holder=" + this.holder + ")";
    }
  }


  /**
   * Counts as exactly one item, whatever the Metadata holds.
   */
  public final class MetadataEntryItem implements ExerciseItem2 {

    private final Metadata metadata;

    public MetadataEntryItem(Metadata metadata) {
      this.metadata = metadata;
    }

    @Override
    public final int itemCount() {
      return 1;
    }

    public final Metadata getMetadata() {
      return this.metadata;
    }

    @Override
    public final boolean equals(Object other) {
      // Identity short-circuits; otherwise the two items are equal only when both are
      // MetadataEntryItem and their Metadata values are equal.
      return this == other
          || (other instanceof MetadataEntryItem
          && Intrinsics.areEqual(this.metadata, ((MetadataEntryItem) other).metadata));
    }

    @Override
    public final int hashCode() {
      return this.metadata.hashCode();
    }

    @Override
    public final String toString() {
      return "MetadataEntry(metadata=" + this.metadata + ")";
    }
  }

  /**
   * Each implementation shown returns at least 1, because every item counts its own entity,
   * metadata or wrapped entry.
   */
  int itemCount();
}
