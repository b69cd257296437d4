/*
 * Holds the views of one achievement row for a RecyclerView. The three factories inflate different
 * layouts and wrap each one in this same holder type. Every layout must contain the title, which
 * is force-unwrapped. The other lookups return null when the inflated layout lacks that id, so
 * binding code has to null-check them.
 */
package app.achievements

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obraria.musiciankit.pearlets.achievements.view.AchievementProgressView

class AchievementViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

   /**
    * A missing title id throws here, when the holder is created, rather than later during binding.
    */
   val titleView: TextView = itemView.findViewById<TextView>(IdResources.title)!!
   val descriptionView: TextView? = itemView.findViewById(IdResources.description)
   val pointsView: TextView? = itemView.findViewById(IdResources.points)
   val timeView: TextView? = itemView.findViewById(IdResources.time)
   val iconView: ImageView? = itemView.findViewById(IdResources.icon)
   val progressView: AchievementProgressView? = itemView.findViewById(IdResources.progress)

   companion object {

      fun createPrimary(context: Context, parent: ViewGroup): AchievementViewHolder {
         val inflater = LayoutInflater.from(context)
         val itemView =
            inflater.inflate(LayoutResources.primary, parent, false)
         return AchievementViewHolder(itemView)
      }

      fun createSecondary(context: Context, parent: ViewGroup): AchievementViewHolder {
         val inflater = LayoutInflater.from(context)
         val itemView =
            inflater.inflate(LayoutResources.secondary, parent, false)
         return AchievementViewHolder(itemView)
      }

      fun createCompact(context: Context, parent: ViewGroup): AchievementViewHolder {
         val inflater = LayoutInflater.from(context)
         val itemView =
            inflater.inflate(LayoutResources.compact, parent, false)
         return AchievementViewHolder(itemView)
      }
   }
}
