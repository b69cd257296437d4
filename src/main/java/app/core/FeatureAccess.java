/*
 * Boolean queries for premium, trial, an int feature value, SKU ownership and offline mode.
 */
package app.core;

public interface FeatureAccess {

  boolean isPremium();

  boolean isTrialActive();

  boolean isUnlocked(int features);

  boolean hasSku(String sku);

  boolean isOfflineMode();
}
