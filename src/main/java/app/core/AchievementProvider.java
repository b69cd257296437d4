/*
 * Contract for watching achievement data on an activity with a popup queue, and for reporting it
 * through two callbacks: one takes a title, the other a title and an integer percentage.
 */
package app.core;

import androidx.appcompat.app.AppCompatActivity;

import app.popup.PopupQueue;

public interface AchievementProvider {
  void observeAchievements(AppCompatActivity owner, PopupQueue popupQueue);
  void reportAchievements(UnlockCallback unlockCallback, ProgressCallback progressCallback);

  interface UnlockCallback {
    void onUnlock(String titleText);
  }

  interface ProgressCallback {
    void onProgress(String titleText, int percentage);
  }
}
