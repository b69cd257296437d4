package pitch.viewmodel;

import Ld.p_2;

import app.music.theory.Note;

import wd.o_2;

/**
 * Two-argument function that forwards the lowest and highest notes to TunerViewModel.zipRange for
 * zip2.
 */
final class RangeZipper extends p_2 implements Kd.p_2 {
        RangeZipper(Object tunerViewModel) {
            super(2, tunerViewModel, TunerViewModel.class, "zipper", "zipper(Lcom/obraria/musiciankit/music/Note;Lcom/obraria/musiciankit/music/Note;)Lkotlin/Pair;", 0);
        }

        @Override
        public Object G(Object obj, Object obj2) {
            return zip((Note) obj, (Note) obj2);
        }

        public final o_2 zip(Note note1, Note note2) {
            return TunerViewModel.zipRange((TunerViewModel) this.x, note1, note2);
        }
    }
