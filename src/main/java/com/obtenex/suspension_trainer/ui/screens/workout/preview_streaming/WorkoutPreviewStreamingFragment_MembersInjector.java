/*
 * Fills the preview fragment's two injected fields, the presenter and the layout manager, from
 * Dagger providers. injectMembers asks each provider once per call and assigns each result
 * directly to the package-visible field. The static inject methods set one field each and work
 * without an instance of this class.
 */
package com.obtenex.suspension_trainer.ui.screens.workout.preview_streaming;

import androidx.recyclerview.widget.LinearLayoutManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Copies the presenter and layout manager into the preview fragment's fields, since the framework
 * creates fragments rather than Dagger.
 */
public final class WorkoutPreviewStreamingFragment_MembersInjector implements MembersInjector<WorkoutPreviewStreamingFragment> {
  /**
   * Each get() may return a shared or a new object depending on the provider's binding, for
   * example a scoped presenter.
   */
  private final Provider<WorkoutPreviewStreamingContract.Presenter> mPresenterProvider;

  private final Provider<LinearLayoutManager> mLayoutManagerProvider;

  public WorkoutPreviewStreamingFragment_MembersInjector(
      Provider<WorkoutPreviewStreamingContract.Presenter> mPresenterProvider,
      Provider<LinearLayoutManager> mLayoutManagerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mLayoutManagerProvider = mLayoutManagerProvider;
  }

  public static MembersInjector<WorkoutPreviewStreamingFragment> create(
      Provider<WorkoutPreviewStreamingContract.Presenter> mPresenterProvider,
      Provider<LinearLayoutManager> mLayoutManagerProvider) {
    return new WorkoutPreviewStreamingFragment_MembersInjector(mPresenterProvider, mLayoutManagerProvider);
  }

  @Override
  public void injectMembers(WorkoutPreviewStreamingFragment instance) {
    // The presenter is assigned before the layout manager; neither assignment depends on the
    // other.
    injectMPresenter(instance, mPresenterProvider.get());
    injectMLayoutManager(instance, mLayoutManagerProvider.get());
  }

  /**
   * Writes straight to the field, so the fragment and this class must stay in the same package.
   */
  public static void injectMPresenter(WorkoutPreviewStreamingFragment instance,
      WorkoutPreviewStreamingContract.Presenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMLayoutManager(WorkoutPreviewStreamingFragment instance,
      LinearLayoutManager mLayoutManager) {
    instance.mLayoutManager = mLayoutManager;
  }
}
