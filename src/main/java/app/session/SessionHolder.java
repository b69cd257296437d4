package app.session;

import app.model.Session;

/** Gives access to a {@link Session}. */
public interface SessionHolder {
  /**
   * Single accessor; implementations decide which session is returned.
   */
  Session getSession();
}
