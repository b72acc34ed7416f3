package com.evbefen.di.Modules;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls AppModule.provideApplication with the Application taken from the provider on each get();
 * DaggerAppComponent wraps it in DoubleCheck for the Singleton scope.
 */
public final class AppModule_ProvideApplicationFactory implements Factory<Context> {
  public final Provider<Application> appProvider;

  public AppModule_ProvideApplicationFactory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public Context get() {
    // Calls the provider on every get; no caching happens here.
    return provideApplication(appProvider.get());
  }

  public static AppModule_ProvideApplicationFactory create(Provider<Application> appProvider) {
    return new AppModule_ProvideApplicationFactory(appProvider);
  }

  public static Context provideApplication(Application app) {
    // Throws NullPointerException if provideApplication returns null, because the binding is not
    // nullable.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideApplication(app));
  }
}
