/*
 * Drives the home screen through HomePresenter: a horizontal week selector, a pager of workout
 * cards, a banner with the program title and image, and a leave-program button. The fragment asks
 * the presenter for data, and the presenter answers through the view callbacks updateWorkouts,
 * updateTitle and updateForSubscription. A card tap sets the current workout and opens a workout,
 * technique or paywall screen, or it queues a download. Downloads run one at a time: intents wait
 * in mDownloadIntents, the head is started, and updatePager drops the head and starts the next.
 * When trainer audio or exercises are missing, the position is saved and the download is retried
 * in onResume.
 */
package com.obtenex.suspension_trainer.ui.screens.main.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.base.ObtenexFragment;
import com.obtenex.suspension_trainer.data.model.Week;
import com.obtenex.suspension_trainer.ui.screens.bottle.BottleActivity;
import com.obtenex.suspension_trainer.ui.screens.main.MainScreenActivity;
import com.obtenex.suspension_trainer.ui.screens.main.MainScreenComponent;
import com.obtenex.suspension_trainer.ui.screens.paywall.PaywallActivity;
import com.obtenex.suspension_trainer.ui.screens.trainer_selection.TrainerSelectionActivity;
import com.obtenex.suspension_trainer.ui.service.DownloadService;
import com.obtenex.suspension_trainer.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class HomeFragment extends ObtenexFragment implements HomeContract.View, MainScreenActivity.BackPressedFragment, WorkoutCardAdapter.OnViewPagerItemClickedListener, WorkoutCardAdapter.OnCheckDownloadStatus {


    RecyclerView mWeeksRecycler;

    FrameLayout mContainer;

    ViewPager mWorkoutPager;

    TextView mBannerTitle;

    ImageView mBannerImage;

    TextView mLeaveProgram;


    @Inject
    HomePresenter mPresenter;

    /**
     * Set only when the host is MainScreenActivity. Otherwise it stays null, so injection is
     * skipped and the leave-program button does nothing.
     */
    private MainScreenActivity mActivity;
    /**
     * mResume and mResumePosition hold a download that had to wait for another screen. onResume
     * retries it once and clears the flag.
     */
    private boolean mResume;
    private int mResumePosition;

    /**
     * First-in, first-out queue of DownloadService intents. The entry at index 0 is the download
     * currently running.
     */
    private List<Intent> mDownloadIntents = new ArrayList<>();

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // getComponent returns null without a MainScreenActivity host. In that case neither
        // injection nor view attachment happens, and mPresenter stays null.
        MainScreenComponent component = getComponent();
        if (component != null) {
            component.inject(this);

            setUnbinder(ButterKnife.bind(this, view));
            mPresenter.attachView(this);
        }

        mLeaveProgram = view.findViewById(R.id.fragment_home_leave_program);
        setLeaveProgramListener();

        return view;
    }


    @Override
    protected void initializeUi(View view) {
        mWeeksRecycler = view.findViewById(R.id.fragment_home_week_recycler);
        mContainer = view.findViewById(R.id.fragment_home_weeks_container);
        mWorkoutPager = view.findViewById(R.id.fragment_home_workout_pager);
        mBannerTitle = view.findViewById(R.id.fragment_home_banner_title);
        mBannerImage = view.findViewById(R.id.fragment_home_banner_image);

        // The resource name follows the program ID, so program 3 looks up card_background_3. A
        // result of -1 leaves the layout's own image in place. This relies on mPresenter having
        // been injected in onCreateView.
        String imageResourceName = "card_background_" + mPresenter.getCurrentTrainingProgramId();
        int id = StringUtils.getResId(imageResourceName, R.drawable.class);
        if(id != -1){
            mBannerImage.setImageResource(id);
        }

        // Each of these presenter calls answers through a view callback: the subscription check
        // redraws the pager, getCurrentWorkouts sets the pager adapter, and getProgramTitle fills
        // the banner.
        mPresenter.checkIsSubscribed();
        mPresenter.getCurrentWorkouts();
        mPresenter.getProgramTitle();
        mWeeksRecycler.setLayoutManager(new LinearLayoutManager(
                getContext(),
                RecyclerView.HORIZONTAL,
                false));

        // Runs after the layout manager is set, because it attaches the adapter and scrolls to the
        // stored week.
        updateWeeksRecycler();
    }

    public void goToWorkout() {
        // Without a trainer, trainer selection opens instead, with the loadingWorkout extra set.
        if(mPresenter.hasTrainer()){
            startActivity(BottleActivity.getNewIntent(getContext(), false, true, false));
        }else{
            startActivity(new Intent(getActivity(), TrainerSelectionActivity.class)
                    .putExtra("loadingWorkout", true));
        }
    }


    public void setLeaveProgramListener(){
        mLeaveProgram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mActivity != null){
                    mActivity.leaveProgram();
                }
            }
        });
    }

    private void goToTechnique() {
        if (mPresenter.getIsSubscribed()) {
            // Only subscribers get the technique screen, opened for a result with request code
            // 23546. Everyone else sees the paywall.
            startActivityForResult(BottleActivity.getNewIntent(getContext(), false, false, true), 23546);
        } else {
            startActivity(PaywallActivity.newIntent(getContext()));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof MainScreenActivity) {
            mActivity = (MainScreenActivity) context;
        }
    }

    public MainScreenComponent getComponent() {
        return mActivity != null ? mActivity.getMainScreenComponent() : null;
    }


    @Override
    public void onResume() {
        super.onResume();
        // mPresenter is null when injection was skipped in onCreateView.
        if(mPresenter != null){
            mPresenter.checkIsSubscribed();
        }

        // Retries a download that was put off for trainer selection or exercise persistence. The
        // flag is cleared first, so each deferral leads to one retry.
        if(mResume){
            mResume = false;
            downloadWorkout(mResumePosition);
        }
    }

    @Override
    public void updateForSubscription(boolean subscribed) {
        // Redraws the pages each time the presenter reports the subscription state. The pager may
        // not have an adapter yet, hence the null check.
        if (mWorkoutPager.getAdapter() != null) {
            mWorkoutPager.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onPagerItemClicked(int position, WorkoutCardAdapter.WorkoutCardClickType clickType) {
        // Pager positions start at 0 and workout numbers start at 1, so tapping page 0 makes
        // workout 1 current. Download taps leave the current workout unchanged.
        if(clickType != WorkoutCardAdapter.WorkoutCardClickType.DOWNLOAD){
            mPresenter.setCurrentWorkout(position + 1);
        }

        switch (clickType){
            // default is listed first, but Java still matches TECHNIQUE and DOWNLOAD by their
            // labels. Every other click type opens the workout.
            default:
                trackEvent(R.string.event_home_workout);
                goToWorkout();
                break;
            case TECHNIQUE:
                trackEvent(R.string.event_home_technique);
                goToTechnique();
                break;
            case DOWNLOAD:
                trackEvent(R.string.event_home_download);
                downloadWorkout(position);
                break;
        }
    }

    @Override
    public void updateWorkouts(List<String> images) {
        // Builds a new adapter on every call, with one image per workout. The fragment acts as
        // both the click listener and the download-status listener.
        mWorkoutPager.setAdapter(new WorkoutCardAdapter(getContext(), images, this, this));
        if (mWorkoutPager.getAdapter() != null) {
            mWorkoutPager.getAdapter().notifyDataSetChanged();
        }
        mWorkoutPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.small_12));
    }


    private void updateWeeksRecycler() {
        List<Week> weeks = mPresenter.getWeeks();

        // Weeks are identified by position in the adapter, so only the count is passed.
        if (!weeks.isEmpty()) {
            WeeksRecyclerAdapter adapter = new WeeksRecyclerAdapter(getContext(), weeks.size());
            // Tapping a week highlights it, stores it as the current week and reloads that week's
            // workout cards.
            adapter.setListener((view, position) -> {
                adapter.setCurrentWeek(position);
                mPresenter.setCurrentWeekIndex(position);
                mPresenter.getCurrentWorkouts();
            });

            mWeeksRecycler.setAdapter(adapter);
            mWeeksRecycler.setHasFixedSize(true);

            // Restores the stored week: highlights it, scrolls it into view, then loads its
            // workouts.
            adapter.setCurrentWeek(mPresenter.getCurrentWeekIndex());
            mWeeksRecycler.scrollToPosition(mPresenter.getCurrentWeekIndex());
            mPresenter.getCurrentWorkouts();
        } else {
            // With no weeks the screen stays empty, so the user is told and a non-fatal error is
            // logged to Crashlytics.
            Toast.makeText(getContext(), "Error loading weeks. Please close the app and try again.", Toast.LENGTH_LONG)
                    .show();
            Crashlytics.logException(new Throwable("Weeks not loaded in home screen."));
        }
    }

    public void onProgramUpdated() {
        // Resets to the first week (index 0) and its first workout (number 1), then rebuilds the
        // week list and title for the new program.
        mPresenter.setCurrentWeekIndex(0);
        mPresenter.setCurrentWorkout(1);
        updateWeeksRecycler();
        mPresenter.getProgramTitle();
    }

    @Override
    public void updateTitle(String title){
        mBannerTitle.setText(title);
    }

    private void downloadWorkout(int position) {
        //Save the position
        mResumePosition = position;

        //See if the trainer is persisted
        if(!mPresenter.isTrainerAudioPersisted()){
            //If the trainer isn't persisted, resume the download after trainer selected
            mResume = true;
            // The saved position is retried from onResume once the user comes back from trainer
            // selection.
            startActivity(TrainerSelectionActivity.getNewIntent(getContext(), true));
        }else if(mPresenter.areExercisesPersisted()){
            //If exercises are persisted, start the download service
            Intent intent = new Intent(getActivity(), DownloadService.class);
            // Sends the pager position unchanged, without the +1 used for setCurrentWorkout.
            intent.putExtra("download_workout_num", position);
            intent.putExtra("download_week_num", mPresenter.getCurrentWeekIndex());
            intent.putExtra("download_program_num", mPresenter.getCurrentTrainingProgramId());

            mDownloadIntents.add(intent);

            // A queue of size one means nothing else is running, so the service starts only then.
            // Later intents wait for updatePager.
            if(mDownloadIntents.size() == 1){
                if(getActivity() != null) {
                    getActivity().startService(intent);
                }
            }
        }else{
            //If the exercises are not persisted, resume the download after persisting
            mResume = true;
            startActivity(BottleActivity.getNewIntent(getContext(), true));
        }
    }

    //Update the ui and download next workout in queue
    public void updatePager(){
        // Runs when a download ends: the pages redraw their download state, the finished head is
        // removed and the next intent, if any, is started. With a queue of A, B and C, finishing A
        // removes it and starts B.
        if (mWorkoutPager.getAdapter() != null) {
            mWorkoutPager.getAdapter().notifyDataSetChanged();
        }

        if(!mDownloadIntents.isEmpty()){
            mDownloadIntents.remove(0);
            if(getActivity() != null){
                //Check to see if a download is queued
                if(!mDownloadIntents.isEmpty()){
                    getActivity().startService(mDownloadIntents.get(0));
                }
            }
        }
    }

    @Override
    public boolean isDownloaded(int workoutNum){
        // Status is read from the presenter on every call and never cached here.
        return mPresenter.isWorkoutDownloaded(workoutNum);
    }

    @Override
    public boolean isDownloading(int workoutNum){
        return mPresenter.isDownloadingCurrent(workoutNum);
    }

    @Override
    public void isNotSubscribed() {
        if(getActivity() != null){
            getActivity().startActivity(PaywallActivity.newIntent(getContext()));
        }
    }

    @Override
    public boolean isSubscribed() {
        return mPresenter.getIsSubscribed();
    }

    @Override
    public void onDestroy() {
        // The view is detached first, then DownloadService is stopped, so a running download ends
        // with the fragment and queued intents are never started.
        mPresenter.detachView();
        if(getActivity() != null){
            getActivity().stopService(new Intent(getActivity(), DownloadService.class));
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 23552 with RESULT_OK reloads the program. Any other result is passed
        // to the base class and nothing more.
        if (requestCode == 23552 && resultCode == Activity.RESULT_OK) {
            onProgramUpdated();
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }


}
