/*
 * Injects presenters into the app's home, user and message fragments. Each inject call builds a
 * new chain: AppComponent's Retrofit instance goes through AppDiModule to make AppApis, an
 * AppRetrofitHelper wraps it, a new presenter takes the helper, and BaseFragment_MembersInjector
 * stores the presenter on the fragment. No presenter or helper is kept between calls. The
 * component is made through Builder, which requires an AppComponent.
 */
package com.cq.zfcxjw.ss.injection.component;

import com.cq.zfcxjw.ss.data.net.AppApis;
import com.cq.zfcxjw.ss.data.net.AppRetrofitHelper;
import com.cq.zfcxjw.ss.injection.module.AppDiModule;
import com.cq.zfcxjw.ss.injection.module.AppDiModule_ProvideServiceFactory;
import com.cq.zfcxjw.ss.presenter.HomePresenter;
import com.cq.zfcxjw.ss.presenter.MessagePresenter;
import com.cq.zfcxjw.ss.presenter.UserPresenter;
import com.cq.zfcxjw.ss.ui.fragment.HomeFragment;
import com.cq.zfcxjw.ss.ui.fragment.MessageFragment;
import com.cq.zfcxjw.ss.ui.fragment.UserFragment;
import com.dortanor.base.core.injection.component.AppComponent;
import com.dortanor.base.core.injection.module.FragmentModule;
import com.dortanor.base.core.ui.fragment.BaseFragment_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerAppFragmentComponent implements AppFragmentComponent {
  private AppDiModule appDiModule;

  private AppComponent appComponent;

  private AppApis getAppApis() {
    // Gets a fresh Retrofit instance from AppComponent on every call. A null result throws a
    // NullPointerException with this message instead of being passed on to AppDiModule.
    return AppDiModule_ProvideServiceFactory.proxyProvideService(appDiModule, Preconditions.checkNotNull(appComponent.provideRetrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private AppRetrofitHelper getAppRetrofitHelper() {
    return new AppRetrofitHelper(getAppApis());
  }

  private HomePresenter getHomePresenter() {
    return new HomePresenter(getAppRetrofitHelper());
  }

  private HomeFragment injectHomeFragment(HomeFragment instance) {
    // Sets the fragment's presenter field to a presenter made just for this call, with its own
    // helper.
    BaseFragment_MembersInjector.injectMPresenter(instance, getHomePresenter());
    return instance;
  }

  private UserPresenter getUserPresenter() {
    return new UserPresenter(getAppRetrofitHelper());
  }

  private UserFragment injectUserFragment(UserFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, getUserPresenter());
    return instance;
  }

  private MessagePresenter getMessagePresenter() {
    return new MessagePresenter(getAppRetrofitHelper());
  }

  private MessageFragment injectMessageFragment(MessageFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, getMessagePresenter());
    return instance;
  }

  /**
   * Called only from Builder.build, once appComponent is known to be set and appDiModule has a
   * value.
   */
  private DaggerAppFragmentComponent(Builder builder) {
    this.appDiModule = builder.appDiModule;
    this.appComponent = builder.appComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(HomeFragment fragment) {
    injectHomeFragment(fragment);
  }

  @Override
  public void inject(UserFragment fragment) {
    injectUserFragment(fragment);
  }

  @Override
  public void inject(MessageFragment fragment) {
    injectMessageFragment(fragment);
  }

  public static final class Builder {
    private AppDiModule appDiModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * AppDiModule falls back to a new default instance, but AppComponent must be supplied. Without
     * it build throws IllegalStateException, because nothing else can provide the Retrofit
     * instance.
     */
    public AppFragmentComponent build() {
      if (appDiModule == null) {
        this.appDiModule = new AppDiModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppFragmentComponent(this);
    }

    @Deprecated
    public Builder fragmentModule(FragmentModule fragmentModule) {
      Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // Null is refused here with a NullPointerException, and appDiModule below rejects null in
      // the same way.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder appDiModule(AppDiModule appDiModule) {
      this.appDiModule = Preconditions.checkNotNull(appDiModule);
      return this;
    }
  }
}
