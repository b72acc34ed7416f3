/*
 * Supplies QuotesVM objects to Dagger: create hands back one shared factory, and each get call
 * builds a new view model with its no-argument constructor.
 */
package com.evbefen.ViewModels;

import dagger.internal.Factory;

public final class QuotesVM_Factory implements Factory<QuotesVM> {
  @Override
  public QuotesVM get() {
    return newInstance();
  }

  public static QuotesVM_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static QuotesVM newInstance() {
    return new QuotesVM();
  }

  public static final class InstanceHolder {
    public static final QuotesVM_Factory INSTANCE = new QuotesVM_Factory();
  }
}
