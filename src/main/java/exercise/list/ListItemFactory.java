package exercise.list;

import kotlinx.coroutines.flow.Flow;

/**
 * Builds one list entry for the given item type and selection state.
 */
public interface ListItemFactory {
    Flow createItem(int type, boolean isSelected);
}
