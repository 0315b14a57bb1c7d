package com.dortanor.base.core.injection.scope

import javax.inject.Scope

/**
 * 描述: bindings that live as long as one fragment component
 */
@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class FragmentScope
