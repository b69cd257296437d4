package exercise.list;

import if_.f_2;

/**
 * Builds one list entry for the given item type and selection state.
 */
public interface ListItemFactory {
    f_2 createItem(int type, boolean isSelected);
}
