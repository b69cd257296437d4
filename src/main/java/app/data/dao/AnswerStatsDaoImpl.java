/*
 * Stores and reads answer statistics in the answers_stats table through Room. Inserts go through
 * an adapter bound to an INSERT OR ABORT statement; deletes and reads prepare a fresh statement
 * per call and close it in a finally block. Each override hands a static helper to
 * DBUtil.performSuspending, reads as read-only without a transaction and writes inside a
 * transaction, while observeQuery wraps queryBySession in a Flow that watches both answers_stats
 * and unit. Two row shapes come back: joined rows as app.course.AnswerStatistics with resolved
 * units, and full rows as app.course2.AnswerStatistics.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertAdapter;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import app.course.AnswerStatistics.UnitWithOrder;
import app.course2.AnswerStatistics;
import kotlinx.coroutines.flow.Flow;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AnswerStatsDaoImpl extends ExerciseDaoBase {
   private final RoomDatabase database;
   /**
    * Holds the insert statement and its binding; insertList reaches it through runInsertList and
    * writeAnswers.
    */
   private final EntityInsertAdapter insertionAdapter;

   public AnswerStatsDaoImpl(RoomDatabase database) {
      this.database = database;
      this.insertionAdapter = new EntityInsertAdapter() {
         @Override
         protected void bind(SQLiteStatement statement, Object entity) {
            this.bind(statement, (AnswerStatistics)entity);
         }

         // Binds ten parameters in the same order as the column list in createQuery; nullable ids
         // and units become SQL NULL so later positions do not shift.
         protected void bind(SQLiteStatement statement, AnswerStatistics answer) {
            if (answer.getId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindLong(1, answer.getId());
            }

            statement.bindText(2, answer.getSessionId());
            statement.bindLong(3, answer.getExerciseId());
            if (answer.getCategoryId() == null) {
               statement.bindNull(4);
            } else {
               // The Integer category id is widened to long for binding and narrowed back to int
               // when read.
               statement.bindLong(4, (long)answer.getCategoryId());
            }

            if (answer.getQuestionUnit() == null) {
               statement.bindNull(5);
            } else {
               statement.bindLong(5, answer.getQuestionUnit());
            }

            if (answer.getAnswerUnit() == null) {
               statement.bindNull(6);
            } else {
               statement.bindLong(6, answer.getAnswerUnit());
            }

            statement.bindLong(7, answer.getAnsweredAt());
            long correctValue;
            // Correctness is stored as 1 or 0 and read back as true for any nonzero value.
            if (answer.isCorrect()) {
               correctValue = 1L;
            } else {
               correctValue = 0L;
            }

            statement.bindLong(8, correctValue);
            statement.bindLong(9, answer.getAnswerTime());
            statement.bindLong(10, answer.getAuxUnit1());
         }

         @Override
         protected String createQuery() {
            // OR ABORT makes a conflicting row throw; because insertList runs in a transaction,
            // the whole batch is then rolled back.
            return "INSERT OR ABORT INTO `answers_stats` (`_id`,`session_id`,`exercise_id`,`category_id`,`question_unit`,`answer_unit`,`answer_timestamp`,`correct`,`answer_time`,`auxiliary_unit_1`) VALUES (?,?,?,?,?,?,?,?,?,?)";
         }
      };
   }

   /**
    * Joins unit twice, as u for the question unit and au for the answer unit, and returns rows for
    * one category ordered oldest first. Columns are read by position 0 to 7, so the select list
    * and the indexes below must change together.
    */
   public static List queryByCategory(int categoryId, SQLiteConnection connection) {
      SQLiteStatement statement = connection.prepare("select ass.category_id, ass.correct, u._id as qu__id, u.name as qu_name, u.ord as qu_ord, au._id as au__id, au.name as au_name, au.ord as au_ord from answers_stats ass left join unit u on ass.question_unit == u._id left join unit au on ass.answer_unit == au._id where category_id = ? order by answer_timestamp");
      List result;
      try {
         statement.bindLong(1, (long)categoryId);
         result = new ArrayList<>();
         while (statement.step()) {
            boolean correct = false;
            // The category id is narrowed to int; rows whose category is NULL read as 0 here.
            int rowCategoryId = (int)statement.getLong(0);
            if ((int)statement.getLong(1) != 0) {
               correct = true;
            }

            // The question unit object is built for every row without a null test, unlike the
            // answer unit below.
            long questionUnitId = statement.getLong(2);
            String questionUnitName = statement.getText(3);
            int questionUnitOrder = (int)statement.getLong(4);
            UnitWithOrder questionUnit = new UnitWithOrder(questionUnitId, questionUnitName, questionUnitOrder);
            UnitWithOrder answerUnit;
            // The left join leaves all answer unit columns empty when no unit matches.
            if (statement.isNull(5) && statement.isNull(6) && statement.isNull(7)) {
               answerUnit = null;
            } else {
               // At least one answer unit column is set, so all three are read into a unit.
               long answerUnitId = statement.getLong(5);
               String answerUnitName = statement.getText(6);
               int answerUnitOrder = (int)statement.getLong(7);
               answerUnit = new UnitWithOrder(answerUnitId, answerUnitName, answerUnitOrder);
            }

            // The fully qualified name is needed because the imported AnswerStatistics is the
            // app.course2 row type.
            result.add(new app.course.AnswerStatistics(rowCategoryId, questionUnit, answerUnit, correct));
         }
      } finally {
         statement.close();
      }

      return result;
   }

   /**
    * Removes every answer strictly older than timestamp: with timestamp 1000 a row at 999 is
    * deleted and one at 1000 is kept. A single step executes the delete; no matching row is not an
    * error.
    */
   public static Unit deleteBefore(long timestamp, SQLiteConnection connection) {
      SQLiteStatement statement = connection.prepare("delete from answers_stats where answer_timestamp < ?");
      try {
         statement.bindLong(1, timestamp);
         statement.step();
         return Unit.INSTANCE;
      } finally {
         statement.close();
      }
   }

   /**
    * Static wrapper so the insertList lambda returns Unit to performSuspending.
    */
   public static Unit runInsertList(AnswerStatsDaoImpl dao, List answers, SQLiteConnection connection) {
      dao.writeAnswers(answers, connection);
      return Unit.INSTANCE;
   }

   /**
    * Same join and positional mapping as queryByCategory, but filtered by the session id text
    * instead of a category.
    */
   public static List queryBySession(String sessionId, SQLiteConnection connection) {
      SQLiteStatement statement = connection.prepare("select ass.category_id, ass.correct, u._id as qu__id, u.name as qu_name, u.ord as qu_ord, au._id as au__id, au.name as au_name, au.ord as au_ord from answers_stats ass left join unit u on ass.question_unit == u._id left join unit au on ass.answer_unit == au._id where session_id = ? order by answer_timestamp");
      List result;
      try {
         statement.bindText(1, sessionId);
         result = new ArrayList<>();
         while (statement.step()) {
            boolean correct = false;
            int rowCategoryId = (int)statement.getLong(0);
            if ((int)statement.getLong(1) != 0) {
               correct = true;
            }

            long questionUnitId = statement.getLong(2);
            String questionUnitName = statement.getText(3);
            int questionUnitOrder = (int)statement.getLong(4);
            UnitWithOrder questionUnit = new UnitWithOrder(questionUnitId, questionUnitName, questionUnitOrder);
            UnitWithOrder answerUnit;
            // The left join leaves all answer unit columns empty when no unit matches.
            if (statement.isNull(5) && statement.isNull(6) && statement.isNull(7)) {
               answerUnit = null;
            } else {
               long answerUnitId = statement.getLong(5);
               String answerUnitName = statement.getText(6);
               int answerUnitOrder = (int)statement.getLong(7);
               answerUnit = new UnitWithOrder(answerUnitId, answerUnitName, answerUnitOrder);
            }

            result.add(new app.course.AnswerStatistics(rowCategoryId, questionUnit, answerUnit, correct));
         }
      } finally {
         statement.close();
      }

      return result;
   }

   /**
    * Returns full rows of one category strictly newer than timestamp, oldest first; a row at
    * exactly timestamp is excluded. Columns are resolved by name, so select * order does not
    * matter.
    */
   public static List queryByCategorySince(int categoryId, long timestamp, SQLiteConnection connection) {
      SQLiteStatement statement = connection.prepare("select * from answers_stats where category_id == ? and answer_timestamp > ? order by answer_timestamp");
      List result;
      try {
         statement.bindLong(1, (long)categoryId);
         statement.bindLong(2, timestamp);
         int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
         int sessionIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "session_id");
         int exerciseIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "exercise_id");
         int categoryIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "category_id");
         int questionUnitColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "question_unit");
         int answerUnitColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "answer_unit");
         int answeredAtColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "answer_timestamp");
         int correctColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "correct");
         int answerTimeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "answer_time");
         int auxUnitColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "auxiliary_unit_1");
         result = new ArrayList<>();
         while (statement.step()) {
            Long id = statement.isNull(idColumn) ? null : Long.valueOf(statement.getLong(idColumn));
            String sessionId = statement.getText(sessionIdColumn);
            long exerciseId = statement.getLong(exerciseIdColumn);
            // Nullable columns are checked before reading and become boxed nulls, while non-null
            // columns are read directly.
            Integer rowCategoryId = statement.isNull(categoryIdColumn) ? null : Integer.valueOf((int)statement.getLong(categoryIdColumn));
            Long questionUnit = statement.isNull(questionUnitColumn) ? null : Long.valueOf(statement.getLong(questionUnitColumn));
            Long answerUnit = statement.isNull(answerUnitColumn) ? null : Long.valueOf(statement.getLong(answerUnitColumn));
            long answeredAt = statement.getLong(answeredAtColumn);
            boolean correct = (int)statement.getLong(correctColumn) != 0;
            long answerTime = statement.getLong(answerTimeColumn);
            long auxUnit = statement.getLong(auxUnitColumn);
            result.add(new AnswerStatistics(id, sessionId, exerciseId, rowCategoryId, questionUnit, answerUnit, answeredAt, correct, answerTime, auxUnit));
         }
      } finally {
         statement.close();
      }

      return result;
   }

   /**
    * Same mapping as queryByCategorySince without the category filter, covering answers after
    * timestamp in every category.
    */
   public static List querySince(long timestamp, SQLiteConnection connection) {
      SQLiteStatement statement = connection.prepare("select * from answers_stats where  answer_timestamp > ? order by answer_timestamp");
      List result;
      try {
         statement.bindLong(1, timestamp);
         int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
         int sessionIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "session_id");
         int exerciseIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "exercise_id");
         int categoryIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "category_id");
         int questionUnitColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "question_unit");
         int answerUnitColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "answer_unit");
         int answeredAtColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "answer_timestamp");
         int correctColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "correct");
         int answerTimeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "answer_time");
         int auxUnitColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "auxiliary_unit_1");
         result = new ArrayList<>();
         while (statement.step()) {
            Long id = statement.isNull(idColumn) ? null : Long.valueOf(statement.getLong(idColumn));
            String sessionId = statement.getText(sessionIdColumn);
            long exerciseId = statement.getLong(exerciseIdColumn);
            Integer categoryId = statement.isNull(categoryIdColumn) ? null : Integer.valueOf((int)statement.getLong(categoryIdColumn));
            Long questionUnit = statement.isNull(questionUnitColumn) ? null : Long.valueOf(statement.getLong(questionUnitColumn));
            Long answerUnit = statement.isNull(answerUnitColumn) ? null : Long.valueOf(statement.getLong(answerUnitColumn));
            long answeredAt = statement.getLong(answeredAtColumn);
            boolean correct = (int)statement.getLong(correctColumn) != 0;
            long answerTime = statement.getLong(answerTimeColumn);
            long auxUnit = statement.getLong(auxUnitColumn);
            result.add(new AnswerStatistics(id, sessionId, exerciseId, categoryId, questionUnit, answerUnit, answeredAt, correct, answerTime, auxUnit));
         }
      } finally {
         statement.close();
      }

      return result;
   }

   /**
    * Returns the shared immutable empty list, which must not be modified.
    */
   public static List emptyList() {
      return Collections.EMPTY_LIST;
   }

   /**
    * Hands the whole list to the adapter, which binds and executes the insert once per element.
    */
   private final Unit writeAnswers(List answers, SQLiteConnection connection) {
      this.insertionAdapter.insert(connection, answers);
      return Unit.INSTANCE;
   }

   @Override
   public Object getByCategory(int categoryId, Continuation continuation) {
      // Read-only, no transaction; resumes with the joined rows of the category from
      // queryByCategory.
      return androidx.room.util.DBUtil.performSuspending(this.database, true, false, connection -> queryByCategory(categoryId, (SQLiteConnection)connection), continuation);
   }

   @Override
   public Object getByCompletedAt(long timestamp, Continuation continuation) {
      // Runs deleteBefore as a write in a transaction, removing answers older than timestamp.
      return androidx.room.util.DBUtil.performSuspending(this.database, false, true, connection -> deleteBefore(timestamp, (SQLiteConnection)connection), continuation);
   }

   @Override
   public Object getById(long timestamp, Continuation continuation) {
      // Read-only query resuming with every answer after timestamp, from querySince.
      return androidx.room.util.DBUtil.performSuspending(this.database, true, false, connection -> querySince(timestamp, (SQLiteConnection)connection), continuation);
   }

   @Override
   public Object getCountSince(int categoryId, long timestamp, Continuation continuation) {
      // Resumes with the list of matching rows from queryByCategorySince, not a number.
      return androidx.room.util.DBUtil.performSuspending(this.database, true, false, connection -> queryByCategorySince(categoryId, timestamp, (SQLiteConnection)connection), continuation);
   }

   @Override
   public Object insertList(List answers, Continuation continuation) {
      // Write transaction around the batch insert, so a conflict leaves no part of the list
      // stored.
      return androidx.room.util.DBUtil.performSuspending(this.database, false, true, connection -> runInsertList(this, answers, (SQLiteConnection)connection), continuation);
   }

   @Override
   public Flow observeQuery(String sessionId) {
      // Watching unit as well as answers_stats makes the Flow emit again when a referenced unit
      // changes, since its name and order appear in every joined row.
      return FlowUtil.createFlow(this.database, false, new String[]{"answers_stats", "unit"}, connection -> queryBySession(sessionId, (SQLiteConnection)connection));
   }
}
