/*
 * Describes one melodic-dictation exercise: a note sequence, a ChordProgression named scale, and a
 * PrefixType that chooses what plays before the melody. createSizedRenderer builds the playback
 * data through buildMelodyBytes. createPanel draws only the melody's first note. buildAnswerCard
 * draws the correct melody and, for a wrong option, a comparison with the chosen one. buildModel
 * hands the same fields to a MelodicDictationTask.
 */
package app.melodic;

import android.content.Context;

import app.answers.Answer;
import app.answers.QuestionBase;
import app.colorblind.ColorBlindPalette;
import app.exercise.option.ExerciseTask;
import app.exercise.option.MelodicDictationTask;
import app.music.theory.ChordProgression;
import app.music.theory.Key;
import app.music.theory.Note;
import app.music.theory.NoteSequence;
import app.notation.ActivityQuery;
import app.core.ScoreData;
import app.ui.playback.ExerciseState;

import java.util.Arrays;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import midi.player.PlaybackEvents;

public final class MelodyQuestion extends ExerciseState {
   private final NoteSequence melody;
   private final ChordProgression scale;
   private final PrefixType prefixType;

   public MelodyQuestion(NoteSequence melody, ChordProgression scale, Key settings, PrefixType prefixType) {
      super(8, settings);
      Intrinsics.checkNotNullParameter(melody, "melody");
      Intrinsics.checkNotNullParameter(scale, "scale");
      Intrinsics.checkNotNullParameter(prefixType, "prefixType");
      this.melody = melody;
      this.scale = scale;
      this.prefixType = prefixType;
   }

   /**
    * Fills a new ScoreData of the given size with the prefix events first and then every pitch of
    * the sequence, so the prefix always plays ahead of the melody.
    */
   private final ScoreData buildMelodyBytes(NoteSequence sequence, int timeTicks, int maxLength, PrefixType prefix) {
      ScoreData events = new ScoreData(timeTicks, maxLength);
      switch (prefix) {
         case ROOT:
            PlaybackEvents.appendNotes(events, (byte) 2, sequence.getStart().toMidi());
            PlaybackEvents.appendNotes(events, (byte) 2, sequence.getStart().transposeUp((byte) 8).toMidi());
            break;
         case CADENCE: {
            Key key = this.getSettings();
            // Only createSizedRenderer calls this private method, and it replaces CADENCE with
            // ROOT when settings are null, so the key here is non-null.
            Intrinsics.checkNotNull(key);
            PlaybackEvents.addChord(events, key.getClosingCadence(), (byte) 2, (byte) 4);
            PlaybackEvents.addChord(events, this.getSettings().getCadence(), (byte) 2, (byte) 4);
            break;
         }
         case NONE:
            break;
         default:
            throw new NoWhenBranchMatchedException();
      }

      byte[] pitches = sequence.toPitches();
      PlaybackEvents.appendNotes(events, (byte) 4, Arrays.copyOf(pitches, pitches.length));
      return events;
   }

   @Override
   public ExerciseTask buildModel() {
      return new MelodicDictationTask(this.melody, this.scale, this.getSettings(), this.prefixType);
   }

   @Override
   public ScoreData createSizedRenderer(Context context, int timeTicks, int maxLength) {
      Intrinsics.checkNotNullParameter(context, "context");
      PrefixType prefix = this.prefixType;
      // without a key there is no cadence to play, so fall back to the root prefix
      PrefixType effectivePrefix = this.getSettings() == null ? PrefixType.ROOT : prefix;
      return this.buildMelodyBytes(this.melody, timeTicks, maxLength, effectivePrefix);
   }

   @Override
   public ActivityQuery createPanel(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      Note[] notes = new Note[1];
      // The card shows only the melody's first note, which is also passed as the chord's
      // one-element note array.
      Note start = notes[0] = this.melody.getStart();
      ActivityQuery card = new ActivityQuery();
      card.appendChord((byte) 1, false, start, (short) 1, context.getResources().getColor(QuestionBase.Companion.getDefaultCount()), notes);
      return card;
   }

   @Override
   public ActivityQuery createPanelFor(Context context, Answer answer) {
      // Casts to AnswerOption, so any other Answer type throws ClassCastException.
      return this.buildAnswerCard(context, (AnswerOption) answer);
   }

   public ActivityQuery buildAnswerCard(Context context, AnswerOption option) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(option, "option");
      ColorBlindPalette palette = new ColorBlindPalette(context);
      int labelColor = context.getResources().getColor(palette.getLabelRes());
      int descColor = context.getResources().getColor(palette.getDescRes());
      ActivityQuery card = new ActivityQuery();
      card.addMelody(this.melody.getNotes(), labelColor);
      // A correct option gets only the melody. A wrong one adds a pause, a spacer, and its chosen
      // notes compared with the correct ones in the label and description colors.
      if (!option.isCorrect()) {
         card.addPause();
         card.addSpacer();
         card.addComparison(option.getMelody().getNotes(), this.melody.getNotes(), labelColor, descColor);
      }

      // finish is called in both branches before the card is returned.
      card.finish();
      return card;
   }

   public final NoteSequence getMelody() {
      return this.melody;
   }

   public final ChordProgression getScale() {
      return this.scale;
   }
}
