/*
 * Wires a MessageDetailPresenter into a MessageDetailActivity that already exists: the injector
 * only stores a provider, and injectMembers resolves it and hands the assignment to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.cq.zfcxjw.ss.ui.activity;

import com.cq.zfcxjw.ss.presenter.MessageDetailPresenter;
import com.dortanor.base.core.ui.activity.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageDetailActivity_MembersInjector implements MembersInjector<MessageDetailActivity> {
  private final Provider<MessageDetailPresenter> presenterProvider;

  public MessageDetailActivity_MembersInjector(
      Provider<MessageDetailPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MessageDetailActivity> create(
      Provider<MessageDetailPresenter> presenterProvider) {
    return new MessageDetailActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MessageDetailActivity instance) {
    // Resolving here rather than in the constructor puts off presenter creation until an activity
    // instance is actually injected.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
