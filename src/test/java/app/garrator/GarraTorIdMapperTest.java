/*
 * Checks GarraTorIdMapper's table from category id to drawable. It covers shared icons, distinct
 * icons and 0 for an unknown id, and checks that every listed category's id loads as a drawable in
 * the Robolectric app context.
 */
package app.garrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class GarraTorIdMapperTest {

    @Test
    public void categoryTilesGetTheirIcons() {
        Context context = RuntimeEnvironment.getApplication();
        GarraTorIdMapper mapper = GarraTorIdMapper.INSTANCE;
        // singing (21) shares the pitch-trainer icon (28); 29 shares sight reading's (22); unknown ids give none
        assertEquals(mapper.getResourceId(28), mapper.getResourceId(21));
        assertEquals(mapper.getResourceId(22), mapper.getResourceId(29));
        assertNotEquals(mapper.getResourceId(0), mapper.getResourceId(1));
        // Unmapped ids give 0, which is not a valid resource id.
        assertEquals(0, mapper.getResourceId(99));
        // getDrawable throws for a missing resource, so each category listed here must map to a
        // real drawable.
        for (int category : new int[] {0, 13, 15, 21, 22, 25, 26, 27}) {
            assertNotNull(context.getDrawable(mapper.getResourceId(category)));
        }
    }
}
