/*
 * Contributes the editImage fragment injector inside MainActivity's subcomponent, so that fragment
 * can reach the activity's bindings.
 */
package com.evbefen.di.screens

import com.evbefen.EditImage.editImage
import com.evbefen.di.scopes.FragmentScope

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class MainActivityModuleBinds {
    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeEditImageFragment(): editImage
}
