/*
 * Sets the workout list presenter on a BeatsWorkoutFragment after construction. injectMembers
 * fetches a presenter from the provider and passes it to the static setter.
 */
package com.obtenex.suspension_trainer.ui.screens.beats.workout;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the fragment's presenter field, asking the provider once per injection.
 */
public final class BeatsWorkoutFragment_MembersInjector implements MembersInjector<BeatsWorkoutFragment> {
  private final Provider<BeatsWorkoutPresenter> mPresenterProvider;

  public BeatsWorkoutFragment_MembersInjector(
      Provider<BeatsWorkoutPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BeatsWorkoutFragment> create(
      Provider<BeatsWorkoutPresenter> mPresenterProvider) {
    return new BeatsWorkoutFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BeatsWorkoutFragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(BeatsWorkoutFragment instance,
      BeatsWorkoutPresenter mPresenter) {
    // Plain field assignment, which requires mPresenter to be non-private and non-final in the
    // fragment.
    instance.mPresenter = mPresenter;
  }
}
