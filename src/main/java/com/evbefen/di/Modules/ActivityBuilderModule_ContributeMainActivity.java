/*
 * Puts the factory for MainActivity's injector subcomponent into dagger-android's class-keyed map,
 * so that injecting a MainActivity looks its factory up by class. Because the subcomponent
 * installs MainActivityModuleBinds, the bindings there exist only inside this activity's graph.
 */
package com.evbefen.di.Modules;

import com.evbefen.Activities.MainActivity;
import com.evbefen.di.screens.MainActivityModuleBinds;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Generated for ActivityBuilderModule.contributeMainActivity: the activity subcomponent carries
 * MainActivityModuleBinds, so editImage is injected as its child.
 */
@Module(subcomponents = ActivityBuilderModule_ContributeMainActivity.MainActivitySubcomponent.class)
public abstract class ActivityBuilderModule_ContributeMainActivity {
  /**
   * The private constructor keeps the class from being instantiated; only its abstract
   * declarations matter to Dagger.
   */
  private ActivityBuilderModule_ContributeMainActivity() {
  }

  /**
   * Dagger rejects a second map entry under MainActivity.class when the graph is built.
   */
  @Binds
  @IntoMap
  @ClassKey(MainActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MainActivitySubcomponent.Factory builder);

  @Subcomponent(modules = MainActivityModuleBinds.class)
  public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MainActivity> {
    }
  }
}
