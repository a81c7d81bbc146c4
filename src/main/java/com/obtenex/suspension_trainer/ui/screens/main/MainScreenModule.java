/*
 * Dagger module for the main screen, built around one activity passed to its constructor. That
 * activity is exposed as a binding, and the adapter and layout-manager providers consume that
 * binding. The scoped providers give one CompositeDisposable and one of each presenter per
 * MainScreenScope component, and expose the concrete presenters under their contract interfaces.
 */
package com.obtenex.suspension_trainer.ui.screens.main;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.obtenex.suspension_trainer.ui.screens.beats.categories.BeatsCategoriesFragment;
import com.obtenex.suspension_trainer.ui.screens.library.filter.FilterContract;
import com.obtenex.suspension_trainer.ui.screens.library.filter.FilterPresenter;
import com.obtenex.suspension_trainer.ui.screens.library.fragment.LibraryContract;
import com.obtenex.suspension_trainer.ui.screens.library.fragment.LibraryFragment;
import com.obtenex.suspension_trainer.ui.screens.library.fragment.LibraryPresenter;
import com.obtenex.suspension_trainer.ui.screens.main.home_selector.HomeSelectorContract;
import com.obtenex.suspension_trainer.ui.screens.main.home_selector.HomeSelectorFragment;
import com.obtenex.suspension_trainer.ui.screens.main.home_selector.HomeSelectorPresenter;
import com.obtenex.suspension_trainer.ui.screens.otherapps.OtherAppsFragment;
import com.obtenex.suspension_trainer.utils.CustomScopes;
import com.obtenex.suspension_trainer.utils.SimpleFragmentPagerAdapter;

import dagger.Provides;

import io.reactivex.disposables.CompositeDisposable;

@dagger.Module
public class MainScreenModule {

    /**
     * Returned as-is by providesActivity; the other providers reach the activity only through that
     * binding.
     */
    private AppCompatActivity mActivity;

    public MainScreenModule(AppCompatActivity activity) {
        mActivity = activity;
    }

    @Provides
    AppCompatActivity providesActivity() {
        return mActivity;
    }

    @Provides
    SimpleFragmentPagerAdapter providesSimpleFragmentPagerAdapter(AppCompatActivity activity) {
        // The adapter receives the activity's support FragmentManager, so the tab fragments are
        // managed at activity level.
        FragmentManager fm = activity.getSupportFragmentManager();
        // Array position sets the tab position and the second element is the title: Workouts is
        // tab 0, Beats 1, Techniques 2 and Other Apps 3. The provider is unscoped, so every call
        // creates all four fragments anew.
        Pair<Fragment, String> home = new Pair<>(HomeSelectorFragment.newInstance(), "Workouts");
        Pair<Fragment, String> beats = new Pair<>(BeatsCategoriesFragment.newInstance(), "Beats");
        Pair<Fragment, String> techniques = new Pair<>(LibraryFragment.newInstance(), "Techniques");
        Pair<Fragment, String> other = new Pair<>(OtherAppsFragment.newInstance(), "Other Apps");
        return new SimpleFragmentPagerAdapter(fm, new Pair[]{home, beats, techniques, other});
    }

    @Provides
    LinearLayoutManager provideLinearLayoutManager(AppCompatActivity activity) {
        // Unscoped, so each injection gets its own manager; a RecyclerView layout manager cannot
        // be attached to two lists.
        return new LinearLayoutManager(activity);
    }


    /**
     * Every consumer in one component shares this CompositeDisposable, so disposing it ends the
     * subscriptions of all of them.
     */
    @CustomScopes.MainScreenScope
    @Provides
    CompositeDisposable provideCompositeDisposable() {
        return new CompositeDisposable();
    }

    /**
     * The scope applies to the interface binding, so repeated requests for
     * LibraryContract.Presenter return one instance per component.
     */
    @CustomScopes.MainScreenScope
    @Provides
    LibraryContract.Presenter providesLibraryPresenter(LibraryPresenter presenter) {
        return presenter;
    }

    @CustomScopes.MainScreenScope
    @Provides
    HomeSelectorContract.Presenter providesSelectorPresenter(HomeSelectorPresenter presenter) {
        return presenter;
    }

    @CustomScopes.MainScreenScope
    @Provides
    MainScreenContract.Presenter providesMainScreenPresenter(MainScreenPresenter presenter) {
        return presenter;
    }

    @CustomScopes.MainScreenScope
    @Provides
    FilterContract.Presenter providesFilterPresenter(FilterPresenter presenter) {
        return presenter;
    }

}
