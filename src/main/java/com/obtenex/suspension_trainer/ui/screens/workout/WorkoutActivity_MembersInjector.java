/*
 * Dagger members injector for WorkoutActivity: each injectMembers call takes one presenter from
 * the provider and stores it in the activity's field.
 */
package com.obtenex.suspension_trainer.ui.screens.workout;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Copies the injected mWorkoutPresenter into a WorkoutActivity, since the framework creates it rather than Dagger.
 */
public final class WorkoutActivity_MembersInjector implements MembersInjector<WorkoutActivity> {
  private final Provider<WorkoutContract.Presenter> mWorkoutPresenterProvider;

  public WorkoutActivity_MembersInjector(Provider<WorkoutContract.Presenter> mWorkoutPresenterProvider) {
    this.mWorkoutPresenterProvider = mWorkoutPresenterProvider;
  }

  public static MembersInjector<WorkoutActivity> create(Provider<WorkoutContract.Presenter> mWorkoutPresenterProvider) {
    return new WorkoutActivity_MembersInjector(mWorkoutPresenterProvider);
  }

  @Override
  public void injectMembers(WorkoutActivity instance) {
    // The presenter is fetched per injection, so the binding's scope decides whether it is shared.
    injectMWorkoutPresenter(instance, mWorkoutPresenterProvider.get());
  }

  /**
   * Direct assignment, so the field must stay non-private.
   */
  public static void injectMWorkoutPresenter(WorkoutActivity instance, WorkoutContract.Presenter mWorkoutPresenter) {
    instance.mWorkoutPresenter = mWorkoutPresenter;
  }
}
