/*
 * Android service command that works out which achievements have just been unlocked and has them
 * announced. execute loads per-category exercise scores and achievement data and runs each
 * eligible calculator against a shared CalculationContext. Calculators add provider operations to
 * its list, which is then applied in a single batch. The unlocked achievements recorded during
 * execute decide isPersistent and are handed to AchievementNotifier in afterExecute, so
 * afterExecute depends on execute having run first.
 */
package com.obraria.musiciankit.pearlets.achievements.commands;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.SparseArray;

import com.obraria.musiciankit.analytics.Analytics;
import com.obraria.musiciankit.pearlets.achievements.AchievementNotifier;
import com.obraria.musiciankit.pearlets.achievements.data.AchievementDataLoader;
import com.obraria.musiciankit.pearlets.achievements.model.Achievement;
import com.obraria.musiciankit.pearlets.achievements.model.AchievementData;
import com.obraria.musiciankit.pearlets.achievements.model.AchievementTrigger;
import com.obraria.musiciankit.provider.MKProvider;
import com.obraria.musiciankit.service.commands.BaseCommand;
import com.obraria.musiciankit.service.commands.ServiceCommand;
import com.obraria.musiciankit.util.Logger;
import com.obraria.musiciankit.util.QueryArgs;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@ServiceCommand
public class AchievementCalculatorCommand extends BaseCommand {

    /**
     * Column order matters: loadScores reads category, question count and user answers by
     * positions 0, 1 and 2.
     */
    private static final String[] SCORE_COLUMNS = { "ex_category",
            "ex_questions_count", "es_user_answered" };

    private final AchievementTrigger trigger;

    /**
     * Stays null when execute unlocks nothing, which is what isPersistent tests.
     */
    private Achievement[] unlockedAchievements;

    public AchievementCalculatorCommand(AchievementTrigger trigger) {
        this.trigger = trigger;
    }

    @Override
    public void execute(Context context) {

        long start = System.currentTimeMillis();
        SparseArray<Score> scores = loadScores(context);
        AchievementData data = AchievementDataLoader.load(context);
        ArrayList<ContentProviderOperation> cpo = new ArrayList<>();
        List<Achievement> unlocked = new LinkedList<>();
        Achievement[] achievements = Achievement.values();
        // The operation list is shared through this context, so writes queued by every calculator
        // go into the one batch applied after the loop.
        CalculationContext calculationContext = new CalculationContext(scores, data, cpo);

        for (Achievement a : achievements) {
            // A calculator class without CalculatorTrigger counts as ANY and runs on every
            // trigger.
            AchievementTrigger aTrigger = AchievementTrigger.ANY;
            CalculatorTrigger annotation = a.getCalculatorClass().getAnnotation(CalculatorTrigger.class);

            if (annotation != null) {
                aTrigger = annotation.trigger();
            }

            // Runs the calculator when either side is ANY or both triggers are equal, so an ANY
            // command evaluates every achievement.
            if (aTrigger == AchievementTrigger.ANY || trigger == AchievementTrigger.ANY || aTrigger == trigger) {
                AchievementCalculator calc = createCalculator(a);
                // A calculator that failed to instantiate is skipped rather than aborting the
                // remaining achievements.
                if (calc != null) {
                    if (calc.isUnlocked(context, a, calculationContext)) {
                        Analytics.Achievements.logUnlocked(context, a);
                        unlocked.add(a);
                    }
                }
            }
        }

        // Failure of the batch is only logged; unlocked achievements are still kept and notified.
        try {
            context.getContentResolver().applyBatch("com.obraria.musiciankit.provider.mkprovider", cpo);
        } catch (RemoteException e) {
            Logger.log("Failed saving achievements data", e);
        } catch (OperationApplicationException e) {
            Logger.log("Failed saving achievements data", e);
        }

        if (!unlocked.isEmpty()) {
            unlockedAchievements = unlocked.toArray(new Achievement[unlocked.size()]);
        }

        long delta = System.currentTimeMillis() - start;
    }

    @Override
    public boolean isPersistent() {
        return unlockedAchievements != null;
    }

    @Override
    public void afterExecute(Context context) {
        AchievementNotifier.notifyUnlocked(context, unlockedAchievements);
    }

    /**
     * Reflective creation needs an accessible no-argument constructor; on either exception the
     * error is logged and null is returned.
     */
    private static AchievementCalculator createCalculator(Achievement a) {
        Class<? extends AchievementCalculator> calculatorCls = a.getCalculatorClass();

        AchievementCalculator calc = null;
        try {
            calc = calculatorCls.newInstance();
        } catch (InstantiationException e) {
            Logger.log("Failed instantiating achievement calculator", e);
        } catch (IllegalAccessException e) {
            Logger.log("Failed instantiating achievement calculator", e);
        }

        return calc;
    }

    // Sums question counts and user answers per exercise category, skipping custom exercises.
    private static SparseArray<Score> loadScores(Context context) {
        // Selection on ex_is_custom with argument 0 restricts the rows to non-custom exercises.
        Cursor c = context.getContentResolver().query(MKProvider.uriFor("exercises_withs_score"),
                SCORE_COLUMNS,
                QueryArgs.selectionFor(new String[]{"ex_is_custom"}),
                QueryArgs.argsFor(0), null);

        SparseArray<Score> scores = new SparseArray<>();

        if (c != null) {
            try {
                while (c.moveToNext()) {
                    // Rows are grouped by the category value in column 0, and a Score is created
                    // on that category's first row.
                    Score score = getOrCreateScore(scores, c.getInt(0));

                    score.questionsSum += c.getInt(1);
                    score.count++;

                    // A null in column 2 means the exercise was not answered, so it adds to count
                    // but not to answeredCount or answeredSum.
                    boolean answered = !c.isNull(2);
                    if (answered) {
                        score.answeredSum += c.getInt(2);
                        score.answeredCount++;
                    }
                }
            } finally {
                // Closed in finally so the cursor is released even if reading a row throws.
                c.close();
            }
        }

        return scores;
    }

    private static Score getOrCreateScore(SparseArray<Score> scores, int category) {
        Score score = scores.get(category);

        if (score == null) {
            score = new Score();
            scores.put(category, score);
        }

        return score;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the trigger is parcelled, as its ordinal; unlocked achievements are not written.
        dest.writeInt(this.trigger.ordinal());
    }

    protected AchievementCalculatorCommand(Parcel in) {
        // Reads the ordinal back by position in values(), so both sides must share the same enum
        // order.
        this.trigger = AchievementTrigger.values()[in.readInt()];
    }

    public static final Parcelable.Creator<AchievementCalculatorCommand> CREATOR = new Parcelable.Creator<AchievementCalculatorCommand>() {
        @Override
        public AchievementCalculatorCommand createFromParcel(Parcel source) {
            return new AchievementCalculatorCommand(source);
        }

        @Override
        public AchievementCalculatorCommand[] newArray(int size) {
            return new AchievementCalculatorCommand[size];
        }
    };
}
