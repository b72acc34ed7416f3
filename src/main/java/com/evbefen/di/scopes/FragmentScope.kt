/*
 * Runtime-retained Dagger scope annotation, applied to the fragment injectors in
 * ActivityBuilderModule and MainActivityModuleBinds.
 */
package com.evbefen.di.scopes

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented

@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
@Scope
annotation class FragmentScope
