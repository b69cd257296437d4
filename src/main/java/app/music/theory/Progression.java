/*
 * Models a chord progression as an ordered list of steps, and all of its types are Parcelable.
 * Each step holds a meter value, a Key called session, and a list of chords tagged with Roman
 * numerals. Building goes through a chain: builder().startStep(meter), then addVoice and
 * setSession, then nextStep(meter) to close one step and open the next. build() on the last
 * StepBuilder closes it and returns the Progression. Built progressions keep steps and voices in
 * unmodifiable list views.
 */
package app.music.theory;

import android.os.Parcel;
import android.os.Parcelable;

import app.util2.ParcelUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class Progression implements Parcelable {

    public static final Parcelable.Creator<Progression> CREATOR = new Parcelable.Creator<Progression>() {
        @Override
        public Progression createFromParcel(Parcel source) {
            return new Progression(source);
        }

        @Override
        public Progression[] newArray(int size) {
            return new Progression[size];
        }
    };
    private final List<Step> steps;

    private Progression(List<Step> steps) {
        this.steps = steps;
    }

    /**
     * createTypedArrayList returns a plain ArrayList, so an unparcelled progression's step list
     * can be changed, unlike a built one.
     */
    private Progression(Parcel source) {
        this.steps = source.createTypedArrayList(Step.CREATOR);
    }

    public static ProgressionBuilder builder() {
        return new ProgressionBuilder();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<Step> getSteps() {
        return steps;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(steps);
    }

    public static class Step implements Parcelable {
        public static final Parcelable.Creator<Step> CREATOR = new Parcelable.Creator<Step>() {
            @Override
            public Step createFromParcel(Parcel source) {
                return new Step(source);
            }

            @Override
            public Step[] newArray(int size) {
                return new Step[size];
            }
        };
        final List<VoiceChord> voices;
        final ChordProgression meter;
        final Key session;

        private Step(ChordProgression meter, List<VoiceChord> voices, Key session) {
            this.meter = meter;
            this.voices = voices;
            this.session = session;
        }

        /**
         * Reads meter, then voices, then session, matching writeToParcel, so a change to one must
         * be mirrored in the other.
         */
        protected Step(Parcel in) {
            this.meter = in.readParcelable(ChordProgression.class.getClassLoader());
            this.voices = in.createTypedArrayList(VoiceChord.CREATOR);
            this.session = in.readParcelable(Key.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public List<VoiceChord> getVoices() {
            return voices;
        }

        public ChordProgression getMeter() {
            return meter;
        }

        public Key getSession() {
            return session;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.meter, flags);
            dest.writeTypedList(this.voices);
            dest.writeParcelable(this.session, flags);
        }
    }

    /**
     * Collects the voices of one step. The step joins the shared ProgressionBuilder list only when
     * nextStep or build is called. Calling both, or either one twice, on the same builder adds the
     * step more than once.
     */
    public static final class StepBuilder {

        private final List<VoiceChord> voices = new LinkedList<>();
        private final ProgressionBuilder owner;
        private final ChordProgression meter;
        private Key session;

        private StepBuilder(ProgressionBuilder owner, ChordProgression meter) {
            this.owner = owner;
            this.meter = meter;
        }

        /**
         * ProgressionBuilder.build is private and is called only here, so this is the way to
         * finish a progression.
         */
        public Progression build() {
            owner.steps.add(new Step(meter, Collections.unmodifiableList(voices), session));
            return owner.build();
        }

        /**
         * Voices keep their insertion order. The stored step wraps this same LinkedList, so voices
         * added after nextStep or build still appear in that step.
         */
        public StepBuilder addVoice(RomanNumeral roman, Chord chord) {
            voices.add(new VoiceChord(roman, chord));
            return this;
        }

        public StepBuilder setSession(Key key) {
            this.session = key;
            return this;
        }

        /**
         * The new builder starts with an empty voice list and a null session, so the session set
         * on this builder is not carried over.
         */
        public StepBuilder nextStep(ChordProgression meter) {
            owner.steps.add(new Step(this.meter, Collections.unmodifiableList(voices), session));
            return new StepBuilder(owner, meter);
        }
    }

    public static final class ProgressionBuilder {
        /**
         * Shared by every StepBuilder of one progression. build wraps this list without copying
         * it, so steps added later through an old StepBuilder show up in a Progression that is
         * already built.
         */
        private List<Step> steps = new LinkedList<Step>();

        private Progression build() {
            return new Progression(Collections.unmodifiableList(steps));
        }

        public StepBuilder startStep(ChordProgression meter) {
            return new StepBuilder(this, meter);
        }
    }

    public static class VoiceChord implements Parcelable {
        public static final Parcelable.Creator<VoiceChord> CREATOR = new Parcelable.Creator<VoiceChord>() {
            @Override
            public VoiceChord createFromParcel(Parcel source) {
                return new VoiceChord(source);
            }

            @Override
            public VoiceChord[] newArray(int size) {
                return new VoiceChord[size];
            }
        };
        RomanNumeral voice;
        Chord chord;

        private VoiceChord(RomanNumeral voice, Chord chord) {
            this.voice = voice;
            this.chord = chord;
        }

        /**
         * Reads the chord first, then the Roman numeral enum, the same order writeToParcel uses.
         */
        protected VoiceChord(Parcel in) {
            this.chord = in.readParcelable(Chord.class.getClassLoader());
            this.voice = (RomanNumeral) ParcelUtils.readEnum(in, RomanNumeral.class);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public Chord getChord() {
            return chord;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.chord, flags);
            ParcelUtils.writeEnum(dest, this.voice);
        }
    }
}
