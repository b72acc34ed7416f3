/*
 * Injects an existing FragmentQuotes with its Android injector, for cases where the fragment is
 * built outside Dagger, such as by the system. It holds only the provider, which is read at
 * injection time.
 */
package com.evbefen.FragmentQuotes;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class FragmentQuotes_MembersInjector implements MembersInjector<FragmentQuotes> {
  public final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public FragmentQuotes_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<FragmentQuotes> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new FragmentQuotes_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(FragmentQuotes instance) {
    // Each call fetches the injector from the provider anew, so repeated injection uses whatever
    // the provider yields then.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}
