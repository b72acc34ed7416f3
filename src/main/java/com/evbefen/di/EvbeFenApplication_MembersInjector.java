/*
 * Injects EvbeFenApplication's members: it holds a provider of the dispatching injector and, in
 * injectMembers, gets one and assigns it to the application through
 * DaggerApplication_MembersInjector. create is a static shortcut for the constructor.
 */
package com.evbefen.di;

import dagger.MembersInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class EvbeFenApplication_MembersInjector implements MembersInjector<EvbeFenApplication> {
  public final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public EvbeFenApplication_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<EvbeFenApplication> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new EvbeFenApplication_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(EvbeFenApplication instance) {
    // get runs on every injectMembers call, so whether the injector is reused depends on the
    // provider supplied.
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}
