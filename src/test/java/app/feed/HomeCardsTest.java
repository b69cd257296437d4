/*
 * Builds the dashboard card adapter the way the screen does and shows it in a RecyclerView inside
 * a bare AppCompatActivity. Three card models go to setModels, the main looper is drained, and the
 * list is measured and laid out by hand at 1080 by 4000 pixels so that all three rows are bound.
 * The test then reads each card's title and clicks a card and the goals card's action button,
 * checking that the event handler receives the clicked model.
 */
package app.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding2.GoalsBinding;
import app.home.cards.Goal;
import app.home.cards.GoalType;
import app.home.cards.HomeCard;
import app.listbinding.ModelListAdapter;
import com.obraria.musiciankit.R;

import java.util.Arrays;

import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import presenter.BinderBuilder;

/**
 * The dashboard's card list as DashboardFragment builds it (BinderBuilder, ItemsProperty,
 * ModelFactory): the goals, statistics and settings cards are drawn from their layouts, and a
 * click reports the card's model.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCardsTest {

    @Test
    public void cardsAreDrawnAndReportClicks() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        // The app theme is set before any card view inflates, so card layouts that use theme
        // attributes can resolve them.
        activity.setTheme(R.style.Theme_MusicianKit);
        // A one-element array lets the lambda record the last clicked model, since Java lambdas
        // capture only effectively final locals.
        Object[] clicked = new Object[1];
        ModelListAdapter adapter = new BinderBuilder()
                .setEventHandler((event, model, view) -> { clicked[0] = model; return Unit.INSTANCE; })
                .setNotifier(new ItemsProperty())
                .build(new ModelFactory());
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);

        adapter.setModels(Arrays.asList(
                new HomeCard.GoalsCard(new Goal(30, 60, GoalType.Points), new Goal(2, 5, GoalType.Exercises),
                        new Goal(300, 600, GoalType.Time), "Today", false),
                HomeCard.StatisticsCard.instance,
                HomeCard.SettingsCard.instance));
        // Idling the main looper runs anything setModels posted, so the adapter holds all three
        // models before the list is laid out.
        shadowOf(Looper.getMainLooper()).idle();
        // A height of 4000 px leaves room for all three cards, so the list attaches each of them
        // as a child and the count of 3 holds.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        assertEquals(3, list.getChildCount());
        GoalsBinding goals = GoalsBinding.bind(list.getChildAt(0));
        assertEquals("Today", goals.titleText.getText().toString());
        assertEquals(activity.getString(R.string.statisticsTitle), textOf(list.getChildAt(1)));
        assertEquals(activity.getString(R.string.settingsTitle), textOf(list.getChildAt(2)));

        list.getChildAt(2).performClick();
        // SettingsCard is a singleton, so the exact instance is expected.
        assertSame(HomeCard.SettingsCard.instance, clicked[0]);
        goals.actionButton.performClick();
        // The GoalsCard was built fresh for this test, so only its class is compared.
        assertEquals(HomeCard.GoalsCard.class, clicked[0].getClass());
    }

    /**
     * Reads the cardText view that the statistics and settings layouts both contain; the cast
     * fails if that view is absent.
     */
    private static String textOf(View card) {
        return ((TextView) card.findViewById(R.id.cardText)).getText().toString();
    }
}
