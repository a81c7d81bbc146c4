package com.obtenex.suspension_trainer.ui.screens.main;

import com.obtenex.suspension_trainer.WorkoutAppComponent;
import com.obtenex.suspension_trainer.ui.screens.library.filter.FilterActivity;
import com.obtenex.suspension_trainer.ui.screens.library.fragment.LibraryFragment;
import com.obtenex.suspension_trainer.ui.screens.main.home.HomeFragment;
import com.obtenex.suspension_trainer.ui.screens.main.home_selector.HomeSelectorFragment;
import com.obtenex.suspension_trainer.utils.CustomScopes;

import dagger.Component;

/**
 * Main screen graph: the activity, its tab fragments and the library filter screen share the
 * MainScreenScope bindings of one component instance.
 */
@CustomScopes.MainScreenScope
@Component(dependencies = WorkoutAppComponent.class, modules = MainScreenModule.class)
public interface MainScreenComponent {

    void inject(MainScreenActivity activity);

    void inject(HomeFragment fragment);

    void inject(LibraryFragment fragment);

    void inject(FilterActivity activity);

    void inject(HomeSelectorFragment fragment);
}
