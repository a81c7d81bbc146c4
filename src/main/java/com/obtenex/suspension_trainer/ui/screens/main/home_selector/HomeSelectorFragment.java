/*
 * Shows the list of training programs and hands the chosen program to the presenter. onAttach
 * keeps the host if it is a MainScreenActivity, and onCreateView uses that host's component to
 * inject the presenter and layout manager, bind views and attach itself to the presenter.
 * initializeUi asks for the programs; the presenter answers through loadPrograms, which installs
 * the adapter. A tap saves the program to a file keyed by its id and asks the presenter to load
 * it, while showLoading and onProgramLoaded toggle the progress overlay and pass the result to the
 * activity's selectProgram.
 */
package com.obtenex.suspension_trainer.ui.screens.main.home_selector;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.base.ObtenexFragment;
import com.obtenex.suspension_trainer.data.model.TrainingProgram;
import com.obtenex.suspension_trainer.ui.screens.main.MainScreenActivity;
import com.obtenex.suspension_trainer.ui.screens.main.MainScreenComponent;
import com.obtenex.suspension_trainer.utils.FileUtils;
import com.obtenex.suspension_trainer.utils.ImageUtils;

import java.util.List;

import javax.inject.Inject;

public class HomeSelectorFragment
        extends ObtenexFragment
        implements HomeSelectorContract.View, HomeSelectorAdapter.OnClickListener {
    /**
     * Base name of the saved program file; onClick appends "-" and the id, so id 12 gives
     * "training_program_file-12".
     */
    private static final String TRAINING_PROGRAM_FILE_NAME = "training_program_file";

    /**
     * The arguments bundle is empty; this class reads no arguments from it.
     */
    public static HomeSelectorFragment newInstance() {
        HomeSelectorFragment fragment = new HomeSelectorFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Set by component.inject in onCreateView and left null if no component was available.
     */
    @Inject
    HomeSelectorPresenter mPresenter;

    @Inject
    LinearLayoutManager mManager;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.home_selector_progress)
    FrameLayout mProgress;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.spinner)
    SimpleDraweeView mSpinner;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.home_selector_recycler)
    RecyclerView mHomeSelectorRecycler;
    private MainScreenActivity mActivity;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_home_selector, container, false);

        // getComponent returns null when onAttach did not get a MainScreenActivity, and then
        // injection, binding and attachView are all skipped.
        MainScreenComponent component = getComponent();
        if (component != null) {
            component.inject(this);

            setUnbinder(ButterKnife.bind(this, view));

            // The view is attached only after injection, because mPresenter is null before it.
            mPresenter.attachView(this);
        }

        // These lookups assign the same views again, so the fields are filled even when the
        // component was null and ButterKnife did not run.
        mHomeSelectorRecycler = view.findViewById(R.id.home_selector_recycler);
        mSpinner = view.findViewById(R.id.spinner);
        mProgress = view.findViewById(R.id.home_selector_progress);


        return view;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initializeUi(View view) {
        // Starts the asynchronous fetch, whose result arrives later in loadPrograms or in
        // onProgramLoaded(false).
        mPresenter.getPrograms();

        // The spinner plays the local loading_spinner GIF through a controller built from that
        // resource's URI.
        if (mSpinner != null) {
            mSpinner.setController(
                    ImageUtils.getGifController(
                            ImageUtils.getLocalResourceUri(R.drawable.loading_spinner).toString()
                    )
            );
        }
    }

    /**
     * Returns null before onAttach or when the host is not a MainScreenActivity.
     */
    public MainScreenComponent getComponent() {
        return mActivity != null ? mActivity.getMainScreenComponent() : null;
    }

    @Override
    public void loadPrograms(List<TrainingProgram> programs, List<Integer> categoryChanges) {
        mHomeSelectorRecycler.setLayoutManager(mManager);

        for (TrainingProgram program : programs) {

            System.out.println("programprogram ==" + program.toString());
            System.out.println("programtype ==" + program.toString());
            if (program.getId() != -1) {

            }
        }

        // A new adapter is built on each call from the presenter's programs and category
        // positions, with this fragment as its click listener.
        mHomeSelectorRecycler.setAdapter(new HomeSelectorAdapter(programs, categoryChanges, this, getContext()));
    }

    @Override
    public void onClick(TrainingProgram program) {
        // The program is written to its own file before the presenter, which shows the loading
        // overlay and records the current id, begins loading it.
        String suffix = "-" + program.getId();
        FileUtils.saveData(getContext(), TRAINING_PROGRAM_FILE_NAME + suffix, program);
        mPresenter.loadProgram(program.getId());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching here pairs with attachView in onCreateView.
        mPresenter.detachView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves mActivity null, which disables getComponent and the activity
        // callback in onProgramLoaded.
        if (context instanceof MainScreenActivity) {
            mActivity = (MainScreenActivity) context;
        }
    }

    @Override
    public void showLoading() {
        // The null check covers a progress view that was never bound.
        if (mProgress != null)
            mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgramLoaded(boolean success) {
        // The overlay is hidden for both success and failure before the result goes to the
        // activity.
        if (mProgress != null)
            mProgress.setVisibility(View.GONE);

        if (mActivity != null) mActivity.selectProgram(success);
    }
}
