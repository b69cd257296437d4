/*
 * Supplies the two tabs of the exercise list to a pager. Each tab is a new ExerciseListFragment
 * built from its page type and the shared tab argument. Positions 0 and 1 map to page types and
 * title strings, and any other position throws.
 */
package com.obraria.musiciankit.pearlets.exercise_list;

import resources.StringIds;

import android.content.Context;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class ExerciseListPagerAdapter extends FragmentPagerAdapter {

  private final Fragment[] pages = new Fragment[2];

  private final Context context;
  private final int tabArgument;

  public ExerciseListPagerAdapter(Context context, FragmentManager fm, int tabArgument) {
    super(fm);
    this.context = context;
    this.tabArgument = tabArgument;
  }

  @Override
  public int getCount() {
    return 2;
  }

  /**
   * For the two valid pages, the page type equals the position.
   */
  public final int getPageType(int position) {
    switch (position) {
      case 0:
        return 0;

      case 1:
        return 1;

      default:
        throw new IllegalArgumentException("Unexpected page index: " + position);
    }
  }

  @Override
  public Fragment getItem(int position) {
    Fragment fragment = ExerciseListFragment.Companion.newInstance(getPageType(position), tabArgument);

    // Keeps the last fragment created for each position so that getFragments can return it. A slot
    // stays null until the pager has asked for that page.
    pages[position] = fragment;
    return fragment;
  }

  public final Fragment[] getFragments() {
    return pages;
  }

  @Override
  public String getPageTitle(int position) {
    String title;

    switch (position) {
      case 0:
        title = context.getString(StringIds.firstPageTitle);
        break;

      case 1:
        title = context.getString(StringIds.secondPageTitle);
        break;

      default:
        throw new IllegalArgumentException("Unexpected page index: " + position);

    }
    return title;
  }
}
