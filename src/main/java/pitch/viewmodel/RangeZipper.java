/*
 * Wraps TunerViewModel's note pairing as a Kotlin two-argument function so zip2 can combine the
 * lowest and highest note LiveData.
 */
package pitch.viewmodel;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.music.theory.Note;

import kotlin.Pair;

final class RangeZipper extends FunctionReferenceImpl implements kotlin.jvm.functions.Function2 {
        RangeZipper(Object tunerViewModel) {
            super(2, tunerViewModel, TunerViewModel.class, "zipper", "zipper(Lcom/obraria/musiciankit/music/Note;Lcom/obraria/musiciankit/music/Note;)Lkotlin/Pair;", 0);
        }

        @Override
        public Object invoke(Object obj, Object obj2) {
            // Arguments must be Note or null; zipRange on the bound receiver pairs them even when
            // one is null.
            return zip((Note) obj, (Note) obj2);
        }

        public final Pair zip(Note note1, Note note2) {
            return TunerViewModel.zipRange((TunerViewModel) this.receiver, note1, note2);
        }
    }
