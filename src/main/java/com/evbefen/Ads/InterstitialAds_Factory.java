/*
 * Builds an InterstitialAds from a Context. Each get() call asks the context provider for a
 * Context and passes it to newInstance, so every get() builds a new InterstitialAds.
 */
package com.evbefen.Ads;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InterstitialAds_Factory implements Factory<InterstitialAds> {
    public final Provider<Context> contextProvider;

    public InterstitialAds_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static InterstitialAds_Factory create(Provider<Context> contextProvider) {
        return new InterstitialAds_Factory(contextProvider);
    }

    /**
     * This lets code that already holds a Context build the object without going through a
     * provider.
     */
    public static InterstitialAds newInstance(Context context) {
        return new InterstitialAds(context);
    }

    @Override
    public InterstitialAds get() {
        return newInstance(this.contextProvider.get());
    }
}
