/*
 * Provides two singleton bindings: the application Context taken from the bound Application, and
 * one shared InterstitialAds built with that Context.
 */
package com.evbefen.di.Modules

import android.app.Application
import android.content.Context

import com.evbefen.Ads.InterstitialAds

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module()
object AppModule {
    @Singleton
    @Provides
    fun provideApplication(app: Application): Context {
        return app.applicationContext
    }


    @Singleton
    @Provides
    fun provideInterstitialAds(context: Context ) : InterstitialAds{
        return InterstitialAds(context)
    }

}
