/*
 * One row of the progression editor, typed as a chord, a rest (slur) or the action row; the type
 * constants double as RecyclerView view types. Chord rows use degree and chord, rest rows use
 * slurDegree, and the action row uses none of them.
 */
package com.obraria.musiciankit.pearlets.custom.miredor;

import app.course.model.CourseUnitDto;
import app.music.theory.RomanNumeral;

class ProgressionItem
{
    public static final int TYPE_CHORD = 0;
    public static final int TYPE_ACTIONS = 1;
    public static final int TYPE_SLUR = 2;
    /**
     * Fixed at construction; the other fields stay mutable, and view holders write to them
     * directly.
     */
    final int type;

    RomanNumeral degree;
    RomanNumeral slurDegree;
    CourseUnitDto chord;

    ProgressionItem(RomanNumeral romanNumeral, CourseUnitDto chord)
    {
        this.degree = RomanNumeral.I;
        this.degree = romanNumeral;
        this.chord = chord;
        this.type = TYPE_CHORD;
    }

    ProgressionItem(int type)
    {
        this.degree = RomanNumeral.I;
        this.type = type;
    }

    static ProgressionItem createAddItem()
    {
        return new ProgressionItem(TYPE_ACTIONS);
    }

    static ProgressionItem createChord(RomanNumeral romanNumeral, CourseUnitDto chord)
    {
        return new ProgressionItem(romanNumeral, chord);
    }

    static ProgressionItem createSlur(RomanNumeral degree)
    {
        ProgressionItem item = new ProgressionItem(TYPE_SLUR);
        item.slurDegree = degree;
        return item;
    }

    CourseUnitDto getChord()
    {
        return chord;
    }

    RomanNumeral getDegree()
    {
        return degree;
    }

    RomanNumeral getSlurDegree()
    {
        return slurDegree;
    }

    int getType()
    {
        return type;
    }
}
