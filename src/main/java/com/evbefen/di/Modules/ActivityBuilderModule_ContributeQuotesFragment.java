/*
 * Adds FragmentQuotes's injector factory to the class-keyed map that dagger-android consults when
 * the fragment asks to be injected. The subcomponent installs no modules, so every dependency
 * comes from its parent component.
 */
package com.evbefen.di.Modules;

import com.evbefen.FragmentQuotes.FragmentQuotes;
import com.evbefen.di.scopes.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Generated for ActivityBuilderModule.contributeQuotesFragment: the subcomponent that injects
 * FragmentQuotes, registered in the app-level injector map under FragmentQuotes.class.
 */
@Module(subcomponents = ActivityBuilderModule_ContributeQuotesFragment.FragmentQuotesSubcomponent.class)
public abstract class ActivityBuilderModule_ContributeQuotesFragment {
  private ActivityBuilderModule_ContributeQuotesFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(FragmentQuotes.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FragmentQuotesSubcomponent.Factory builder);

  @Subcomponent
  @FragmentScope
  public interface FragmentQuotesSubcomponent extends AndroidInjector<FragmentQuotes> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FragmentQuotes> {
    }
  }
}
