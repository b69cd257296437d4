package app.data.dao;

import Ad.e_2;
import B2.A_2;
import B2.i_2;
import D2.j_2;
import H2.l_2;
import J2.b_2;
import J2.d_2;
import app.course2.EntityAchievement;
import if_.f_2;
import wd.F_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AchievementDaoImpl extends AchievementDao {
   private final A_2 database;
   private final i_2 insertionAdapter;

   public AchievementDaoImpl(A_2 database) {
      this.database = database;
      this.insertionAdapter = new i_2() {
         @Override
         protected void a(d_2 statement, Object entity) {
            this.bind(statement, (EntityAchievement)entity);
         }

         // Placeholder indexes follow the INSERT column list: 1 `_id`, 2 `achievement`, 3
         // `unlocked`, 4 `progress`, 5 `unlocked_timestamp`.
         protected void bind(d_2 statement, EntityAchievement achievement) {
            if (achievement.getId() == null) {
               statement.G(1);
            } else {
               statement.z(1, achievement.getId());
            }

            if (achievement.getAchievement() == null) {
               statement.G(2);
            } else {
               statement.M0(2, achievement.getAchievement());
            }

            // Stored as 1 or 0; queryAchievements reads any nonzero value back as unlocked.
            long unlockedValue;
            if (achievement.isUnlocked()) {
               unlockedValue = 1L;
            } else {
               unlockedValue = 0L;
            }

            statement.z(3, unlockedValue);
            // Progress is widened to double for storage and narrowed back to float on read.
            statement.w(4, (double)achievement.getProgress());
            if (achievement.getUnlockedTimestamp() == null) {
               statement.G(5);
            } else {
               statement.z(5, achievement.getUnlockedTimestamp());
            }
         }

         @Override
         protected String b() {
            // OR REPLACE makes a conflicting insert overwrite the stored row, so writing an
            // achievement again acts as an update.
            return "INSERT OR REPLACE INTO `table_achievement` (`_id`,`achievement`,`unlocked`,`progress`,`unlocked_timestamp`) VALUES (?,?,?,?,?)";
         }
      };
   }

   public static F_2 runInsertAchievements(AchievementDaoImpl dao, List achievements, b_2 connection) {
      dao.writeAchievements(achievements, connection);
      return F_2.a;
   }

   public static List queryAchievements(b_2 connection) {
      d_2 statement = connection.E2("select * from table_achievement");
      List result;
      try {
         int idColumn = l_2.d(statement, "_id");
         int achievementColumn = l_2.d(statement, "achievement");
         int unlockedColumn = l_2.d(statement, "unlocked");
         int progressColumn = l_2.d(statement, "progress");
         int unlockedTimestampColumn = l_2.d(statement, "unlocked_timestamp");
         result = new ArrayList<>();
         while (statement.o2()) {
            Long id = statement.isNull(idColumn) ? null : Long.valueOf(statement.getLong(idColumn));
            // A null achievement name stays null rather than being read as text.
            String achievement = statement.isNull(achievementColumn) ? null : statement.w1(achievementColumn);
            boolean unlocked = (int)statement.getLong(unlockedColumn) != 0;
            float progress = (float)statement.getDouble(progressColumn);
            // A missing unlock time stays null instead of reading as zero.
            Long unlockedTimestamp = null;
            if (!statement.isNull(unlockedTimestampColumn)) {
               unlockedTimestamp = statement.getLong(unlockedTimestampColumn);
            }

            result.add(new EntityAchievement(id, achievement, unlocked, progress, unlockedTimestamp));
         }
      } finally {
         statement.close();
      }

      return result;
   }

   public static List emptyList() {
      return Collections.EMPTY_LIST;
   }

   private final F_2 writeAchievements(List achievements, b_2 connection) {
      this.insertionAdapter.c(connection, achievements);
      return F_2.a;
   }

   @Override
   public f_2 getAchievements() {
      // Lists table_achievement, the only table the query reads.
      return j_2.a(this.database, false, new String[]{"table_achievement"}, connection -> queryAchievements((b_2)connection));
   }

   @Override
   public Object insertAchievements(List achievements, e_2 continuation) {
      return H2.b_2.f(this.database, false, true, connection -> runInsertAchievements(this, achievements, (b_2)connection), continuation);
   }
}
