/*
 * Feeds a RecyclerView with a fixed list of rows built once in the constructor: one row per
 * Achievement constant plus two section header rows. Each row's view type picks the holder layout
 * in onCreateViewHolder, and bindAchievement fills that holder from the shared userProgress
 * record. Until setUserProgress supplies a record, every achievement is drawn at zero progress or
 * locked; each call to it replaces the record and rebinds every row.
 */
package app.achievements;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import app.resource.refs.ColorIds;
import app.util2.ThemeResources;

import com.obraria.musiciankit.pearlets.achievements.model.Achievement;
import com.obraria.musiciankit.pearlets.achievements.model.AchievementRecord;
import com.obraria.musiciankit.pearlets.achievements.model.AchievementType;
import com.obraria.musiciankit.pearlets.achievements.view.AchievementProgressView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.math.MathKt;

public final class AchievementsAdapter extends RecyclerView.Adapter {

   /**
    * Saturation-zero color matrix filter that grays a view; one instance is shared by all rows.
    */
   private final ColorMatrixColorFilter grayscaleFilter;
   /**
    * Built once in the constructor and never changed afterwards, so item count and positions stay
    * stable for the adapter's life.
    */
   private final List rows;

   /**
    * Null until setUserProgress is called; bindAchievement treats null as no progress and nothing
    * unlocked.
    */
   private AchievementRecord userProgress;

   public AchievementsAdapter(Context context) {
      super();
      ColorMatrix colorMatrix = new ColorMatrix();
      colorMatrix.setSaturation(0.0F);
      this.grayscaleFilter = new ColorMatrixColorFilter(colorMatrix);
      // Achievement rows use their type's ordinal + 1 as view type; 0 marks a section header.
      List list = new ArrayList<AchievementsAdapter.AchievementRow>();
      // Rows follow the declaration order of the Achievement constants, so reordering the
      // constants moves them relative to the two headers inserted below.
      Achievement[] achievements = Achievement.values();
      Collection collection = new ArrayList(achievements.length);
      for (Object o : achievements) {
         Achievement achievement = (Achievement) o;
         AchievementsAdapter.AchievementRow row = new AchievementsAdapter.AchievementRow();
         row.setAchievement(achievement);
         row.setViewType(achievement.getAchievementType().ordinal() + 1);
         collection.add(row);
      }
      list.addAll(collection);
      AchievementsAdapter.AchievementRow heading = new AchievementsAdapter.AchievementRow();
      heading.setViewType(0);
      heading.setTitle(context.getString(StringResources.headerOneOff));
      Unit unit = Unit.INSTANCE;
      // Inserting at index 4 puts this header before the fifth achievement and needs at least four
      // achievements, or add throws IndexOutOfBoundsException.
      list.add(4, heading);
      AchievementsAdapter.AchievementRow dashboard = new AchievementsAdapter.AchievementRow();
      dashboard.setViewType(0);
      dashboard.setTitle(context.getString(StringResources.headerIncremental));
      // Inserting at 0 after the other header shifts every row down by one: with achievements a0
      // to a5 the list becomes this header, a0 to a3, the one-off header, a4, a5.
      list.add(0, dashboard);
      this.rows = list;
   }

   /**
    * Only RHYTHM_MASTERY gets the theme highlight color; every other achievement uses the dark
    * accent color.
    */
   private final int achievementBackgroundColor(Context context, Achievement achievement) {
      return achievement == Achievement.RHYTHM_MASTERY
            ? ThemeResources.getColor2(context, ColorIds.colorHighlight, null)
            : ThemeResources.getColor2(context, ColorIds.colorAccentDark, null);
   }

