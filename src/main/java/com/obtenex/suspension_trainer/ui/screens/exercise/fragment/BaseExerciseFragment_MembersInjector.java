/*
 * Copies a presenter, a linear layout manager and a details adapter into the three matching fields
 * of a BaseExerciseFragment. The constructor or create stores one provider per field.
 * injectMembers then takes one value from each provider, in the order presenter, layout manager,
 * adapter, and hands it to the matching static setter. Each setter can also be called on its own
 * with a ready value.
 */
package com.obtenex.suspension_trainer.ui.screens.exercise.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obtenex.suspension_trainer.ui.screens.details.DetailsAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseExerciseFragment_MembersInjector implements MembersInjector<BaseExerciseFragment> {
  private final Provider<ExerciseFragmentContract.Presenter> mPresenterProvider;

  private final Provider<LinearLayoutManager> mLayoutManagerProvider;

  private final Provider<DetailsAdapter> mAdapterProvider;

  public BaseExerciseFragment_MembersInjector(
      Provider<ExerciseFragmentContract.Presenter> mPresenterProvider,
      Provider<LinearLayoutManager> mLayoutManagerProvider,
      Provider<DetailsAdapter> mAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mLayoutManagerProvider = mLayoutManagerProvider;
    this.mAdapterProvider = mAdapterProvider;
  }

  public static MembersInjector<BaseExerciseFragment> create(
      Provider<ExerciseFragmentContract.Presenter> mPresenterProvider,
      Provider<LinearLayoutManager> mLayoutManagerProvider,
      Provider<DetailsAdapter> mAdapterProvider) {
      return new BaseExerciseFragment_MembersInjector(mPresenterProvider, mLayoutManagerProvider, mAdapterProvider);
  }

  @Override
  public void injectMembers(BaseExerciseFragment instance) {
    // Every call to injectMembers calls get() once on each provider, so whether the fragment
    // receives shared or new objects depends on how those providers are set up.
    injectMPresenter(instance, mPresenterProvider.get());
    injectMLayoutManager(instance, mLayoutManagerProvider.get());
    injectMAdapter(instance, mAdapterProvider.get());
  }

  /**
   * These setters write the fields directly, so the fields must stay accessible from this package.
   */
  public static void injectMPresenter(BaseExerciseFragment instance, ExerciseFragmentContract.Presenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMLayoutManager(BaseExerciseFragment instance, LinearLayoutManager mLayoutManager) {
    instance.mLayoutManager = mLayoutManager;
  }

  public static void injectMAdapter(BaseExerciseFragment instance, DetailsAdapter mAdapter) {
    instance.mAdapter = mAdapter;
  }
}
