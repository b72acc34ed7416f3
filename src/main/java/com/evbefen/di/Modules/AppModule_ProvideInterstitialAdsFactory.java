package com.evbefen.di.Modules;

import android.content.Context;

import com.evbefen.Ads.InterstitialAds;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls AppModule.provideInterstitialAds with the Context taken from the provider on each get();
 * DaggerAppComponent wraps it in DoubleCheck for the Singleton scope.
 */
public final class AppModule_ProvideInterstitialAdsFactory implements Factory<InterstitialAds> {
  public final Provider<Context> contextProvider;

  public AppModule_ProvideInterstitialAdsFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public InterstitialAds get() {
    // Calls the provider on every get; no caching happens here.
    return provideInterstitialAds(contextProvider.get());
  }

  public static AppModule_ProvideInterstitialAdsFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideInterstitialAdsFactory(contextProvider);
  }

  public static InterstitialAds provideInterstitialAds(Context context) {
    // A null from provideInterstitialAds throws NullPointerException here instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideInterstitialAds(context));
  }
}