   /**
    * Header rows (view type 0) only receive their title text; achievement rows choose between a
    * progress layout and an unlock layout by whether the holder has a points view.
    */
   public void bindAchievement(AchievementViewHolder holder, int position) {
      AchievementRow row = (AchievementRow) this.rows.get(position);
      if (this.getItemViewType(position) == 0) {
         holder.getTitleView().setText(row.getTitle());
      } else {
         Achievement achievement = row.getAchievement();

         holder.getTitleView().setText(achievement.getTitleResId());
         TextView explanationView = holder.getDescriptionView();
         if (explanationView != null) {
            explanationView.setText(achievement.getExplanationResId());
         }

         Context context = holder.itemView.getContext();
         // Progress layouts use the value from getProgress, or 0 when no record is set, as both
         // percentage text and the progress view's level.
         if (holder.getPointsView() != null) {
            AchievementRecord record = this.userProgress;
            float progress;
            if (record != null) {
               progress = achievement.getProgress(record);
            } else {
               progress = 0.0F;
            }

            // Rounding happens before the grayscale check below, so progress 0.004 gives 0.4,
            // rounds to 0 and still draws gray, while 0.006 rounds to 1 and draws in color.
            int percent = MathKt.roundToInt(100 * progress);
            TextView pointsView = holder.getPointsView();
            if (pointsView != null) {
               pointsView.setText(context.getString(StringResources.progressPercent, new Object[]{percent}));
            }

            AchievementProgressView progressView;
            progressView = holder.getProgressView();
            if (progressView != null) {
               progressView.setProgress(progress);
            }

            progressView = holder.getProgressView();
            if (progressView != null) {
               progressView.setDrawableResource(achievement.getDrawableResId());
            }

            progressView = holder.getProgressView();
            if (progressView != null) {
               progressView.setBackgroundColor(this.achievementBackgroundColor(context, achievement));
            }

            // Both branches set the filter because holders are recycled; without the null branch a
            // reused view could keep a gray filter from an earlier row.
            if (percent == 0) {
               progressView = holder.getProgressView();
               if (progressView != null) {
                  progressView.setColorFilter(this.grayscaleFilter);
               }
            } else {
               progressView = holder.getProgressView();
               if (progressView != null) {
                  progressView.setColorFilter((ColorMatrixColorFilter) null);
               }
            }
         } else {
            // Unlock layouts go by isUnlocked: an unlocked achievement shows its unlock time with
            // enabled text and a full-color icon, a locked one hides the time and is grayed and
            // disabled.
            AchievementRecord record = this.userProgress;
            VectorDrawableCompat icon;
            ImageView iconView;
            boolean unlocked;
            if (record != null) {
               unlocked = achievement.isUnlocked(record);
               View timeView = holder.getTimeView();
               if (timeView != null) {
                  timeView.setVisibility(unlocked ? View.VISIBLE : View.GONE);
               }

               if (unlocked) {
                  // Relative text such as minutes or days ago, measured from now with a minimum
                  // resolution of one minute (60000 ms).
                  CharSequence timeAgo = DateUtils.getRelativeTimeSpanString(achievement.getDateUnlocked(this.userProgress), System.currentTimeMillis(), 60000L);
                  TextView timeText = holder.getTimeView();
                  if (timeText != null) {
                     timeText.setText(context.getString(StringResources.unlockedAgo, new Object[]{timeAgo}));
                  }
               }

               holder.getTitleView().setEnabled(unlocked);
               explanationView = holder.getDescriptionView();
               if (explanationView != null) {
                  explanationView.setEnabled(unlocked);
               }

               iconView = holder.getIconView();
               if (iconView != null) {
                  iconView.setColorFilter(unlocked ? null : this.grayscaleFilter);
               }
            } else {
               // With no record yet, every unlock row is drawn as locked.
               View timeView = holder.getTimeView();
               if (timeView != null) {
                  timeView.setVisibility(View.GONE);
               }

               holder.getTitleView().setEnabled(false);
               explanationView = holder.getDescriptionView();
               if (explanationView != null) {
                  explanationView.setEnabled(false);
               }

               iconView = holder.getIconView();
               if (iconView != null) {
                  iconView.setColorFilter(this.grayscaleFilter);
               }
            }

            // The icon is reloaded on every bind after the filter is chosen, so the image is
            // always the achievement's own drawable and lock state shows only through the filter.
            icon = VectorDrawableCompat.create(holder.itemView.getResources(), achievement.getDrawableResId(), null);
            iconView = holder.getIconView();
            if (iconView != null) {
               iconView.setImageDrawable(icon);
            }
         }
      }
   }

   /**
    * View type 0 builds a primary holder for headers; any other value v maps to
    * AchievementType.values()[v - 1], giving ONE_OFF a secondary holder and INCREMENTAL a compact
    * one, while any further type constant throws NoWhenBranchMatchedException.
    */
   @Override
   public AchievementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      AchievementViewHolder holder;
      if (viewType == 0) {
         holder = AchievementViewHolder.Companion.createPrimary(parent.getContext(), parent);
      } else {
         AchievementType type = AchievementType.values()[viewType - 1];
         switch (type) {
            case ONE_OFF:
               holder = AchievementViewHolder.Companion.createSecondary(parent.getContext(), parent);
               break;
            case INCREMENTAL:
               holder = AchievementViewHolder.Companion.createCompact(parent.getContext(), parent);
               break;
            default:
               throw new NoWhenBranchMatchedException();
         }
      }

      return holder;
   }

   /**
    * Accepts null, which returns every row to the no-progress state; notifyDataSetChanged rebinds
    * all rows since any of them may change.
    */
   public final void setUserProgress(AchievementRecord achievementRecord) {
      this.userProgress = achievementRecord;
      this.notifyDataSetChanged();
   }

   @Override
   public int getItemCount() {
      return this.rows.size();
   }

   @Override
   public int getItemViewType(int position) {
      return ((AchievementRow) this.rows.get(position)).getViewType();
   }

   @Override
   public void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
      this.bindAchievement((AchievementViewHolder) holder, position);
   }

   /**
    * Header rows carry a title and no achievement; achievement rows carry an achievement and no
    * title, and the view type tells bindAchievement which field to read.
    */
   private static final class AchievementRow {
      private int type;
      private Achievement achievement;
      private String title;

      public final Achievement getAchievement() {
         return this.achievement;
      }

      public final String getTitle() {
         return this.title;
      }

      public final int getViewType() {
         return this.type;
      }

      public final void setAchievement(Achievement achievement) {
         this.achievement = achievement;
      }

      public final void setTitle(String text) {
         this.title = text;
      }

      public final void setViewType(int type) {
         this.type = type;
      }
   }
}
