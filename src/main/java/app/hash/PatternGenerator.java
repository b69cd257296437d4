package app.hash;

import java.util.ArrayList;
import java.util.Random;

import app.course.model.CourseUnitDto;
import app.rhythm.BarTimingKt;
import music.NoteUtils;

/**
 * Builds one random bar by weighted picks of rhythm units, counting time in ticks.
 */
public abstract class PatternGenerator {
    static class Candidate {
        byte[] bits;
        double cost;
        int count; // how often the candidate has been used

        /**
         * Weight drops with each use down to 0.1; accents get a quarter of it.
         */
        float weight() {
            final boolean accent = isAccent();
            // Example: count 3 gives 0.7, or 0.175 for an accent; from count 9 on it stays at 0.1,
            // never zero.
            final float finalWeight = Math.max(1.0f - count * 0.1f, 0.1f);
            return accent ? finalWeight / 4.0f : finalWeight;
        }

        boolean isAccent() {
            return bits.length == 1 && NoteUtils.isAccentValue(bits[0]);
        }
    }

    public static Bar generate(int signature, CourseUnitDto[] units, RhythmUtils.GenerationOptions options) {
        boolean allAccented = true;

        // re-generate patterns for up to 3 times while every note is accented
        final int maxNumberOfTries = 3;
        int countFails = 0;

        Bar bar = null;
        // Ends at the first bar with a non-accented note; after three all-accented bars the last
        // one is returned anyway.
        while (allAccented && countFails < maxNumberOfTries) {
            bar = buildPattern(signature, units, options);

            // check whether all notes are accented:
            for (Beat note : bar.notes) {
              allAccented &= note.isAccented();
            }
            ++countFails;
        }

        return bar;
    }

    private static Bar buildPattern(int signature, CourseUnitDto[] units, RhythmUtils.GenerationOptions options) {
        final Bar out = new Bar(signature);

        final int beats = BarTimingKt.numerator(signature);
        // Example: beat unit 4 gives 8 ticks per pulse, so four beats make 32 ticks per bar.
        final int ticksPerPulse = 32 / BarTimingKt.denominator(signature);
        final int ticksPerBar = ticksPerPulse * beats;

        final Candidate[] candidates = toCandidates(signature, units);

        final RhythmUtils.AlternatingToggle fSwitch = new RhythmUtils.AlternatingToggle();

        boolean firstBeat = true, resetPulse = true;
        int ticksTotal = 0, ticksInPulse = 0;

        // Costs are filtered to at most the ticks left, so rounding a cost never carries
        // ticksTotal past ticksPerBar.
        while (ticksTotal < ticksPerBar) {
            if (resetPulse) {
                ticksInPulse = 0;
                resetPulse = false;
            }

            Candidate[] used = null;
            // At a pulse start any unit fitting the rest of the bar may cross pulse borders;
            // mid-pulse, units ending inside the pulse are preferred.
            if (ticksInPulse == 0)
                used = filterCandidates(ticksPerBar - ticksTotal, firstBeat, candidates);
            else {
                used = filterCandidates(ticksPerPulse - ticksInPulse, firstBeat, candidates);

                if (used.length == 0) // no candidates meet requirement in current pulse
                    used = filterCandidates(ticksPerBar - ticksTotal, firstBeat, candidates); //reset
            }

            // When no unit fits the ticks left partway through the bar, the bar is built again.
            if (used.length == 0 && ticksTotal > 0)
                return buildPattern(signature, units, options);
            final Candidate selection = pickWeighted(options.random, used);
            RhythmUtils.addNotesToBar(out, options, ticksTotal, ticksPerPulse, selection, fSwitch);
            ++selection.count;

            final int eaten = (int) Math.round(selection.cost);

            ticksTotal += eaten; // add beat
            ticksInPulse += eaten;

            if (ticksInPulse == ticksPerPulse)
                resetPulse = true;
            // A unit crossing the pulse border carries over: with 8 ticks per pulse, 6 + 4 leaves
            // 2.
            ticksInPulse %= ticksPerPulse;

            // Only the first pick excludes single accent units.
            firstBeat = false;
        }

        // make sure last note is not tied
        out.notes.get(out.notes.size() - 1).tied = false;
        // untie a non-accented note if the next one is an accent
        for (int i = 0; i < out.notes.size() - 1; ++i) {
            if(!out.notes.get(i).isAccented() && out.notes.get(i + 1).isAccented())
                out.notes.get(i).tied = false;
        }
        for (Beat note : out.notes) {
            if (note.isAccented()) note.tied = false;
        }

        return out;
    }

    /**
     * With weights 1.0 and 0.5, a draw of 0.9 picks the first and 1.2 the second.
     */
    private static Candidate pickWeighted(Random random, Candidate... candidates) {
        // get sum of weights
        float sum = 0;
        for (Candidate candidate : candidates) {
            sum += candidate.weight();
        }

        // decrement from sum until reach/pass zero
        double decrement = random.nextFloat() * sum;
        int selected = -1;
        for (int i = 0; i < candidates.length; ++i) {
            decrement -= candidates[i].weight();
            if (decrement <= 0.0) {
                selected = i;
                break;
            }
        }

        // note: logic assumes at least one positive weight value.
        return candidates[selected];
    }

    private static Candidate[] toCandidates(int signature, CourseUnitDto... units) {
        // pre-test units based on bar signature
        units = DivisorFilter.filterDivisible(signature, units);

        final Candidate[] candidates = new Candidate[units.length];
        for (int i = 0; i < units.length; ++i) {
            candidates[i] = RhythmUtils.measureEvent(signature, units[i]);
        }
        return candidates;
    }

    private static Candidate[] filterCandidates(final int maxCost, final boolean noAccents, Candidate... candidates) {
        final ArrayList<Candidate> list = new ArrayList<>(candidates.length);
        for (Candidate candidate : candidates) {
            boolean accept = (!noAccents || !candidate.isAccent())
                    && candidate.cost <= maxCost;
            if (accept) {
                list.add(candidate);
            }
        }
        return list.toArray(new Candidate[list.size()]);
    }
}
