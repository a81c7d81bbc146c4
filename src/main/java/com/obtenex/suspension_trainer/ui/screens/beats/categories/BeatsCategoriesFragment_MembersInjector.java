/*
 * Sets BeatsCategoriesFragment.mPresenter after the system has created the fragment. injectMembers
 * draws a presenter from the provider and hands it to the static setter.
 */
package com.obtenex.suspension_trainer.ui.screens.beats.categories;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the fragment's presenter field, asking the provider once per injection.
 */
public final class BeatsCategoriesFragment_MembersInjector implements MembersInjector<BeatsCategoriesFragment> {
  private final Provider<BeatsCategoriesPresenter> mPresenterProvider;

  public BeatsCategoriesFragment_MembersInjector(
      Provider<BeatsCategoriesPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BeatsCategoriesFragment> create(
      Provider<BeatsCategoriesPresenter> mPresenterProvider) {
    return new BeatsCategoriesFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BeatsCategoriesFragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(BeatsCategoriesFragment instance,
      BeatsCategoriesPresenter mPresenter) {
    // The field is assigned directly, so mPresenter in the fragment must stay non-private and
    // non-final.
    instance.mPresenter = mPresenter;
  }
}
