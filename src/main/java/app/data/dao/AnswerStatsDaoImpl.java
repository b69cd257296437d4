package app.data.dao;

import Ad.e_2;
import B2.A_2;
import B2.i_2;
import D2.j_2;
import H2.l_2;
import J2.b_2;
import J2.d_2;
import app.course.AnswerWithUnits;
import app.course.AnswerWithUnits.UnitWithOrder;
import app.course2.AnswerStatistics;
import if_.f_2;
import wd.F_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads and writes answers_stats rows; every query here orders by answer_timestamp, so results
 * come back oldest first.
 */
public final class AnswerStatsDaoImpl extends ExerciseDaoBase {
   private final A_2 database;
   private final i_2 insertionAdapter;

   public AnswerStatsDaoImpl(A_2 database) {
      this.database = database;
      this.insertionAdapter = new i_2() {
         @Override
         protected void a(d_2 statement, Object entity) {
            this.bind(statement, (AnswerStatistics)entity);
         }

         // Placeholder indexes must follow the column list in the INSERT text, 1 for `_id` through
         // 10 for `auxiliary_unit_1`; reordering either side stores values in the wrong columns.
         protected void bind(d_2 statement, AnswerStatistics answer) {
            // Id, category and both unit ids are the only fields checked for null; session,
            // exercise, timestamps and the auxiliary unit are bound unconditionally.
            if (answer.getId() == null) {
               statement.G(1);
            } else {
               statement.z(1, answer.getId());
            }

            statement.M0(2, answer.getSessionId());
            statement.z(3, answer.getExerciseId());
            if (answer.getCategoryId() == null) {
               statement.G(4);
            } else {
               statement.z(4, (long)answer.getCategoryId());
            }

            if (answer.getQuestionUnit() == null) {
               statement.G(5);
            } else {
               statement.z(5, answer.getQuestionUnit());
            }

            if (answer.getAnswerUnit() == null) {
               statement.G(6);
            } else {
               statement.z(6, answer.getAnswerUnit());
            }

            statement.z(7, answer.getAnsweredAt());
            // Stored as 1 or 0; the readers treat any nonzero value as correct.
            long correctValue;
            if (answer.isCorrect()) {
               correctValue = 1L;
            } else {
               correctValue = 0L;
            }

            statement.z(8, correctValue);
            statement.z(9, answer.getAnswerTime());
            statement.z(10, answer.getAuxUnit1());
         }

         @Override
         protected String b() {
            // OR ABORT makes a constraint conflict fail the statement instead of replacing the
            // stored answer.
            return "INSERT OR ABORT INTO `answers_stats` (`_id`,`session_id`,`exercise_id`,`category_id`,`question_unit`,`answer_unit`,`answer_timestamp`,`correct`,`answer_time`,`auxiliary_unit_1`) VALUES (?,?,?,?,?,?,?,?,?,?)";
         }
      };
   }

   /**
    * Returns one category's answers joined to the name and order of their question and answer
    * units; an unknown category gives an empty list.
    */
   public static List queryByCategory(int categoryId, b_2 connection) {
      d_2 statement = connection.E2("select ass.category_id, ass.correct, u._id as qu__id, u.name as qu_name, u.ord as qu_ord, au._id as au__id, au.name as au_name, au.ord as au_ord from answers_stats ass left join unit u on ass.question_unit == u._id left join unit au on ass.answer_unit == au._id where category_id = ? order by answer_timestamp");
      List result;
      try {
         statement.z(1, (long)categoryId);
         result = new ArrayList<>();
         while (statement.o2()) {
            boolean correct = false;
            int rowCategoryId = (int)statement.getLong(0);
            if ((int)statement.getLong(1) != 0) {
               correct = true;
            }

            // Unlike the answer unit, the question unit is built even when its join finds no
            // match.
            long questionUnitId = statement.getLong(2);
            String questionUnitName = statement.w1(3);
            int questionUnitOrder = (int)statement.getLong(4);
            UnitWithOrder questionUnit = new UnitWithOrder(questionUnitId, questionUnitName, questionUnitOrder);
            UnitWithOrder answerUnit;
            // The left join leaves all answer unit columns empty when no unit matches.
            if (statement.isNull(5) && statement.isNull(6) && statement.isNull(7)) {
               answerUnit = null;
            } else {
               long answerUnitId = statement.getLong(5);
               String answerUnitName = statement.w1(6);
               int answerUnitOrder = (int)statement.getLong(7);
               answerUnit = new UnitWithOrder(answerUnitId, answerUnitName, answerUnitOrder);
            }

            result.add(new AnswerWithUnits(rowCategoryId, questionUnit, answerUnit, correct));
         }
      } finally {
         statement.close();
      }

      return result;
   }

