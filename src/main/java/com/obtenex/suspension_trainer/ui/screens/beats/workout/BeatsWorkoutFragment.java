/*
 * Shows the workouts of one beats category as a sorted, tappable list over a category background
 * image, and shows an interstitial ad when the user leaves. The view is inflated, the Dagger
 * component injects the presenter, and the presenter is attached. Then initializeUi asks the
 * presenter for the title, background and subscription state synchronously and requests the
 * workout list, which arrives later through addWorkouts or onDataError. The category id travels
 * only in the fragment arguments, under the same key the activity uses.
 */
package com.obtenex.suspension_trainer.ui.screens.beats.workout;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obtenex.suspension_trainer.InterstitialAdManager;
import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.base.ObtenexActivity;
import com.obtenex.suspension_trainer.base.ObtenexFragment;
import com.obtenex.suspension_trainer.data.model.AudioWorkouts;
import com.obtenex.suspension_trainer.ui.screens.beats.BeatsComponent;
import com.obtenex.suspension_trainer.ui.screens.beats.BeatsModule;
import com.obtenex.suspension_trainer.ui.screens.beats.DaggerBeatsComponent;
import com.obtenex.suspension_trainer.ui.screens.bottle.BottleActivity;
import com.obtenex.suspension_trainer.utils.ApplovinAdUnitIds;

import javax.inject.Inject;

public class BeatsWorkoutFragment extends ObtenexFragment implements BeatsWorkoutContract.View {

    @BindView(R.id.fragment_beat_workouts_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.fragment_beat_workouts_toolbar)
    Toolbar mToolbar;

    @BindView(R.id.fragment_beat_workouts_background)
    SimpleDraweeView mBackground;

    @BindView(R.id.fragment_beat_workouts_toolbar_title)
    TextView mToolbarTitle;

    @Inject
    public BeatsWorkoutPresenter mPresenter;

    /**
     * Set once the list has an adapter or the load has failed; until then the toolbar back arrow
     * does nothing.
     */
    private boolean mRecyclerReady;
    /**
     * Blocks further taps after one tap opens BottleActivity; onResume clears it when the user
     * comes back.
     */
    private boolean mClicked;
    /**
     * Filled synchronously by checkIsSubscribed in initializeUi, before the asynchronous list
     * result arrives, so the adapter gets the current value.
     */
    private boolean mIsSubscribed;
    private InterstitialAdManager interstitialAdManager;

    public static BeatsWorkoutFragment newInstance(String categoryId) {
        Bundle args = new Bundle();
        args.putString("beats_category_id", categoryId);
        BeatsWorkoutFragment fragment = new BeatsWorkoutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_beat_workouts, container, false);

        BeatsComponent component = DaggerBeatsComponent.builder()
                .workoutAppComponent(WorkoutApplication.getInstance().getWorkoutAppComponent())
                .beatsModule(new BeatsModule(this, (ObtenexActivity) getActivity()))
                .build();

        // add inter ad
        ApplovinAdUnitIds ids = new ApplovinAdUnitIds(getContext());
        String interId = ids.interstitialAdUnitId();
        Log.e("adunitID", interId);
        interstitialAdManager = new InterstitialAdManager(interId, getActivity());
        interstitialAdManager.loadAd();

        // Injection must come before attachView, because mPresenter stays null until the component
        // fills it.
        component.inject(this);
        setUnbinder(ButterKnife.bind(this, view));
        mPresenter.attachView(this);
        return view;
    }

    @Override
    protected void initializeUi(View view) {
        mRecyclerView = view.findViewById(R.id.fragment_beat_workouts_list);
        mToolbar = view.findViewById(R.id.fragment_beat_workouts_toolbar);
        mBackground = view.findViewById(R.id.fragment_beat_workouts_background);
        mToolbarTitle = view.findViewById(R.id.fragment_beat_workouts_toolbar_title);

        // set up recycler
        mRecyclerReady = false;
        setToolbar();
        // Must run before getWorkouts, because it sets mIsSubscribed, which addWorkouts later
        // hands to the adapter.
        mPresenter.checkIsSubscribed();
        // The presenter returns null here when no category matches the id.
        String background = mPresenter.getBackgroundImage(getArguments().getString("beats_category_id"));
        mBackground.setImageURI(background);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mPresenter.getWorkouts(getArguments().getString("beats_category_id"));
    }

    private void setToolbar(){
        // Get title
        String title = mPresenter.getWorkoutTitle(getArguments().getString("beats_category_id"));
        mToolbarTitle.setText(title);


        mToolbar.setNavigationIcon(R.drawable.ic_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ad is shown and the activity finished only once the list has loaded or
                // failed; earlier taps on the back arrow are ignored.
                if (mRecyclerReady) {
                    interstitialAdManager.showAd(getActivity());
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public void addWorkouts(AudioWorkouts workouts) {
        try {
            // Each call builds a new adapter, which replaces any earlier list.
            BeatsWorkoutRecyclerAdapter adapter = new BeatsWorkoutRecyclerAdapter(getContext(), workouts, mIsSubscribed);
            adapter.setListener((id, position) -> {
                // Guards against double taps: after the first tap, further taps are ignored until
                // onResume resets mClicked.
                if (!mClicked) {
                    Intent i = BottleActivity.getNewIntent(getContext(), getArguments().getString("beats_category_id"), id);
                    startActivity(i);
                    mClicked = true;
                }
            });
            mRecyclerView.setAdapter(adapter);
            mRecyclerReady = true;
        } catch (Exception e) {
            Crashlytics.log("Change image exception. Workout: " + getArguments().getString("beats_category_id"));
            if (getActivity() != null) {
                getActivity().finish();
            }
        }


    }

    @Override
    public void onDataError() {
        Toast.makeText(getContext(), getString(R.string.error_network), Toast.LENGTH_SHORT).show();
        // Marking the list ready on error as well lets the back arrow work even though no list was
        // shown.
        mRecyclerReady = true;
    }

    @Override
    public void updateForSubscription(boolean value) {
        mIsSubscribed = value;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables taps when the user returns from BottleActivity.
        mClicked = false;
    }
}
