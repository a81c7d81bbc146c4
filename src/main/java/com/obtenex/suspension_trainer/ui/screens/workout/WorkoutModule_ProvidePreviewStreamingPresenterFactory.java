/*
 * Wraps the module's preview presenter binding as a Factory. An instance pulls a
 * WorkoutPreviewStreamingPresenter from its provider and returns it typed as the contract. The
 * static method does the same step for a presenter built elsewhere, as the component does
 * directly.
 */
package com.obtenex.suspension_trainer.ui.screens.workout;

import com.obtenex.suspension_trainer.ui.screens.workout.preview_streaming.WorkoutPreviewStreamingContract;
import com.obtenex.suspension_trainer.ui.screens.workout.preview_streaming.WorkoutPreviewStreamingPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WorkoutModule_ProvidePreviewStreamingPresenterFactory implements Factory<WorkoutPreviewStreamingContract.Presenter> {
  private final WorkoutModule module;

  private final Provider<WorkoutPreviewStreamingPresenter> presenterProvider;

  public WorkoutModule_ProvidePreviewStreamingPresenterFactory(WorkoutModule module,
      Provider<WorkoutPreviewStreamingPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public WorkoutPreviewStreamingContract.Presenter get() {
    // Each get() asks the provider for a presenter; whether that is new or shared depends on the
    // provider passed to create().
    return providePreviewStreamingPresenter(module, presenterProvider.get());
  }

  public static WorkoutModule_ProvidePreviewStreamingPresenterFactory create(
      WorkoutModule module,
      Provider<WorkoutPreviewStreamingPresenter> presenterProvider) {
    // Only stores both arguments; no presenter is requested until get() is called.
    return new WorkoutModule_ProvidePreviewStreamingPresenterFactory(module, presenterProvider);
  }

  public static WorkoutPreviewStreamingContract.Presenter providePreviewStreamingPresenter(
      WorkoutModule instance, WorkoutPreviewStreamingPresenter presenter) {
    // The module returns its argument unchanged, and the check throws if that value is null.
    return Preconditions.checkNotNullFromProvides(instance.providePreviewStreamingPresenter(presenter));
  }
}
