/*
 * Defines two row kinds, an entry row and a title row; the sealed parent lets a when over them be
 * exhaustive.
 */
package app.list

sealed class ListItem {
    class EntryItem(val entry: ListEntry) : ListItem()
    class TitleItem(val title: String) : ListItem()
}
