/*
 * Fills a map from ViewModel class to provider, with ViewModelKey supplying each key, for
 * ViewModelProvideFactory to create QuotesVM and EditImageSharedVM. It also binds that factory as
 * the graph's ViewModelProvider.Factory.
 */
package com.evbefen.di.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.evbefen.EditImage.EditimageVMs.EditImageSharedVM
import com.evbefen.ViewModels.QuotesVM

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

import javax.inject.Singleton

@Module
abstract class ViewModelFactoryModule {

    @Binds
    @IntoMap
    @ViewModelKey(QuotesVM::class)
    abstract fun bindQutoeViewModel(quotesVM: QuotesVM): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(EditImageSharedVM::class)
    abstract fun bindEditImageSharedVM(editImageSharedVM: EditImageSharedVM): ViewModel

    /**
     * Singleton makes every injection site share one factory and its provider map.
     */
    @Binds
    @Singleton
    abstract fun bindViewModelProvider(providerFactory: ViewModelProvideFactory): ViewModelProvider.Factory
}
