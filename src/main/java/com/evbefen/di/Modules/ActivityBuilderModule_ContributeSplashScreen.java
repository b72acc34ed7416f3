/*
 * Maps Splash_Screen.class to its subcomponent factory, so injecting the splash activity resolves
 * its dependencies from the parent graph alone.
 */
package com.evbefen.di.Modules;

import com.evbefen.SplashSreen.Splash_Screen;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Generated for ActivityBuilderModule.contributeSplashScreen: the unscoped subcomponent that
 * injects Splash_Screen.
 */
@Module(subcomponents = ActivityBuilderModule_ContributeSplashScreen.Splash_ScreenSubcomponent.class)
public abstract class ActivityBuilderModule_ContributeSplashScreen {
  private ActivityBuilderModule_ContributeSplashScreen() {
  }

  @Binds
  @IntoMap
  @ClassKey(Splash_Screen.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      Splash_ScreenSubcomponent.Factory builder);

  /**
   * No modules are installed, so Splash_Screen can get only bindings its parent exposes, and
   * nothing is cached per activity.
   */
  @Subcomponent
  public interface Splash_ScreenSubcomponent extends AndroidInjector<Splash_Screen> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<Splash_Screen> {
    }
  }
}
