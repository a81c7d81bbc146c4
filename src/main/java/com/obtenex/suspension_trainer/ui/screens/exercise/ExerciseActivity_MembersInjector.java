/*
 * Writes a presenter into an ExerciseActivity field. injectMembers draws the presenter from the
 * stored provider, while the static injectMPresenter takes one already made, which is how the
 * exercise component calls it.
 */
package com.obtenex.suspension_trainer.ui.screens.exercise;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Copies the injected mPresenter into a ExerciseActivity, since the framework creates it rather than Dagger.
 */
public final class ExerciseActivity_MembersInjector implements MembersInjector<ExerciseActivity> {
  private final Provider<ExerciseContract.Presenter> mPresenterProvider;

  public ExerciseActivity_MembersInjector(Provider<ExerciseContract.Presenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ExerciseActivity> create(Provider<ExerciseContract.Presenter> mPresenterProvider) {
    return new ExerciseActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ExerciseActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(ExerciseActivity instance, ExerciseContract.Presenter mPresenter) {
    // The field is package-private, so this class, in the same package, can set it directly.
    instance.mPresenter = mPresenter;
  }
}
