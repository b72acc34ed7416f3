/*
 * Runtime-retained Dagger scope annotation; a binding marked with it gets one instance per scoped
 * component.
 */
package com.evbefen.di.scopes

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented

@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
@Scope
annotation class ActivityScope
