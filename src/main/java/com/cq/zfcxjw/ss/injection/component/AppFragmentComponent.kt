/*
 * Dagger component for fragments that depends on AppComponent for shared bindings and adds
 * FragmentModule and AppDiModule. It injects the three listed fragments, and
 * AppDiHelper.getFragmentComponent builds it.
 */
package com.cq.zfcxjw.ss.injection.component

import com.cq.zfcxjw.ss.injection.module.AppDiModule
import com.cq.zfcxjw.ss.ui.fragment.HomeFragment
import com.cq.zfcxjw.ss.ui.fragment.MessageFragment
import com.cq.zfcxjw.ss.ui.fragment.UserFragment
import com.dortanor.base.core.injection.component.AppComponent
import com.dortanor.base.core.injection.module.FragmentModule
import com.dortanor.base.core.injection.scope.FragmentScope

import dagger.Component

/**
 * FragmentScope bindings are cached for each built component, apart from any activity component.
 */
@FragmentScope
@Component(dependencies = [AppComponent::class], modules = [FragmentModule::class, AppDiModule::class])
interface AppFragmentComponent {
    fun inject(homeFragment: HomeFragment)
    fun inject(messageFragment: MessageFragment)
    fun inject(userFragment: UserFragment)
}
