package com.dortanor.base.core.injection.scope

import javax.inject.Scope

/**
 * 描述: bindings that live as long as one activity component
 */
@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope
