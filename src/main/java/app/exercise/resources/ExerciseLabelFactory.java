/*
 * Turns an ExerciseItem into the ordered list of display labels for it, reading strings through
 * the Resources given at construction. labelsFor switches on the item's exercise ID, picks string
 * IDs from StringIds and wraps each text as a primary or secondary ExerciseLabel. Only exercise 8
 * also consults the item's mode index, through BitTester, to decide on a second label. Nothing
 * changes after construction, so one factory can serve any number of calls.
 */
package app.exercise.resources;

import app.bits.BitTester;

import android.content.res.Resources;

import androidx.annotation.NonNull;

import com.obraria.musiciankit.model.ExerciseItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Exercise label factory class providing ready to use exercise name labels depending on passed
 * {@link ExerciseItem}.
 *
 */
public final class ExerciseLabelFactory {

  /**
   * Used for every string lookup, so the label text follows whatever configuration these Resources
   * carry.
   */
  private final Resources resources;

  public ExerciseLabelFactory(@NonNull Resources resources) {
    this.resources = resources;
  }

  /**
   * Prepares list of labels used to describe the exercise.
   */
  @NonNull
  public List<ExerciseLabel> labelsFor(@NonNull ExerciseItem exerciseItem) {
    // A new list is made on each call, so a caller may modify the result without affecting later
    // calls.
    List<ExerciseLabel> labels = new ArrayList<>();

    // Each case adds labels in display order, a primary label first and then at most one
    // secondary. For example, ID 6 yields [Primary(stringIdR), Secondary(stringIdS)], and ID 9
    // reuses stringIdS as its secondary.
    switch (exerciseItem.getExerciseId()) {
      case 0:
        labels.add(new ExerciseLabel.PrimaryLabel(resources.getString(StringIds.stringIdJ)));
        labels.add(new ExerciseLabel.SecondaryLabel(resources.getString(StringIds.stringIdK)));
        break;
      case 1:
        labels.add(new ExerciseLabel.PrimaryLabel(resources.getString(StringIds.stringIdL)));
        labels.add(new ExerciseLabel.SecondaryLabel(resources.getString(StringIds.stringIdM)));
        break;
      case 2:
        labels.add(new ExerciseLabel.PrimaryLabel(resources.getString(StringIds.stringIdU)));
        break;
      case 3:
        labels.add(new ExerciseLabel.PrimaryLabel(resources.getString(StringIds.stringIdE)));
        break;
      case 4:
        labels.add(new ExerciseLabel.PrimaryLabel(resources.getString(StringIds.stringIdF)));
        break;
      case 5:
        labels.add(new ExerciseLabel.PrimaryLabel(resources.getString(StringIds.stringIdO)));
        labels.add(new ExerciseLabel.SecondaryLabel(resources.getString(StringIds.stringIdP)));
        break;
      case 6:
        labels.add(new ExerciseLabel.PrimaryLabel(resources.getString(StringIds.stringIdR)));
        labels.add(new ExerciseLabel.SecondaryLabel(resources.getString(StringIds.stringIdS)));
        break;
      case 7:
        labels.add(new ExerciseLabel.PrimaryLabel(resources.getString(StringIds.stringIdT)));
        break;
      case 8:
        labels.add(new ExerciseLabel.PrimaryLabel((resources.getString(StringIds.stringIdV))));
        // Exercise 8 gets only primary labels: stringIdW is added only when BitTester does not
        // report the mode index as odd, otherwise the list holds stringIdV alone.
        if (!BitTester.INSTANCE.isOdd(exerciseItem.getModeIndex())) {
          labels.add(new ExerciseLabel.PrimaryLabel((resources.getString(StringIds.stringIdW))));
        }
        break;
      case 9:
        labels.add(new ExerciseLabel.PrimaryLabel(resources.getString(StringIds.stringIdQ)));
        labels.add(new ExerciseLabel.SecondaryLabel(resources.getString(StringIds.stringIdS)));
        break;
      case 10:
        labels.add(new ExerciseLabel.PrimaryLabel(resources.getString(StringIds.stringIdN)));
        break;
      case 11:
        labels.add(new ExerciseLabel.PrimaryLabel(resources.getString(StringIds.stringIdX)));
        break;
      case 12:
        labels.add(new ExerciseLabel.PrimaryLabel(resources.getString(StringIds.stringIdH)));
        break;
      case 13:
        labels.add(new ExerciseLabel.PrimaryLabel(resources.getString(StringIds.stringIdG)));
        break;
      case 14:
        labels.add(new ExerciseLabel.PrimaryLabel(resources.getString(StringIds.stringIdY)));
        break;
      case 15:
        labels.add(new ExerciseLabel.PrimaryLabel(resources.getString(StringIds.stringIdI)));
        break;
      // IDs outside 0 to 15, negative ones included, add nothing, so the method returns an empty
      // list rather than failing.
      default:
        break;
    }
    return labels;
  }
}
