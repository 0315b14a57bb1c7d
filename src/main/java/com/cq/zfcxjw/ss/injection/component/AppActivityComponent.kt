/*
 * Dagger component for activities that builds on the bindings exposed by AppComponent and adds
 * ActivityModule and AppDiModule. It then fills the injected fields of each listed activity.
 * Callers get one from AppDiHelper.getActivityComponent and call the inject overload that matches
 * their activity.
 */
package com.cq.zfcxjw.ss.injection.component

import com.cq.zfcxjw.ss.injection.module.AppDiModule
import com.cq.zfcxjw.ss.ui.activity.AboutActivity
import com.cq.zfcxjw.ss.ui.activity.FindPasswordActivity
import com.cq.zfcxjw.ss.ui.activity.LoginActivity
import com.cq.zfcxjw.ss.ui.activity.MainActivity
import com.cq.zfcxjw.ss.ui.activity.MessageDetailActivity
import com.cq.zfcxjw.ss.ui.activity.ProjectLocationActivity
import com.cq.zfcxjw.ss.ui.activity.ProjectLocationEditActivity
import com.cq.zfcxjw.ss.ui.activity.RegisterActivity
import com.cq.zfcxjw.ss.ui.activity.SplashActivity
import com.dortanor.base.core.injection.component.AppComponent
import com.dortanor.base.core.injection.module.ActivityModule
import com.dortanor.base.core.injection.scope.ActivityScope

import dagger.Component

/**
 * ActivityScope bindings are cached for each built component instance, so two components built
 * separately do not share scoped objects.
 */
@ActivityScope
@Component(dependencies = [AppComponent::class], modules = [ActivityModule::class, AppDiModule::class])
interface AppActivityComponent{
    /**
     * Dagger picks the overload by the argument's static type, so a subclass passed as one of
     * these types gets only that type's members injected.
     */
    fun inject(mainActivity : MainActivity)
    fun inject(splashActivity: SplashActivity)
    fun inject(loginActivity: LoginActivity)
    fun inject(findPasswordActivity: FindPasswordActivity)
    fun inject(registerActivity: RegisterActivity)
    fun inject(aboutActivity: AboutActivity)
    fun inject(messageDetailActivity: MessageDetailActivity)
    fun inject(projectLocationEditActivity: ProjectLocationEditActivity)
    fun inject(projectLocationActivity: ProjectLocationActivity)
}
