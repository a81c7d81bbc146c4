/*
 * Bridges CompletionHelper to ICompletionHelper: get() resolves the concrete helper, hands it to
 * the module's binding method and null-checks the result. It holds the module and provider for its
 * lifetime and caches nothing. The single ICompletionHelper the app sees comes from the component
 * wrapping this factory in DoubleCheck.
 */
package com.obtenex.suspension_trainer;

import com.obtenex.suspension_trainer.data.helper.CompletionHelper;
import com.obtenex.suspension_trainer.data.helper.ICompletionHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Binds CompletionHelper to its interface through WorkoutAppModule.
 */
public final class WorkoutAppModule_ProvideCompletionHelperFactory implements Factory<ICompletionHelper> {
  private final WorkoutAppModule module;

  private final Provider<CompletionHelper> completionHelperProvider;

  public WorkoutAppModule_ProvideCompletionHelperFactory(WorkoutAppModule module, Provider<CompletionHelper> completionHelperProvider) {
    this.module = module;
    this.completionHelperProvider = completionHelperProvider;
  }

  @Override
  public ICompletionHelper get() {
    // The provider is read before the module call, so any failure while building the helper
    // surfaces from this get().
    return provideCompletionHelper(module, completionHelperProvider.get());
  }

  public static WorkoutAppModule_ProvideCompletionHelperFactory create(WorkoutAppModule module, Provider<CompletionHelper> completionHelperProvider) {
    return new WorkoutAppModule_ProvideCompletionHelperFactory(module, completionHelperProvider);
  }

  public static ICompletionHelper provideCompletionHelper(WorkoutAppModule instance, CompletionHelper completionHelper) {
    return Preconditions.checkNotNullFromProvides(instance.provideCompletionHelper(completionHelper));
  }
}
