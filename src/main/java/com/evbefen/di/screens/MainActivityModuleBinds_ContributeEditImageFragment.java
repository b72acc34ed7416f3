/*
 * Registers editImage's injector factory under editImage.class. The subcomponent sits inside
 * MainActivity's, so the fragment can also receive bindings scoped to that activity's graph.
 */
package com.evbefen.di.screens;

import com.evbefen.EditImage.editImage;
import com.evbefen.di.scopes.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Generated for MainActivityModuleBinds.contributeEditImageFragment: the editImage subcomponent,
 * a child of MainActivity's.
 */
@Module(subcomponents = MainActivityModuleBinds_ContributeEditImageFragment.editImageSubcomponent.class)
public abstract class MainActivityModuleBinds_ContributeEditImageFragment {
  private MainActivityModuleBinds_ContributeEditImageFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(editImage.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      editImageSubcomponent.Factory builder);

  @Subcomponent
  @FragmentScope
  public interface editImageSubcomponent extends AndroidInjector<editImage> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<editImage> {
    }
  }
}
