/*
 * Supplies the trainer list for dependency injection: get() pulls a presenter from the presenter
 * provider and passes it, with the stored module, to the static providesTrainers, which calls the
 * module's own providesTrainers method. Dagger's checkNotNullFromProvides makes a null list from
 * the module fail at that point instead of being injected.
 */
package com.obtenex.suspension_trainer.ui.screens.trainer_selection;

import com.obtenex.suspension_trainer.data.model.Trainer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TrainerSelectionModule_ProvidesTrainersFactory implements Factory<List<Trainer>> {
  private final TrainerSelectionModule module;

  private final Provider<TrainerSelectionPresenter> presenterProvider;

  public TrainerSelectionModule_ProvidesTrainersFactory(TrainerSelectionModule module,
      Provider<TrainerSelectionPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public List<Trainer> get() {
    return providesTrainers(module, presenterProvider.get());
  }

  public static TrainerSelectionModule_ProvidesTrainersFactory create(TrainerSelectionModule module,
      Provider<TrainerSelectionPresenter> presenterProvider) {
    return new TrainerSelectionModule_ProvidesTrainersFactory(module, presenterProvider);
  }

  // Static form lets callers that already hold a module and a presenter get the list without
  // building a factory.
  public static List<Trainer> providesTrainers(TrainerSelectionModule instance,
      TrainerSelectionPresenter presenter) {
    return Preconditions.checkNotNullFromProvides(instance.providesTrainers(presenter));
  }
}
