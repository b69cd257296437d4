/*
 * Turns an ExerciseRootSettings into plain int fields and rebuilds an equivalent one in create().
 * mMode picks the layout of mData: mode 0 stores two ints for each element of c(), and any other
 * mode stores one int for each element of d(). create() tests mMode the same way, so mData can
 * only be read back under the mode it was written with. The other four ints are copied unchanged
 * and passed back to the builder in both branches.
 */
package com.obraria.musiciankit.pearlets.custom.root_settings.model;

import android.support.annotation.Keep;

import com.obraria.musiciankit.m.j;
import com.obraria.musiciankit.m.o;

import java.util.ArrayList;
import java.util.List;

@Keep
class ExerciseRootSettingsPersistent {

    private int mMode;
    private int mRCM;
    private int mLo;
    private int mHi;
    private int mRPM;

    private int[] mData;

    ExerciseRootSettingsPersistent(ExerciseRootSettings ers) {
        mMode = ers.b();
        mRCM = ers.e();
        mLo = ers.f().c();
        mHi = ers.g().c();
        mRPM = ers.h();
        if (ers.b() == 0) {
            int i = 0;
            // pairs of (method, note) per dependency
            mData = new int[ers.c().size() * 2];
            for (o dep : ers.c()) {
                mData[i++] = dep.a();
                mData[i++] = dep.b().c();
            }
        } else {
            int i = 0;
            mData = new int[ers.d().size()];
            for (j note : ers.d()) {
                mData[i++] = note.c();
            }
        }
    }

    public ExerciseRootSettings create() {
        ExerciseRootSettings result;
        int rcm = mRCM;
        j lo = j.a(mLo);
        j hi = j.a(mHi);
        int rpm = mRPM;

        if (mMode == 0) {
            List<o> deps = new ArrayList<o>();
            // Each stored element takes two slots, so a 6-int array gives 3 elements, read from
            // indexes 0 and 1, 2 and 3, 4 and 5.
            int count = mData.length / 2;
            for (int i = 0; i < count; i++) {
                int method = mData[i * 2];
                o.a_2 depBuilder = o.a(j.a(mData[i * 2 + 1]));
                // A stored first value of 0 selects a() on the builder, and any other value
                // selects b().
                deps.add(method == 0 ? depBuilder.a() : depBuilder.b());
            }
            result = ExerciseRootSettings.a(deps)
                    .a(lo, hi)
                    .a(rcm)
                    .b(rpm)
                    .a();
        } else {
            List<j> notes = new ArrayList<j>();
            for (int i : mData) {
                notes.add(j.a(i));
            }
            result = ExerciseRootSettings.b(notes)
                    .a(lo, hi)
                    .a(rcm)
                    .b(rpm)
                    .a();
        }

        return result;
    }
}
