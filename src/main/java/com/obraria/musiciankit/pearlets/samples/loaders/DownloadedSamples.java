/*
 * Persisted map from string keys to download ids; @Keep keeps its members from being removed or
 * renamed by code shrinking.
 */
package com.obraria.musiciankit.pearlets.samples.loaders;

import androidx.annotation.Keep;

import com.obraria.musiciankit.odb.ODBPersistable;

import java.util.HashMap;
import java.util.Map;

@Keep
public class DownloadedSamples implements ODBPersistable {

  private Map<String, Long> mIds = new HashMap<>();

  public Map<String, Long> getIds() {
    return mIds;
  }

  /**
   * Stores the given map as it is, so a null here makes getIds return null.
   */
  public void setIds(Map<String, Long> ids) {
    mIds = ids;
  }
}
