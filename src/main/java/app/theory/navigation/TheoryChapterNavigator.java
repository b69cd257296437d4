/*
 * Turns link callbacks into navigation on a NavController, but only when the controller's current
 * destination is the screen that callback belongs to. Each handler packs the ids, plus a title in
 * the course case, into a Bundle under fixed keys and navigates by id.
 */
package app.theory.navigation;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.obraria.musiciankit.model.EntityId;

import entityactions.EntityPairListener;

import kotlin.jvm.internal.Intrinsics;

public final class TheoryChapterNavigator implements EntityPairListener {

    private final NavController navController;

    public TheoryChapterNavigator(NavController navController)
    {
        this.navController = navController;
    }
    @Override
    public void onItemLinked(EntityId theoryChapterItemId, EntityId chapterId)
    {
        Intrinsics.checkNotNullParameter(theoryChapterItemId, "theoryChapterItemId");
        Intrinsics.checkNotNullParameter(chapterId, "chapterId");
        final NavDestination currentBackStackEntry = this.navController.getCurrentDestination();
        // Only navigate while the item screen is still the current destination.
        if (currentBackStackEntry != null && currentBackStackEntry.getId() == NavIds.theoryChapterItemDestination) {
            // The keys itemId and chapterId must match the argument names the chapter destination
            // reads. The EntityId values are stored as Parcelables.
            Bundle bundle = new Bundle();
            bundle.putParcelable("itemId", theoryChapterItemId);
            bundle.putParcelable("chapterId", chapterId);
            this.navController.navigate(NavIds.chapterDestination, bundle);
        }
    }

    @Override
    public void onItemLinkedWithLabel(EntityId chapterId, EntityId courseId, String title)
    {
        Intrinsics.checkNotNullParameter(chapterId, "chapterId");
        Intrinsics.checkNotNullParameter(courseId, "courseId");
        Intrinsics.checkNotNullParameter(title, "title");

        final NavDestination currentBackStackEntry = this.navController.getCurrentDestination();
        // Same guard for the course screen: a callback that arrives after the current destination
        // has changed performs no navigation.
        if (currentBackStackEntry != null && currentBackStackEntry.getId() == NavIds.courseDestination) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("courseId", courseId);
            bundle.putParcelable("chapterId", chapterId);
            bundle.putString("title", title);
            this.navController.navigate(NavIds.courseChapterAction, bundle);
        }
    }

}
