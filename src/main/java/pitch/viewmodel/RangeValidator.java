/*
 * Wraps TunerViewModel's range check as a Kotlin two-argument function so zip2 can turn the lowest
 * and highest notes into a Boolean.
 */
package pitch.viewmodel;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.music.theory.Note;

final class RangeValidator extends FunctionReferenceImpl implements kotlin.jvm.functions.Function2 {
        RangeValidator(Object tunerViewModel) {
            super(2, tunerViewModel, TunerViewModel.class, "validator", "validator(Lcom/obraria/musiciankit/music/Note;Lcom/obraria/musiciankit/music/Note;)Ljava/lang/Boolean;", 0);
        }

        @Override
        public Object invoke(Object obj, Object obj2) {
            // Arguments must be Note or null; validateRange on the bound receiver gives false if
            // either is null.
            return validate((Note) obj, (Note) obj2);
        }

        public final Boolean validate(Note note1, Note note2) {
            return TunerViewModel.validateRange((TunerViewModel) this.receiver, note1, note2);
        }
    }
