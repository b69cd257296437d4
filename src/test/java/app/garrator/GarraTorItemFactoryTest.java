/*
 * Tests two category lookups against the Robolectric application: the titles of the score tiles
 * built for statistics, and which tab a category belongs to.
 */
package app.garrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.allevik.CategoryNames;
import app.home.ScoreHomeItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class GarraTorItemFactoryTest {

    @Test
    public void statisticsTilesAreTitledByCategoryName() {
        List<String> titles = new ArrayList<>();
        for (Object item : new GarraTorItemFactory(RuntimeEnvironment.getApplication()).buildStatisticsItems()) {
            // Only ScoreHomeItem entries are kept and any other items in the built list are
            // skipped, so the count covers score tiles only.
            if (item instanceof ScoreHomeItem) titles.add(((ScoreHomeItem) item).getDisplayName());
        }
        // two-word names are split over two lines; category order 0, 1, 5, 10, 2, 11, 8, 14, 3, 4, 12, 15, 13
        assertEquals(13, titles.size());
        assertEquals("Interval\ncomparison", titles.get(0));
        // Index 6 in the order above is category 8.
        assertEquals("Melodic\ndictation", titles.get(6));
        // Index 12, the last tile, is category 13.
        assertEquals("Chord\nprogressions", titles.get(12));
    }

    @Test
    public void tabOfCategory() {
        assertTrue(CategoryNames.isSecondTabCategory(9));
        assertTrue(CategoryNames.isThirdTabCategory(27));
        assertFalse(CategoryNames.isSecondTabCategory(0) || CategoryNames.isThirdTabCategory(0));
        // An unknown id such as 99 gives a null name rather than an exception.
        assertEquals(null, CategoryNames.getName(RuntimeEnvironment.getApplication(), 99));
    }
}
