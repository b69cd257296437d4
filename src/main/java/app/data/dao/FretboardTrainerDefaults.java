/*
 * Abstract DaoTag type whose only member returns Collections' shared empty list.
 */
package app.data.dao;

import java.util.Collections;
import java.util.List;

public abstract class FretboardTrainerDefaults implements DaoTag {
   public static List emptyList() {
      return Collections.EMPTY_LIST;
   }
}
