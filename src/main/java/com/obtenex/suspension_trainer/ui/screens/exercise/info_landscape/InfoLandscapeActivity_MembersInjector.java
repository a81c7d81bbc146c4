/*
 * injectMembers reads one presenter from mPresenterProvider and writes it into the activity's
 * mPresenter field through the static injectMPresenter. Component code can also call
 * injectMPresenter directly. The field therefore cannot be private, and each injection asks the
 * provider again.
 */
package com.obtenex.suspension_trainer.ui.screens.exercise.info_landscape;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Copies the injected mPresenter into a InfoLandscapeActivity, since the framework creates it rather than Dagger.
 */
public final class InfoLandscapeActivity_MembersInjector implements MembersInjector<InfoLandscapeActivity> {
  private final Provider<InfoLandscapeContract.Presenter> mPresenterProvider;

  public InfoLandscapeActivity_MembersInjector(Provider<InfoLandscapeContract.Presenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<InfoLandscapeActivity> create(Provider<InfoLandscapeContract.Presenter> mPresenterProvider) {
    return new InfoLandscapeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(InfoLandscapeActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(InfoLandscapeActivity instance, InfoLandscapeContract.Presenter mPresenter) {
    // A plain field write with no null check; the activity sees the presenter only after this has
    // run.
    instance.mPresenter = mPresenter;
  }
}