   /**
    * Removes answers strictly older than the cutoff: with 1000, a row stamped 999 goes and one
    * stamped 1000 stays.
    */
   public static F_2 deleteBefore(long timestamp, b_2 connection) {
      d_2 statement = connection.E2("delete from answers_stats where answer_timestamp < ?");
      try {
         statement.z(1, timestamp);
         statement.o2();
         return F_2.a;
      } finally {
         statement.close();
      }
   }

   public static F_2 runInsertList(AnswerStatsDaoImpl dao, List answers, b_2 connection) {
      dao.writeAnswers(answers, connection);
      return F_2.a;
   }

   /**
    * Same projection and row mapping as queryByCategory, filtered by session id instead of
    * category.
    */
   public static List queryBySession(String sessionId, b_2 connection) {
      d_2 statement = connection.E2("select ass.category_id, ass.correct, u._id as qu__id, u.name as qu_name, u.ord as qu_ord, au._id as au__id, au.name as au_name, au.ord as au_ord from answers_stats ass left join unit u on ass.question_unit == u._id left join unit au on ass.answer_unit == au._id where session_id = ? order by answer_timestamp");
      List result;
      try {
         statement.M0(1, sessionId);
         result = new ArrayList<>();
         while (statement.o2()) {
            boolean correct = false;
            int rowCategoryId = (int)statement.getLong(0);
            if ((int)statement.getLong(1) != 0) {
               correct = true;
            }

            long questionUnitId = statement.getLong(2);
            String questionUnitName = statement.w1(3);
            int questionUnitOrder = (int)statement.getLong(4);
            UnitWithOrder questionUnit = new UnitWithOrder(questionUnitId, questionUnitName, questionUnitOrder);
            UnitWithOrder answerUnit;
            // The left join leaves all answer unit columns empty when no unit matches.
            if (statement.isNull(5) && statement.isNull(6) && statement.isNull(7)) {
               answerUnit = null;
            } else {
               long answerUnitId = statement.getLong(5);
               String answerUnitName = statement.w1(6);
               int answerUnitOrder = (int)statement.getLong(7);
               answerUnit = new UnitWithOrder(answerUnitId, answerUnitName, answerUnitOrder);
            }

            result.add(new AnswerWithUnits(rowCategoryId, questionUnit, answerUnit, correct));
         }
      } finally {
         statement.close();
      }

      return result;
   }

