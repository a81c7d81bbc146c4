/*
 * Sets the player presenter on a BeatsWorkoutPlayerFragment after construction, because fragment
 * constructors cannot take injected arguments. injectMembers pulls a presenter from the provider
 * and passes it on.
 */
package com.obtenex.suspension_trainer.ui.screens.beats.player;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the fragment's presenter field, asking the provider once per injection.
 */
public final class BeatsWorkoutPlayerFragment_MembersInjector implements MembersInjector<BeatsWorkoutPlayerFragment> {
  private final Provider<BeatsWorkoutPlayerPresenter> mPresenterProvider;

  public BeatsWorkoutPlayerFragment_MembersInjector(
      Provider<BeatsWorkoutPlayerPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BeatsWorkoutPlayerFragment> create(
      Provider<BeatsWorkoutPlayerPresenter> mPresenterProvider) {
    return new BeatsWorkoutPlayerFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BeatsWorkoutPlayerFragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(BeatsWorkoutPlayerFragment instance,
      BeatsWorkoutPlayerPresenter mPresenter) {
    // Assigns the field directly, so mPresenter must remain non-private and non-final in the
    // fragment.
    instance.mPresenter = mPresenter;
  }
}
