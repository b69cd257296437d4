package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import app.course.model.CourseUnitDto

/**
 * The scales of the scale viewer as a multiple-choice list: one checkable row per unit, titled by
 * the unit. Ids are the unit ids and stable, so ListView.checkedItemIds works.
 */
class ScaleListAdapter : BaseAdapter() {
    private val items = ArrayList<CourseUnitDto?>()

    fun setItems(list: List<CourseUnitDto?>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Any? = items[position]

    override fun getItemId(position: Int): Long = items[position]?.unitId?.longValue ?: position.toLong()

    override fun hasStableIds(): Boolean = true

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false)
        (view as TextView).text = items[position]?.title
        return view
    }
}