   /**
    * Returns full rows of one category stamped strictly after the timestamp; a row stamped exactly
    * at it is left out.
    */
   public static List queryByCategorySince(int categoryId, long timestamp, b_2 connection) {
      d_2 statement = connection.E2("select * from answers_stats where category_id == ? and answer_timestamp > ? order by answer_timestamp");
      List result;
      try {
         statement.z(1, (long)categoryId);
         statement.z(2, timestamp);
         // The query selects *, so each column index is looked up by its name rather than assumed
         // from table layout.
         int idColumn = l_2.d(statement, "_id");
         int sessionIdColumn = l_2.d(statement, "session_id");
         int exerciseIdColumn = l_2.d(statement, "exercise_id");
         int categoryIdColumn = l_2.d(statement, "category_id");
         int questionUnitColumn = l_2.d(statement, "question_unit");
         int answerUnitColumn = l_2.d(statement, "answer_unit");
         int answeredAtColumn = l_2.d(statement, "answer_timestamp");
         int correctColumn = l_2.d(statement, "correct");
         int answerTimeColumn = l_2.d(statement, "answer_time");
         int auxUnitColumn = l_2.d(statement, "auxiliary_unit_1");
         result = new ArrayList<>();
         while (statement.o2()) {
            Long id = statement.isNull(idColumn) ? null : Long.valueOf(statement.getLong(idColumn));
            String sessionId = statement.w1(sessionIdColumn);
            long exerciseId = statement.getLong(exerciseIdColumn);
            // The stored category is narrowed to int, matching the Integer the entity holds.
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
    * Same row mapping as queryByCategorySince, but across all categories.
    */
   public static List querySince(long timestamp, b_2 connection) {
      d_2 statement = connection.E2("select * from answers_stats where  answer_timestamp > ? order by answer_timestamp");
      List result;
      try {
         statement.z(1, timestamp);
         int idColumn = l_2.d(statement, "_id");
         int sessionIdColumn = l_2.d(statement, "session_id");
         int exerciseIdColumn = l_2.d(statement, "exercise_id");
         int categoryIdColumn = l_2.d(statement, "category_id");
         int questionUnitColumn = l_2.d(statement, "question_unit");
         int answerUnitColumn = l_2.d(statement, "answer_unit");
         int answeredAtColumn = l_2.d(statement, "answer_timestamp");
         int correctColumn = l_2.d(statement, "correct");
         int answerTimeColumn = l_2.d(statement, "answer_time");
         int auxUnitColumn = l_2.d(statement, "auxiliary_unit_1");
         result = new ArrayList<>();
         while (statement.o2()) {
            Long id = statement.isNull(idColumn) ? null : Long.valueOf(statement.getLong(idColumn));
            String sessionId = statement.w1(sessionIdColumn);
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
    * Shared immutable list; adding to it throws UnsupportedOperationException.
    */
   public static List emptyList() {
      return Collections.EMPTY_LIST;
   }

   private final F_2 writeAnswers(List answers, b_2 connection) {
      this.insertionAdapter.c(connection, answers);
      return F_2.a;
   }

   @Override
   public Object getByCategory(int categoryId, e_2 continuation) {
      return H2.b_2.f(this.database, true, false, connection -> queryByCategory(categoryId, (b_2)connection), continuation);
   }

   @Override
   public Object getByCompletedAt(long timestamp, e_2 continuation) {
      // Runs deleteBefore, so this call removes answers older than the timestamp rather than
      // fetching anything.
      return H2.b_2.f(this.database, false, true, connection -> deleteBefore(timestamp, (b_2)connection), continuation);
   }

   @Override
   public Object getById(long timestamp, e_2 continuation) {
      // Runs querySince: the argument is a timestamp and the result is every answer after it.
      return H2.b_2.f(this.database, true, false, connection -> querySince(timestamp, (b_2)connection), continuation);
   }

   @Override
   public Object getCountSince(int categoryId, long timestamp, e_2 continuation) {
      // Yields the row list from queryByCategorySince, not a number.
      return H2.b_2.f(this.database, true, false, connection -> queryByCategorySince(categoryId, timestamp, (b_2)connection), continuation);
   }

   @Override
   public Object insertList(List answers, e_2 continuation) {
      return H2.b_2.f(this.database, false, true, connection -> runInsertList(this, answers, (b_2)connection), continuation);
   }

   @Override
   public f_2 observeQuery(String sessionId) {
      // The table list names both tables the query reads, answers_stats directly and unit through
      // the joins; keep it in step if the joins change.
      return j_2.a(this.database, false, new String[]{"answers_stats", "unit"}, connection -> queryBySession(sessionId, (b_2)connection));
   }
}
