/*
 * Supplies EnterpriseAnalytics objects with no inputs: create() returns one shared factory, and
 * each get() on it builds a new EnterpriseAnalytics.
 */
package com.ixsafen.android.sdk.capture.analytics;

import dagger.internal.Factory;

public final class EnterpriseAnalytics_Factory implements Factory<EnterpriseAnalytics> {
  @Override
  public EnterpriseAnalytics get() {
    return newInstance();
  }

  public static EnterpriseAnalytics_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EnterpriseAnalytics newInstance() {
    return new EnterpriseAnalytics();
  }

  /**
   * The nested holder builds the single factory the first time create() reads INSTANCE, and the
   * JVM's class-initialization rules make that lazy setup thread-safe.
   */
  private static final class InstanceHolder {
    private static final EnterpriseAnalytics_Factory INSTANCE = new EnterpriseAnalytics_Factory();
  }
}
