package app.core;

import androidx.lifecycle.LiveData;

import app.flow.Flow2;

/**
 * getStore returns raw LiveData, so values need casting where they are read.
 */
public interface AppComponents {
  LiveData getStore();
  Flow2 getRepository();
}
