package pitch.viewmodel;

import Ld.p_2;

import app.music.theory.Note;

import wd.o_2;

/**
 * Two-argument function that forwards a low and high note to PresetViewModel.zipNotes, so zip2 can
 * combine them.
 */
final class PresetZipper extends p_2 implements Kd.p_2 {
        PresetZipper(Object presetViewModel) {
            super(2, presetViewModel, PresetViewModel.class, "zipper", "zipper(Lcom/obraria/musiciankit/music/Note;Lcom/obraria/musiciankit/music/Note;)Lkotlin/Pair;", 0);
        }

        @Override
        public Object G(Object obj, Object obj2) {
            return zip((Note) obj, (Note) obj2);
        }

        public final o_2 zip(Note note1, Note note2) {
            return PresetViewModel.zipNotes((PresetViewModel) this.x, note1, note2);
        }
    }
