/*
 * Builds FragmentQuotes objects for Dagger and fills in the fragment's Android injector before
 * handing them out. The factory keeps only the injector provider, and each get call makes a new
 * fragment and then injects it.
 */
package com.evbefen.FragmentQuotes;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class FragmentQuotes_Factory implements Factory<FragmentQuotes> {
  public final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public FragmentQuotes_Factory(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  @Override
  public FragmentQuotes get() {
    FragmentQuotes instance = newInstance();
    // The injector is set before the fragment is returned, and the provider is asked again on
    // every get call rather than once at construction.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    return instance;
  }

  /**
   * Unlike the no-dependency factories, this makes a new factory on each call because it has to
   * hold the given provider.
   */
  public static FragmentQuotes_Factory create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new FragmentQuotes_Factory(androidInjectorProvider);
  }

  public static FragmentQuotes newInstance() {
    return new FragmentQuotes();
  }
}
