/*
 * Builds the activity and fragment Dagger components from a shared AppComponent plus a per-screen
 * module, keeping the generated builders in one place. Each call builds a new component, so scoped
 * instances are not shared between calls.
 */
package com.cq.zfcxjw.ss.injection.helper

import com.cq.zfcxjw.ss.injection.component.AppActivityComponent
import com.cq.zfcxjw.ss.injection.component.AppFragmentComponent
import com.cq.zfcxjw.ss.injection.component.DaggerAppActivityComponent
import com.cq.zfcxjw.ss.injection.component.DaggerAppFragmentComponent
import com.dortanor.base.core.injection.component.AppComponent
import com.dortanor.base.core.injection.module.ActivityModule
import com.dortanor.base.core.injection.module.FragmentModule

class AppDiHelper {
    companion object {
        /**
         * appComponent is a required dependency, and the generated build() throws
         * IllegalStateException if it is unset; AppDiModule is not passed because Dagger creates
         * it through its no-argument constructor.
         */
        fun getActivityComponent(appComponent: AppComponent, activityModule: ActivityModule): AppActivityComponent {
            return DaggerAppActivityComponent.builder()
                .appComponent(appComponent)
                .activityModule(activityModule)
                .build()
        }

        fun getFragmentComponent(appComponent: AppComponent, fragmentModule: FragmentModule): AppFragmentComponent {
            return DaggerAppFragmentComponent.builder()
                .appComponent(appComponent)
                .fragmentModule(fragmentModule)
                .build()
        }
    }
}
