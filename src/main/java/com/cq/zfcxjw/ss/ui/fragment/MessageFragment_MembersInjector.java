/*
 * Supplies a MessageFragment with a MessagePresenter by Dagger member injection: the stored
 * provider is resolved in injectMembers and passed to
 * BaseFragment_MembersInjector.injectMPresenter.
 */
package com.cq.zfcxjw.ss.ui.fragment;

import com.cq.zfcxjw.ss.presenter.MessagePresenter;
import com.dortanor.base.core.ui.fragment.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageFragment_MembersInjector implements MembersInjector<MessageFragment> {
  private final Provider<MessagePresenter> presenterProvider;

  public MessageFragment_MembersInjector(Provider<MessagePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MessageFragment> create(
      Provider<MessagePresenter> presenterProvider) {
    return new MessageFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MessageFragment instance) {
    // Injection needs an existing fragment instance, and the presenter is obtained only at this
    // point, never in the constructor.
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
