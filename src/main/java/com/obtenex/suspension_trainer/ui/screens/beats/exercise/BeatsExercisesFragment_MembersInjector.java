/*
 * Sets the presenter on a BeatsExercisesFragment that the system has already created. The static
 * setter is shared by injectMembers and by any caller holding a presenter.
 */
package com.obtenex.suspension_trainer.ui.screens.beats.exercise;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the fragment's presenter field, asking the provider once per injection.
 */
public final class BeatsExercisesFragment_MembersInjector implements MembersInjector<BeatsExercisesFragment> {
  private final Provider<BeatsExercisePresenter> mPresenterProvider;

  public BeatsExercisesFragment_MembersInjector(
      Provider<BeatsExercisePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BeatsExercisesFragment> create(
      Provider<BeatsExercisePresenter> mPresenterProvider) {
    return new BeatsExercisesFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BeatsExercisesFragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(BeatsExercisesFragment instance,
      BeatsExercisePresenter mPresenter) {
    // Direct field write, so mPresenter must remain visible within this package and must not be
    // final.
    instance.mPresenter = mPresenter;
  }
}
