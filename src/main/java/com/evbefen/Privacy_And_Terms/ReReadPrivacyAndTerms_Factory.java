/*
 * Supplies ReReadPrivacyAndTerms objects to Dagger: create hands back the single factory in
 * InstanceHolder, and every get call constructs a new instance through newInstance with no
 * dependencies.
 */
package com.evbefen.Privacy_And_Terms;

import dagger.internal.Factory;

public final class ReReadPrivacyAndTerms_Factory implements Factory<ReReadPrivacyAndTerms> {
  @Override
  public ReReadPrivacyAndTerms get() {
    return newInstance();
  }

  public static ReReadPrivacyAndTerms_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ReReadPrivacyAndTerms newInstance() {
    return new ReReadPrivacyAndTerms();
  }

  public static final class InstanceHolder {
    public static final ReReadPrivacyAndTerms_Factory INSTANCE = new ReReadPrivacyAndTerms_Factory();
  }
}
