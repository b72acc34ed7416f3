/*
 * Fills a BaseActivity's injected fields for Dagger. The two providers are stored when the
 * injector is built. Each injectMembers call asks each provider for one value, passes the Android
 * injector to the DaggerAppCompatActivity helper, and writes the view-model factory into the
 * activity's viewModelFactory field.
 */
package com.evbefen.Activities;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
    public final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

    public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public BaseActivity_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector<BaseActivity> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        return new BaseActivity_MembersInjector(androidInjectorProvider, viewModelFactoryProvider);
    }

    /**
     * The setter is static so that subclass injectors, such as MainActivity's, can set this
     * inherited field without holding a BaseActivity injector. The annotation names the field it
     * writes.
     */
    @InjectedFieldSignature("com.evbefen.Activities.BaseActivity.viewModelFactory")
    public static void injectViewModelFactory(BaseActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    @Override
    public void injectMembers(BaseActivity instance) {
        // Fields are set from the superclass downward: the DaggerAppCompatActivity field comes
        // first, then this class's own field.
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, this.androidInjectorProvider.get());
        injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
    }
}
