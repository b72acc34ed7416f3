/*
 * Supplies ViewModelProvideFactory to the graph by handing it a map from each ViewModel class to
 * its provider. Because the map's values are Providers, a view model is built only when the
 * factory asks for one, not when the map is read.
 */
package com.evbefen.di.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

/**
 * Builds a new ViewModelProvideFactory on every get() from the map of ViewModel providers.
 */
public final class ViewModelProvideFactory_Factory implements Factory<ViewModelProvideFactory> {
  public final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

  public ViewModelProvideFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    this.creatorsProvider = creatorsProvider;
  }

  @Override
  public ViewModelProvideFactory get() {
    return newInstance(creatorsProvider.get());
  }

  public static ViewModelProvideFactory_Factory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    return new ViewModelProvideFactory_Factory(creatorsProvider);
  }

  /**
   * This static helper lets a component that already holds the map build the factory directly,
   * without a ViewModelProvideFactory_Factory object.
   */
  public static ViewModelProvideFactory newInstance(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
    return new ViewModelProvideFactory(creators);
  }
}
