package com.evbefen.di

import com.evbefen.di.Components.DaggerAppComponent

import dagger.android.AndroidInjector
import dagger.android.DaggerApplication

/**
 * The manifest's Application: builds the Dagger graph, through which every DaggerAppCompatActivity
 * and DaggerFragment is injected.
 */
class EvbeFenApplication : DaggerApplication() {
    override fun applicationInjector(): AndroidInjector<out DaggerApplication> {
        // Binds the Application instance into the graph; AppModule.provideApplication receives it
        // from there.
        return DaggerAppComponent.builder().application(this).build()
    }
}
