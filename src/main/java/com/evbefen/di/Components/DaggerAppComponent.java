/*
 * Builds the application's dependency graph: the Builder takes the Application, initialize wires
 * the providers, and inject(EvbeFenApplication) gives the application a dispatching injector keyed
 * by class. That injector maps FragmentQuotes, Splash_Screen and MainActivity to factories that
 * create a subcomponent per instance, and each subcomponent sets that instance's injected members.
 * The top-level map has no editImage entry; editImage is reached through the injector built inside
 * a MainActivity subcomponent, which adds it. The view-model factory and the interstitial ads
 * object sit behind DoubleCheck providers, so every activity and fragment injected here shares one
 * instance of each.
 */
package com.evbefen.di.Components;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.evbefen.Activities.BaseActivity_MembersInjector;
import com.evbefen.Activities.MainActivity;
import com.evbefen.Activities.MainActivity_MembersInjector;
import com.evbefen.Ads.InterstitialAds;
import com.evbefen.EditImage.Blur.BlurDialog;
import com.evbefen.EditImage.EditimageVMs.EditImageSharedVM;
import com.evbefen.EditImage.EditimageVMs.EditImageSharedVM_Factory;
import com.evbefen.EditImage.SaveImageToDirectory;
import com.evbefen.EditImage.editImage;
import com.evbefen.EditImage.editImage_MembersInjector;
import com.evbefen.FragmentQuotes.FragmentQuotes;
import com.evbefen.Privacy_And_Terms.ReReadPrivacyAndTerms;
import com.evbefen.SplashSreen.Splash_Screen;
import com.evbefen.ViewModels.QuotesVM;
import com.evbefen.ViewModels.QuotesVM_Factory;
import com.evbefen.ZipAndLoadAppsGallery.ZipAndLoadAppsGallery;
import com.evbefen.di.EvbeFenApplication;
import com.evbefen.di.Modules.ActivityBuilderModule_ContributeMainActivity;
import com.evbefen.di.Modules.ActivityBuilderModule_ContributeQuotesFragment;
import com.evbefen.di.Modules.ActivityBuilderModule_ContributeSplashScreen;
import com.evbefen.di.Modules.AppModule_ProvideApplicationFactory;
import com.evbefen.di.Modules.AppModule_ProvideInterstitialAdsFactory;
import com.evbefen.di.screens.MainActivityModuleBinds_ContributeEditImageFragment;
import com.evbefen.di.viewmodel.ViewModelProvideFactory;
import com.evbefen.di.viewmodel.ViewModelProvideFactory_Factory;
import com.evbefen.dialogs.SimpleTextDialog;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerAppComponent implements AppComponent {
  // Holds the Application passed to the builder and feeds provideApplicationProvider.
  public Provider<Application> applicationProvider;

  // Wrapped in DoubleCheck, so the Context from AppModule is computed once per component.
  public Provider<Context> provideApplicationProvider;

  // Built from provideApplicationProvider, so initialize must set that first; DoubleCheck keeps a
  // single shared instance.
  public Provider<InterstitialAds> provideInterstitialAdsProvider;

  // Each get returns a new factory; the factory is an inner class so the subcomponents it creates
  // can read this component's fields.
  public Provider<ActivityBuilderModule_ContributeQuotesFragment.FragmentQuotesSubcomponent.Factory> fragmentQuotesSubcomponentFactoryProvider;

  public Provider<ActivityBuilderModule_ContributeSplashScreen.Splash_ScreenSubcomponent.Factory> splash_ScreenSubcomponentFactoryProvider;

  public Provider<ActivityBuilderModule_ContributeMainActivity.MainActivitySubcomponent.Factory> mainActivitySubcomponentFactoryProvider;

  // Maps each view-model class to its provider, with two entries (QuotesVM and EditImageSharedVM),
  // and is handed to ViewModelProvideFactory.
  public Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  public Provider<ViewModelProvideFactory> viewModelProvideFactoryProvider;

  // Same ViewModelProvideFactory exposed as ViewModelProvider.Factory; DoubleCheck makes
  // MainActivity and editImage receive the same instance.
  public Provider<ViewModelProvider.Factory> bindViewModelProvider;

  // Builder.build has already rejected a null application before this runs.
  public DaggerAppComponent(Application applicationParam) {
    initialize(applicationParam);
  }

  public static AppComponent.Builder builder() {
    return new DaggerAppComponent.Builder();
  }

  // Creates a new DispatchingAndroidInjector on each call; the string-keyed map is empty, so
  // lookups go by class only.
  private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
      ) {
    // Three entries, matching the capacity of 3; the raw Provider casts let the specific factory
    // types fit the AndroidInjector.Factory value type.
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(3).put(FragmentQuotes.class, (Provider) fragmentQuotesSubcomponentFactoryProvider).put(Splash_Screen.class, (Provider) splash_ScreenSubcomponentFactoryProvider).put(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider).build();
  }

  // Order matters: the view-model map must exist before viewModelProvideFactoryProvider, and
  // applicationProvider before provideApplicationProvider before provideInterstitialAdsProvider,
  // because each create call captures the provider set just before it.
  private void initialize(final Application applicationParam) {
    this.fragmentQuotesSubcomponentFactoryProvider = new Provider<ActivityBuilderModule_ContributeQuotesFragment.FragmentQuotesSubcomponent.Factory>() {
      @Override
      public ActivityBuilderModule_ContributeQuotesFragment.FragmentQuotesSubcomponent.Factory get(
          ) {
        return new FragmentQuotesSubcomponentFactory();
      }
    };
    this.splash_ScreenSubcomponentFactoryProvider = new Provider<ActivityBuilderModule_ContributeSplashScreen.Splash_ScreenSubcomponent.Factory>() {
      @Override
      public ActivityBuilderModule_ContributeSplashScreen.Splash_ScreenSubcomponent.Factory get(
          ) {
        return new Splash_ScreenSubcomponentFactory();
      }
    };
    this.mainActivitySubcomponentFactoryProvider = new Provider<ActivityBuilderModule_ContributeMainActivity.MainActivitySubcomponent.Factory>() {
      @Override
      public ActivityBuilderModule_ContributeMainActivity.MainActivitySubcomponent.Factory get(
          ) {
        return new MainActivitySubcomponentFactory();
      }
    };
    // Sized 2 for the two view models.
    this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(2).put(QuotesVM.class, (Provider) QuotesVM_Factory.create()).put(EditImageSharedVM.class, (Provider) EditImageSharedVM_Factory.create()).build();
    this.viewModelProvideFactoryProvider = ViewModelProvideFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider);
    this.bindViewModelProvider = DoubleCheck.provider((Provider) viewModelProvideFactoryProvider);
    this.applicationProvider = InstanceFactory.create(applicationParam);
    this.provideApplicationProvider = DoubleCheck.provider(AppModule_ProvideApplicationFactory.create(applicationProvider));
    this.provideInterstitialAdsProvider = DoubleCheck.provider(AppModule_ProvideInterstitialAdsFactory.create(provideApplicationProvider));
  }

  // Sets the application's androidInjector so activities and fragments injected through the
  // application find their subcomponent factories.
  private EvbeFenApplication injectEvbeFenApplication(EvbeFenApplication instance) {
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
    return instance;
  }

  @Override
  public void inject(EvbeFenApplication application) {
    injectEvbeFenApplication(application);
  }

  // application must be called with a non-null value before build; a null argument fails in
  // application(), a missing call fails in build.
  public static final class Builder implements AppComponent.Builder {
    public Application application;

    @Override
    public DaggerAppComponent.Builder application(Application application) {
      // Throws NullPointerException on null rather than storing it.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws IllegalStateException if application() was never called.
      Preconditions.checkBuilderRequirement(application, Application.class);
      return new DaggerAppComponent(application);
    }
  }

  // Each create returns a fresh subcomponent; a null fragment throws NullPointerException.
  public final class FragmentQuotesSubcomponentFactory implements ActivityBuilderModule_ContributeQuotesFragment.FragmentQuotesSubcomponent.Factory {
    @Override
    public ActivityBuilderModule_ContributeQuotesFragment.FragmentQuotesSubcomponent create(
        FragmentQuotes quotes) {
      Preconditions.checkNotNull(quotes);
      return new FragmentQuotesSubcomponentImpl(quotes);
    }
  }

  public final class Splash_ScreenSubcomponentFactory implements ActivityBuilderModule_ContributeSplashScreen.Splash_ScreenSubcomponent.Factory {
    @Override
    public ActivityBuilderModule_ContributeSplashScreen.Splash_ScreenSubcomponent create(
        Splash_Screen screen) {
      Preconditions.checkNotNull(screen);
      return new Splash_ScreenSubcomponentImpl(screen);
    }
  }

  public final class MainActivitySubcomponentFactory implements ActivityBuilderModule_ContributeMainActivity.MainActivitySubcomponent.Factory {
    @Override
    public ActivityBuilderModule_ContributeMainActivity.MainActivitySubcomponent create(
        MainActivity activity) {
      Preconditions.checkNotNull(activity);
      return new MainActivitySubcomponentImpl(activity);
    }
  }

  // The constructor ignores the fragment; the same instance is passed again to inject.
  public final class FragmentQuotesSubcomponentImpl implements ActivityBuilderModule_ContributeQuotesFragment.FragmentQuotesSubcomponent {
    public FragmentQuotesSubcomponentImpl(FragmentQuotes quotes) {
    }

    private FragmentQuotes injectFragmentQuotes(FragmentQuotes instance) {
      // The injector given here comes from the component's three-entry map, so it holds no
      // editImage entry.
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      return instance;
    }

    @Override
    public void inject(FragmentQuotes quotes) {
      injectFragmentQuotes(quotes);
    }
  }

  public final class Splash_ScreenSubcomponentImpl implements ActivityBuilderModule_ContributeSplashScreen.Splash_ScreenSubcomponent {
    public Splash_ScreenSubcomponentImpl(Splash_Screen screen) {
    }

    private Splash_Screen injectSplash_Screen(Splash_Screen instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      return instance;
    }

    @Override
    public void inject(Splash_Screen screen) {
      injectSplash_Screen(screen);
    }
  }

  // Adds an editImage factory that belongs to this activity's subcomponent.
  public final class MainActivitySubcomponentImpl implements ActivityBuilderModule_ContributeMainActivity.MainActivitySubcomponent {
    public Provider<MainActivityModuleBinds_ContributeEditImageFragment.editImageSubcomponent.Factory> editImageSubcomponentFactoryProvider;

    public MainActivitySubcomponentImpl(MainActivity mainActivityParam) {

      initialize(mainActivityParam);

    }

    /**
     * Shadows the outer method of the same name: unqualified calls inside this class resolve here
     * and use the four-entry map.
     */
    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      // The first three entries reuse the outer component's providers; the fourth is this
      // subcomponent's own.
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(4).put(FragmentQuotes.class, (Provider) fragmentQuotesSubcomponentFactoryProvider).put(Splash_Screen.class, (Provider) splash_ScreenSubcomponentFactoryProvider).put(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider).put(editImage.class, (Provider) editImageSubcomponentFactoryProvider).build();
    }

    private void initialize(final MainActivity mainActivityParam) {
      this.editImageSubcomponentFactoryProvider = new Provider<MainActivityModuleBinds_ContributeEditImageFragment.editImageSubcomponent.Factory>() {
        @Override
        public MainActivityModuleBinds_ContributeEditImageFragment.editImageSubcomponent.Factory get(
            ) {
          return new editImageSubcomponentFactory();
        }
      };
    }

    /**
     * Sets the android injector, then the shared view-model factory, then helper objects created
     * new on every call.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.bindViewModelProvider.get());
      // A new ZipAndLoadAppsGallery per inject call, not shared between activities.
      MainActivity_MembersInjector.injectZipAndLoadAppsGallery(instance, new ZipAndLoadAppsGallery());
      MainActivity_MembersInjector.injectReReadPrivacyAndTerms(instance, new ReReadPrivacyAndTerms());
      MainActivity_MembersInjector.injectSimpleTextDialog(instance, new SimpleTextDialog());
      return instance;
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    public final class editImageSubcomponentFactory implements MainActivityModuleBinds_ContributeEditImageFragment.editImageSubcomponent.Factory {
      @Override
      public MainActivityModuleBinds_ContributeEditImageFragment.editImageSubcomponent create(
          editImage image) {
        Preconditions.checkNotNull(image);
        return new editImageSubcomponentImpl(image);
      }
    }

    /**
     * The constructor ignores the fragment; inject receives it again.
     */
    public final class editImageSubcomponentImpl implements MainActivityModuleBinds_ContributeEditImageFragment.editImageSubcomponent {
      public editImageSubcomponentImpl(editImage image) {
      }

      private editImage injecteditImage(editImage instance) {
        // Uses MainActivity's injector, so fragments nested under editImage see the same four
        // entries.
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfObject());
        // Shared ads object from the root component; the first get builds it through AppModule
        // with the Application context.
        editImage_MembersInjector.injectMInterstitialAd(instance, DaggerAppComponent.this.provideInterstitialAdsProvider.get());
        editImage_MembersInjector.injectBlurDialog(instance, new BlurDialog());
        editImage_MembersInjector.injectSaveImageToDirectory(instance, new SaveImageToDirectory());
        // Same factory instance MainActivity received, since DoubleCheck caches it.
        editImage_MembersInjector.injectViewModelProvider(instance, DaggerAppComponent.this.bindViewModelProvider.get());
        return instance;
      }

      @Override
      public void inject(editImage image) {
        injecteditImage(image);
      }
    }
  }
}
