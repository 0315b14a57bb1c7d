/*
 * Hands a ProjectLocationEditActivity its ProjectLocationEditPresenter by member injection: the
 * constructor and create only store the provider, and the presenter is resolved once per
 * injectMembers call and then passed to the base-activity injection helper.
 */
package com.cq.zfcxjw.ss.ui.activity;

import com.cq.zfcxjw.ss.presenter.ProjectLocationEditPresenter;
import com.dortanor.base.core.ui.activity.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProjectLocationEditActivity_MembersInjector implements MembersInjector<ProjectLocationEditActivity> {
  private final Provider<ProjectLocationEditPresenter> presenterProvider;

  public ProjectLocationEditActivity_MembersInjector(
      Provider<ProjectLocationEditPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ProjectLocationEditActivity> create(
      Provider<ProjectLocationEditPresenter> presenterProvider) {
    return new ProjectLocationEditActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ProjectLocationEditActivity instance) {
    // The instance must already exist, since this step only sets its presenter and constructs
    // nothing else.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
