/*
 * Wraps PresetViewModel's note pairing as a Kotlin two-argument function so zip2 can combine the
 * low and high note LiveData.
 */
package pitch.viewmodel;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.music.theory.Note;

import kotlin.Pair;

final class PresetZipper extends FunctionReferenceImpl implements kotlin.jvm.functions.Function2 {
        PresetZipper(Object presetViewModel) {
            super(2, presetViewModel, PresetViewModel.class, "zipper", "zipper(Lcom/obraria/musiciankit/music/Note;Lcom/obraria/musiciankit/music/Note;)Lkotlin/Pair;", 0);
        }

        @Override
        public Object invoke(Object obj, Object obj2) {
            // Both arguments must be Note or null; the result comes from the static zipNotes
            // called on the bound receiver.
            return zip((Note) obj, (Note) obj2);
        }

        public final Pair zip(Note note1, Note note2) {
            return PresetViewModel.zipNotes((PresetViewModel) this.receiver, note1, note2);
        }
    }
