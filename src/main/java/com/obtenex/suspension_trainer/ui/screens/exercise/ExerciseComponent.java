package com.obtenex.suspension_trainer.ui.screens.exercise;

import com.obtenex.suspension_trainer.WorkoutAppComponent;
import com.obtenex.suspension_trainer.ui.screens.exercise.fragment.TapExerciseFragment;
import com.obtenex.suspension_trainer.ui.screens.exercise.fragment.TimedExerciseFragment;
import com.obtenex.suspension_trainer.ui.screens.exercise.info_landscape.InfoLandscapeActivity;
import com.obtenex.suspension_trainer.ui.screens.exercise.rest.RestActivity;

import dagger.Component;

/**
 * Graph of the exercise flow: the host activity, its pages, the rest screen and the landscape info
 * screen.
 */
@Component(dependencies = WorkoutAppComponent.class, modules = ExerciseModule.class)
public interface ExerciseComponent {
  /**
   * Dagger injects only the members of the declared parameter type, so each injected class needs
   * its own method here.
   */
  void inject(TapExerciseFragment fragment);

  void inject(TimedExerciseFragment fragment);

  void inject(ExerciseActivity activity);

  void inject(RestActivity activity);

  void inject(InfoLandscapeActivity activity);
}
