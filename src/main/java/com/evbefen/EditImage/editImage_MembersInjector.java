/*
 * Fills an editImage's injected fields from five providers held since construction. The Android
 * injector is passed to the DaggerFragment helper, and not the activity helper used by the
 * activity injectors. The interstitial ad, blur dialog, image saver and view-model factory are
 * then written directly into editImage's fields through the static setters. Each injectMembers
 * call asks every provider exactly once, in the order written, so each call receives whatever its
 * providers return at that moment.
 */
package com.evbefen.EditImage;

import androidx.lifecycle.ViewModelProvider;

import com.evbefen.Ads.InterstitialAds;
import com.evbefen.EditImage.Blur.BlurDialog;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class editImage_MembersInjector implements MembersInjector<editImage> {
    public final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

    public final Provider<BlurDialog> blurDialogProvider;

    public final Provider<InterstitialAds> mInterstitialAdProvider;

    public final Provider<SaveImageToDirectory> saveImageToDirectoryProvider;

    /**
     * Despite its name, this provider supplies a ViewModelProvider.Factory, and not a
     * ViewModelProvider.
     */
    public final Provider<ViewModelProvider.Factory> viewModelProvider;

    /**
     * Constructor parameters come in a different order from the field declarations. create uses
     * this same order, so providers must be passed by position in this order.
     */
    public editImage_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<InterstitialAds> mInterstitialAdProvider, Provider<BlurDialog> blurDialogProvider, Provider<SaveImageToDirectory> saveImageToDirectoryProvider, Provider<ViewModelProvider.Factory> viewModelProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.mInterstitialAdProvider = mInterstitialAdProvider;
        this.blurDialogProvider = blurDialogProvider;
        this.saveImageToDirectoryProvider = saveImageToDirectoryProvider;
        this.viewModelProvider = viewModelProvider;
    }

    public static MembersInjector<editImage> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<InterstitialAds> mInterstitialAdProvider, Provider<BlurDialog> blurDialogProvider, Provider<SaveImageToDirectory> saveImageToDirectoryProvider, Provider<ViewModelProvider.Factory> viewModelProvider) {
        return new editImage_MembersInjector(androidInjectorProvider, mInterstitialAdProvider, blurDialogProvider, saveImageToDirectoryProvider, viewModelProvider);
    }

    @InjectedFieldSignature("com.evbefen.EditImage.editImage.blurDialog")
    public static void injectBlurDialog(editImage instance, BlurDialog blurDialog) {
        instance.blurDialog = blurDialog;
    }

    /**
     * The setter's name keeps the m prefix of the mInterstitialAd field it writes.
     */
    @InjectedFieldSignature("com.evbefen.EditImage.editImage.mInterstitialAd")
    public static void injectMInterstitialAd(editImage instance, InterstitialAds interstitialAds) {
        instance.mInterstitialAd = interstitialAds;
    }

    @InjectedFieldSignature("com.evbefen.EditImage.editImage.saveImageToDirectory")
    public static void injectSaveImageToDirectory(editImage instance, SaveImageToDirectory saveImageToDirectory) {
        instance.saveImageToDirectory = saveImageToDirectory;
    }

    /**
     * The target field on editImage is also named viewModelProvider, but it receives a factory.
     */
    @InjectedFieldSignature("com.evbefen.EditImage.editImage.viewModelProvider")
    public static void injectViewModelProvider(editImage instance, ViewModelProvider.Factory factory) {
        instance.viewModelProvider = factory;
    }

    @Override
    public void injectMembers(editImage instance) {
        // The inherited Android injector field is set first, before any of the fragment's own
        // fields.
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, this.androidInjectorProvider.get());
        injectMInterstitialAd(instance, this.mInterstitialAdProvider.get());
        injectBlurDialog(instance, this.blurDialogProvider.get());
        injectSaveImageToDirectory(instance, this.saveImageToDirectoryProvider.get());
        injectViewModelProvider(instance, this.viewModelProvider.get());
    }
}
