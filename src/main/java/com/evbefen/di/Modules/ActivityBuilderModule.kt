/*
 * Generates Dagger subcomponent injectors for the quotes fragment, the main activity and the
 * splash screen.
 */
package com.evbefen.di.Modules

import com.evbefen.Activities.MainActivity
import com.evbefen.FragmentQuotes.FragmentQuotes
import com.evbefen.SplashSreen.Splash_Screen
import com.evbefen.di.scopes.FragmentScope
import com.evbefen.di.screens.MainActivityModuleBinds

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module()
abstract class ActivityBuilderModule {

    @FragmentScope
    @ContributesAndroidInjector()
    abstract fun contributeQuotesFragment(): FragmentQuotes

    /**
     * Only this subcomponent installs MainActivityModuleBinds, so the editImage injector is a
     * child of MainActivity's injector.
     */
    @ContributesAndroidInjector(
        modules = [MainActivityModuleBinds::class]
    )
    abstract fun contributeMainActivity(): MainActivity

    @ContributesAndroidInjector
    abstract fun contributeSplashScreen(): Splash_Screen

}
