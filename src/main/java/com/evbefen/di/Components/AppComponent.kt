/*
 * Declares the app-wide Dagger graph built from four modules. The builder's application() must be
 * called before build(), because AppModule needs that Application to supply the Context.
 */
package com.evbefen.di.Components

import android.app.Application

import com.evbefen.di.EvbeFenApplication
import com.evbefen.di.Modules.ActivityBuilderModule
import com.evbefen.di.Modules.AppModule
import com.evbefen.di.viewmodel.ViewModelFactoryModule

import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjector
import dagger.android.support.AndroidSupportInjectionModule

import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        AndroidSupportInjectionModule::class,
        ActivityBuilderModule::class,
        ViewModelFactoryModule::class,
        AppModule::class
    ]
)
/**
 * Root graph injected into EvbeFenApplication; Singleton bindings live as long as this
 * component.
 */
interface AppComponent : AndroidInjector<EvbeFenApplication> {
    @Component.Builder
    interface Builder {
        fun build(): AppComponent
        /**
         * BindsInstance adds the given Application to the graph as a binding, which AppModule's
         * provideApplication consumes.
         */
        @BindsInstance
        fun application(application: Application): Builder
    }
}
