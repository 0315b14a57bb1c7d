/*
 * Injects presenters into the app's activities. Each inject call builds a new chain: AppComponent
 * supplies the Retrofit instance, AppDiModule turns it into AppApis, an AppRetrofitHelper wraps
 * that, a new presenter takes the helper, and BaseActivity_MembersInjector stores the presenter on
 * the activity. The component keeps only the module and AppComponent, so every injection gets its
 * own presenter and helper. It can be made only through Builder, which requires an AppComponent
 * and fills in a default AppDiModule.
 */
package com.cq.zfcxjw.ss.injection.component;

import com.cq.zfcxjw.ss.data.net.AppApis;
import com.cq.zfcxjw.ss.data.net.AppRetrofitHelper;
import com.cq.zfcxjw.ss.injection.module.AppDiModule;
import com.cq.zfcxjw.ss.injection.module.AppDiModule_ProvideServiceFactory;
import com.cq.zfcxjw.ss.presenter.FindPasswordPresenter;
import com.cq.zfcxjw.ss.presenter.LoginPresenter;
import com.cq.zfcxjw.ss.presenter.MainPresenter;
import com.cq.zfcxjw.ss.presenter.MessageDetailPresenter;
import com.cq.zfcxjw.ss.presenter.ProjectLocationEditPresenter;
import com.cq.zfcxjw.ss.presenter.ProjectLocationPresenter;
import com.cq.zfcxjw.ss.presenter.RegisterPresenter;
import com.cq.zfcxjw.ss.presenter.SplashPresenter;
import com.cq.zfcxjw.ss.ui.activity.AboutActivity;
import com.cq.zfcxjw.ss.ui.activity.FindPasswordActivity;
import com.cq.zfcxjw.ss.ui.activity.LoginActivity;
import com.cq.zfcxjw.ss.ui.activity.MainActivity;
import com.cq.zfcxjw.ss.ui.activity.MessageDetailActivity;
import com.cq.zfcxjw.ss.ui.activity.ProjectLocationActivity;
import com.cq.zfcxjw.ss.ui.activity.ProjectLocationEditActivity;
import com.cq.zfcxjw.ss.ui.activity.RegisterActivity;
import com.cq.zfcxjw.ss.ui.activity.SplashActivity;
import com.dortanor.base.core.injection.component.AppComponent;
import com.dortanor.base.core.injection.module.ActivityModule;
import com.dortanor.base.core.ui.activity.BaseActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerAppActivityComponent implements AppActivityComponent {
  private AppDiModule appDiModule;

  private AppComponent appComponent;

  private AppApis getAppApis() {
    // Asks AppComponent for the Retrofit instance on every call. If it returns null, a
    // NullPointerException with the message below is thrown, so the null never reaches
    // AppDiModule.
    return AppDiModule_ProvideServiceFactory.proxyProvideService(appDiModule, Preconditions.checkNotNull(appComponent.provideRetrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private AppRetrofitHelper getAppRetrofitHelper() {
    // Makes a new helper on every call, so each presenter built below holds its own
    // AppRetrofitHelper.
    return new AppRetrofitHelper(getAppApis());
  }

  private SplashPresenter getSplashPresenter() {
    return new SplashPresenter(getAppRetrofitHelper());
  }

  private SplashActivity injectSplashActivity(SplashActivity instance) {
    // Stores the new SplashPresenter in the activity's presenter field. Each inject method below
    // does the same step for its own activity and presenter type.
    BaseActivity_MembersInjector.injectMPresenter(instance, getSplashPresenter());
    return instance;
  }

  private LoginPresenter getLoginPresenter() {
    return new LoginPresenter(getAppRetrofitHelper());
  }

  private LoginActivity injectLoginActivity(LoginActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getLoginPresenter());
    return instance;
  }

  private MainPresenter getMainPresenter() {
    return new MainPresenter(getAppRetrofitHelper());
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getMainPresenter());
    return instance;
  }

  private MessageDetailPresenter getMessageDetailPresenter() {
    return new MessageDetailPresenter(getAppRetrofitHelper());
  }

  private MessageDetailActivity injectMessageDetailActivity(MessageDetailActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getMessageDetailPresenter());
    return instance;
  }

  private RegisterPresenter getRegisterPresenter() {
    return new RegisterPresenter(getAppRetrofitHelper());
  }

  private RegisterActivity injectRegisterActivity(RegisterActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getRegisterPresenter());
    return instance;
  }

  private FindPasswordPresenter getFindPasswordPresenter() {
    return new FindPasswordPresenter(getAppRetrofitHelper());
  }

  private FindPasswordActivity injectFindPasswordActivity(FindPasswordActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getFindPasswordPresenter());
    return instance;
  }

  private ProjectLocationPresenter getProjectLocationPresenter() {
    return new ProjectLocationPresenter(getAppRetrofitHelper());
  }

  private ProjectLocationActivity injectProjectLocationActivity(ProjectLocationActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getProjectLocationPresenter());
    return instance;
  }

  private ProjectLocationEditPresenter getProjectLocationEditPresenter() {
    return new ProjectLocationEditPresenter(getAppRetrofitHelper());
  }

  private ProjectLocationEditActivity injectProjectLocationEditActivity(ProjectLocationEditActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getProjectLocationEditPresenter());
    return instance;
  }

  /**
   * Only Builder.build calls this, and only after it has checked that appComponent is set and has
   * supplied an AppDiModule.
   */
  private DaggerAppActivityComponent(Builder builder) {
    this.appDiModule = builder.appDiModule;
    this.appComponent = builder.appComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(SplashActivity activity) {
    // Java chooses the overload by the argument's declared type, so the activity must be passed as
    // its own class to get its matching presenter.
    injectSplashActivity(activity);
  }

  @Override
  public void inject(LoginActivity activity) {
    injectLoginActivity(activity);
  }

  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  @Override
  public void inject(MessageDetailActivity activity) {
    injectMessageDetailActivity(activity);
  }

  @Override
  public void inject(RegisterActivity activity) {
    injectRegisterActivity(activity);
  }

  @Override
  public void inject(FindPasswordActivity activity) {
    injectFindPasswordActivity(activity);
  }

  @Override
  public void inject(ProjectLocationActivity activity) {
    injectProjectLocationActivity(activity);
  }

  @Override
  public void inject(ProjectLocationEditActivity activity) {
    injectProjectLocationEditActivity(activity);
  }

  @Override
  public void inject(AboutActivity activity) {
  	// This component does not support injecting AboutActivity
  }

  public static final class Builder {
    private AppDiModule appDiModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * A missing AppDiModule is replaced by a new default one. A missing AppComponent cannot be
     * replaced, because it alone supplies the Retrofit instance, so build throws
     * IllegalStateException naming the AppComponent class.
     */
    public AppActivityComponent build() {
      if (appDiModule == null) {
        this.appDiModule = new AppDiModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppActivityComponent(this);
    }

    @Deprecated
    public Builder activityModule(ActivityModule activityModule) {
      Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null argument fails here at once with a NullPointerException, before build ever checks.
      // appDiModule below rejects null in the same way.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder appDiModule(AppDiModule appDiModule) {
      this.appDiModule = Preconditions.checkNotNull(appDiModule);
      return this;
    }
  }
}
