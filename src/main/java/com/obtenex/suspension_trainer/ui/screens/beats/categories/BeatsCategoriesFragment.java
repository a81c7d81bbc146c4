/*
 * Shows the list of beat categories and opens the workout screen for the tapped one. Creating the
 * view builds a beats component for this fragment, injects the presenter, binds views and attaches
 * the fragment to the presenter. initializeUi then fills the list from the presenter's categories.
 * A flag stops repeated taps from starting the workout screen more than once until the fragment
 * resumes.
 */
package com.obtenex.suspension_trainer.ui.screens.beats.categories;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.base.ObtenexActivity;
import com.obtenex.suspension_trainer.base.ObtenexFragment;
import com.obtenex.suspension_trainer.ui.screens.beats.BeatsModule;
import com.obtenex.suspension_trainer.ui.screens.beats.DaggerBeatsComponent;
import com.obtenex.suspension_trainer.ui.screens.beats.workout.BeatsWorkoutActivity;

import javax.inject.Inject;

public class BeatsCategoriesFragment extends ObtenexFragment implements BeatsCategoriesContract.View {

    RecyclerView mRecyclerView;
    @Inject
    public BeatsCategoriesPresenter mPresenter;
    private boolean mClicked;

    public static BeatsCategoriesFragment newInstance() {
        Bundle args = new Bundle();
        BeatsCategoriesFragment fragment = new BeatsCategoriesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_beat_categories, parent, false);
        // A new component is built on every view creation, so each recreated view gets its own
        // presenter and disposable container.
        DaggerBeatsComponent.builder()
                .workoutAppComponent(WorkoutApplication.getInstance().getWorkoutAppComponent())
                .beatsModule(new BeatsModule(this, (ObtenexActivity) getActivity()))
                .build()
                .inject(this);
        setUnbinder(ButterKnife.bind(this, view));
        mPresenter.attachView(this);
        mRecyclerView = view.findViewById(R.id.fragment_beat_categories);
        return view;
    }


    @Override
    protected void initializeUi(View view) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        BeatsCategoryRecyclerAdapter adapter = new BeatsCategoryRecyclerAdapter(getContext(), mPresenter.getCategories());
        // Ignores taps after the first until onResume clears the flag, so a double tap starts
        // BeatsWorkoutActivity only once; the position argument is not used.
        adapter.setListener((id, position) -> {
            if (mClicked) {
                return;
            }
            startActivity(BeatsWorkoutActivity.getNewIntent(getContext(), id));
            mClicked = true;
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables taps when the fragment resumes, for example on returning from the workout
        // screen.
        mClicked = false;
    }
}
