/*
 * Fills a MainActivity's injected fields from five providers held since construction.
 * injectMembers first sets the fields MainActivity inherits, using the static setters of
 * DaggerAppCompatActivity's and BaseActivity's injectors. It then sets the activity's own
 * ZipAndLoadAppsGallery, ReReadPrivacyAndTerms and SimpleTextDialog fields through this class's
 * static setters. Every provider is asked exactly once per injectMembers call, in the order the
 * calls are written.
 */
package com.evbefen.Activities;

import androidx.lifecycle.ViewModelProvider;

import com.evbefen.Privacy_And_Terms.ReReadPrivacyAndTerms;
import com.evbefen.ZipAndLoadAppsGallery.ZipAndLoadAppsGallery;
import com.evbefen.dialogs.SimpleTextDialog;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
    public final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

    public final Provider<ReReadPrivacyAndTerms> reReadPrivacyAndTermsProvider;

    public final Provider<SimpleTextDialog> simpleTextDialogProvider;

    public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public final Provider<ZipAndLoadAppsGallery> zipAndLoadAppsGalleryProvider;

    /**
     * The parameter order differs from the order the fields are declared in. Both this constructor
     * and create take the same order, so providers must be passed by position in this order and
     * not in field order.
     */
    public MainActivity_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<ZipAndLoadAppsGallery> zipAndLoadAppsGalleryProvider, Provider<ReReadPrivacyAndTerms> reReadPrivacyAndTermsProvider, Provider<SimpleTextDialog> simpleTextDialogProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.zipAndLoadAppsGalleryProvider = zipAndLoadAppsGalleryProvider;
        this.reReadPrivacyAndTermsProvider = reReadPrivacyAndTermsProvider;
        this.simpleTextDialogProvider = simpleTextDialogProvider;
    }

    /**
     * This only wraps the providers; no provider is asked for a value until injectMembers runs.
     */
    public static MembersInjector<MainActivity> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<ZipAndLoadAppsGallery> zipAndLoadAppsGalleryProvider, Provider<ReReadPrivacyAndTerms> reReadPrivacyAndTermsProvider, Provider<SimpleTextDialog> simpleTextDialogProvider) {
        return new MainActivity_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, zipAndLoadAppsGalleryProvider, reReadPrivacyAndTermsProvider, simpleTextDialogProvider);
    }

    @InjectedFieldSignature("com.evbefen.Activities.MainActivity.reReadPrivacyAndTerms")
    public static void injectReReadPrivacyAndTerms(MainActivity instance, ReReadPrivacyAndTerms reReadPrivacyAndTerms) {
        instance.reReadPrivacyAndTerms = reReadPrivacyAndTerms;
    }

    /**
     * The target field is named SimpleTextDialog, the same as its type, and the annotation string
     * spells it that way.
     */
    @InjectedFieldSignature("com.evbefen.Activities.MainActivity.SimpleTextDialog")
    public static void injectSimpleTextDialog(MainActivity instance, SimpleTextDialog simpleTextDialog) {
        instance.SimpleTextDialog = simpleTextDialog;
    }

    @InjectedFieldSignature("com.evbefen.Activities.MainActivity.zipAndLoadAppsGallery")
    public static void injectZipAndLoadAppsGallery(MainActivity instance, ZipAndLoadAppsGallery zipAndLoadAppsGallery) {
        instance.zipAndLoadAppsGallery = zipAndLoadAppsGallery;
    }

    /**
     * The inherited fields are set before MainActivity's own, so the activity's injected state is
     * complete only after this call returns.
     */
    @Override
    public void injectMembers(MainActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, this.androidInjectorProvider.get());
        // This calls BaseActivity's setter because the viewModelFactory field belongs to
        // BaseActivity, which keeps that one field write in a single place for both injectors.
        BaseActivity_MembersInjector.injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
        injectZipAndLoadAppsGallery(instance, this.zipAndLoadAppsGalleryProvider.get());
        injectReReadPrivacyAndTerms(instance, this.reReadPrivacyAndTermsProvider.get());
        injectSimpleTextDialog(instance, this.simpleTextDialogProvider.get());
    }
}
