/*
 * Injects a Splash_Screen activity with its Android injector after the system has created it. The
 * injector only stores the provider and reads it each time injectMembers runs.
 */
package com.evbefen.SplashSreen;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class Splash_Screen_MembersInjector implements MembersInjector<Splash_Screen> {
  public final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public Splash_Screen_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<Splash_Screen> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new Splash_Screen_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(Splash_Screen instance) {
    // The injector is fetched from the provider on every call, so each activity instance receives
    // the value the provider yields at that moment.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
        instance, androidInjectorProvider.get());
  }
}
