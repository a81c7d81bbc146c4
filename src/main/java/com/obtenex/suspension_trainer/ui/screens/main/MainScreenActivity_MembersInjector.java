/*
 * Sets the activity's mAdapter and mMainScreenPresenter fields from their providers. injectMembers
 * fetches the adapter first and then the presenter, passing each one to a static setter that
 * writes the field directly. The static setters let component code inject one field on its own.
 * Both fields must be reachable from this package, so neither can be private.
 */
package com.obtenex.suspension_trainer.ui.screens.main;

import com.obtenex.suspension_trainer.utils.SimpleFragmentPagerAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the activity's pager adapter and presenter, asking each provider once per injection.
 */
public final class MainScreenActivity_MembersInjector implements MembersInjector<MainScreenActivity> {
  /**
   * Whether injections share one adapter depends on the scope of the binding behind this provider.
   */
  private final Provider<SimpleFragmentPagerAdapter> mAdapterProvider;

  private final Provider<MainScreenPresenter> mMainScreenPresenterProvider;

  public MainScreenActivity_MembersInjector(Provider<SimpleFragmentPagerAdapter> mAdapterProvider,
      Provider<MainScreenPresenter> mMainScreenPresenterProvider) {
    this.mAdapterProvider = mAdapterProvider;
    this.mMainScreenPresenterProvider = mMainScreenPresenterProvider;
  }

  public static MembersInjector<MainScreenActivity> create(
      Provider<SimpleFragmentPagerAdapter> mAdapterProvider,
      Provider<MainScreenPresenter> mMainScreenPresenterProvider) {
    return new MainScreenActivity_MembersInjector(mAdapterProvider, mMainScreenPresenterProvider);
  }

  @Override
  public void injectMembers(MainScreenActivity instance) {
    // Neither value is null-checked here; whatever each provider returns is written as is.
    injectMAdapter(instance, mAdapterProvider.get());
    injectMMainScreenPresenter(instance, mMainScreenPresenterProvider.get());
  }

  public static void injectMAdapter(MainScreenActivity instance,
      SimpleFragmentPagerAdapter mAdapter) {
    instance.mAdapter = mAdapter;
  }

  public static void injectMMainScreenPresenter(MainScreenActivity instance,
      MainScreenPresenter mMainScreenPresenter) {
    instance.mMainScreenPresenter = mMainScreenPresenter;
  }
}
