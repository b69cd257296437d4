/*
 * Static helpers for the rhythm views: merging the beams of two layouts, converting sp to pixels,
 * checking bar arrays, and turning judgements and note durations into small category indices.
 */
package com.obraria.musiciankit.exercise.views.rhythm;

import app.hash.Bar;
import app.hash.Judgement;

import music.NoteUtils;

import android.content.Context;
import android.util.TypedValue;

import java.util.LinkedList;
import java.util.List;

abstract class RhythmUtils {

    // Alternates beams of both layouts, starting with the second one
    public static List interleave(RhythmLayout layout1, RhythmLayout layout2) {
        // Even slots take the next layout2 beam, marked open; odd slots take the next layout1
        // beam, marked closed. Once one layout runs out, the other fills the slot. Beams are
        // flagged in place. Example: 3 beams in layout1 and 1 in layout2 give L2[0], L1[0], L1[1],
        // L1[2].
        List interleaved = new LinkedList();
        int beam2Index = 0;
        int beam1Index = 0;
        int length = layout1.getBeamCount() + layout2.getBeamCount();
        for (int i = 0; i < length; i++) {
            RhythmLayout.Beam beam;
            if (i % 2 == 0) {
                if (beam2Index < layout2.getBeamCount()) {
                    beam = (RhythmLayout.Beam) layout2.getBeams().get(beam2Index);
                    beam.setClosed(false);
                } else {
                    beam = (RhythmLayout.Beam) layout1.getBeams().get(beam1Index);
                    beam.setClosed(true);
                    beam1Index++;
                }
                beam2Index++;
            } else {
                if (beam1Index < layout1.getBeamCount()) {
                    beam = (RhythmLayout.Beam) layout1.getBeams().get(beam1Index);
                    beam.setClosed(true);
                } else {
                    beam = (RhythmLayout.Beam) layout2.getBeams().get(beam2Index);
                    beam.setClosed(false);
                    beam2Index++;
                }
                beam1Index++;
            }
            interleaved.add(beam);
        }
        return interleaved;
    }

    static float spToPx(Context context, int size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, context.getResources().getDisplayMetrics());
    }

    static boolean isEmpty(Bar... bars) {
        // True for null or for a call with no arguments, which passes an empty array.
        return bars == null || bars.length == 0;
    }

    static int judgementCategory(Judgement judgement) {
        // Perfect is 4. Otherwise a positive event time gives 2 or 3 and any other time gives 0 or
        // 1, the lower of each pair when good.
        if (judgement.isPerfect()) {
            return 4;
        }
        if (judgement.getEventTime() > 0) {
            return judgement.isGood() ? 2 : 3;
        } else if (!judgement.isGood()) {
            return 1;
        } else {
            return 0;
        }
    }

    static int codeIndex(byte duration) {
        // Duration categories 3, 4 and 5 map to 1, 2 and 3; anything else maps to 0.
        byte code = NoteUtils.category(duration);
        switch (code) {
            case 3:
                return 1;
            case 4:
                return 2;
            case 5:
                return 3;
            default:
                return 0;
        }
    }
}
