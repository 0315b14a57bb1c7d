/*
 * Dagger module that supplies the fragment given at construction, bound under FragmentScope so a
 * fragment component reuses that one instance.
 */
package com.dortanor.base.core.injection.module

import androidx.fragment.app.Fragment
import com.dortanor.base.core.injection.scope.FragmentScope
import dagger.Module
import dagger.Provides

/**
 * 描述: FragmentModule,提供fragment对象
 */

@Module
class FragmentModule(private val fragment: Fragment) {

    @FragmentScope
    @Provides
    fun provideFragment(): Fragment {
        return fragment
    }

}
