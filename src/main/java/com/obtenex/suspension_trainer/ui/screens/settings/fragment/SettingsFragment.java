/*
 * Settings screen fragment that can live in either SettingsActivity or WorkoutActivity and mirrors
 * stored settings through a presenter. onAttach records the host, and onCreateView looks up the
 * views, uses the host's SettingsComponent to inject and attach the presenter, and binds colors
 * with ButterKnife. It then fills the controls from the presenter before wiring their listeners,
 * each of which writes a change straight back through the presenter. The exercise flag from the
 * arguments locks trainer and orientation and hides the warmup and cooldown rows, while player and
 * trainer choices arrive through the listener interfaces and open an app or start a sample clip.
 */
package com.obtenex.suspension_trainer.ui.screens.settings.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.ButterKnife;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.base.ObtenexFragment;
import com.obtenex.suspension_trainer.ui.screens.settings.SettingsActivity;
import com.obtenex.suspension_trainer.ui.screens.settings.SettingsComponent;
import com.obtenex.suspension_trainer.ui.screens.workout.WorkoutActivity;

import javax.inject.Inject;

public class SettingsFragment extends ObtenexFragment implements SettingsFragmentContract.View,
        NowPlayingView.NowPlayingViewListener,
        PlayerSelectionView.PlayerSelectionListener,
        SettingsTrainerSelectionView.SettingsTrainerSelectionListener,
        VideoSelectionView.VideoSelectionListener {

    /**
     * Receives onSampleAudioLoading from onTrainerSelected; the same object is also handed to the
     * presenter's playSampleAudio.
     */
    public interface SampleAudioListener {
        void onSampleAudioLoading();
        void onSampleAudioReady();
    }

    TextView mOrientationTitle;
    TwoStateSwitch mOrientationView;
    SeekbarView mVoiceoverAudio;
    PlayerSelectionView mPlayerSelection;
    SettingsTrainerSelectionView mTrainerSelection;
    TwoStateSwitch mCooldownSwitch;
    TwoStateSwitch mWarmupSwitch;
    TextView mCooldownText;
    TextView mWarmupText;

    @BindColor(R.color.text_primary)
    int mBlack;

    /**
     * Set in onAttach only when the host is one of the two activities checked there; otherwise it
     * stays null and getComponent returns null.
     */
    private AbstractSettingsActivity mActivity;

    /**
     * Both flags are read from the fragment arguments in onCreateView; these defaults apply only
     * until then.
     */
    private boolean mDark = false;
    private boolean mIsFromExercise = false;
    
    @Inject
    SettingsFragmentContract.Presenter mPresenter;

    private SampleAudioListener mAudioListener;

    public SettingsFragment() { }

    /**
     * The two argument keys are read back in onCreateView, which therefore needs arguments set
     * through this method.
     */
    public static SettingsFragment newInstance(boolean dark, boolean isFromExercise) {
        Bundle b = new Bundle();
        b.putBoolean("dark_theme", dark);
        b.putBoolean("is_from_exercise", isFromExercise);
        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        SettingsComponent component = getComponent();

        mOrientationTitle = view.findViewById(R.id.settings_orientation_text);
        mOrientationView = view.findViewById(R.id.settings_orientation);
        mVoiceoverAudio = view.findViewById(R.id.settings_voiceover_audio);
        mTrainerSelection = view.findViewById(R.id.settings_trainer_selection_view);
        mCooldownSwitch = view.findViewById(R.id.settings_cooldown_switch);
        mWarmupSwitch = view.findViewById(R.id.settings_warmup_switch);
        mCooldownText = view.findViewById(R.id.settings_cooldown_text);
        mWarmupText = view.findViewById(R.id.settings_warmup_text);

        // Without a host component the presenter is neither injected nor attached.
        if (component != null) {
            component.inject(this);
            mPresenter.attachView(this);
        }

        // The bind must precede setLightTheme, which reads the bound mBlack color.
        setUnbinder(ButterKnife.bind(this, view));

        mDark = getArguments().getBoolean("dark_theme");
        mIsFromExercise = getArguments().getBoolean("is_from_exercise");
        if (!mDark) {
            setLightTheme();
        }

        // Values are pushed into the controls before setListeners attaches any listener, so
        // filling them in does not echo the same values back to the presenter.
        repopulate();
        setListeners();
        return view;
    }

    @Override
    protected void initializeUi(View view) {
        if (!mDark) {
            // The dark theme keeps the layout's own background; only the light theme paints
            // background_main.
            getView().setBackgroundColor(getResources().getColor(R.color.background_main));
        }
        mPresenter.getHasWarmupCooldown();
    }

    public void repopulate() {
        mOrientationView.setChecked(mPresenter.getOrientationLandscape());
        // Volume is held as a fraction and the seek bar works in hundredths, so a stored 0.35
        // becomes 35; the listener divides by 100 on the way back.
        mVoiceoverAudio.setProgress(mPresenter.getVoiceoverVolume() * 100);
        mVoiceoverAudio.setChecked(mPresenter.getVoiceoverOn());
        mTrainerSelection.setTrainer(mPresenter.getTrainer());
        mPresenter.getPlayer().ordinal();
        // Opened from an exercise, trainer and orientation are shown dimmed to 40% and disabled,
        // and the warmup and cooldown rows are hidden instead of filled.
        if (mIsFromExercise) {
            mTrainerSelection.setAlpha(0.4f);
            mTrainerSelection.disable();
            mOrientationView.setAlpha(0.4f);
            mOrientationView.disable();
            mCooldownSwitch.setVisibility(View.GONE);
            mWarmupSwitch.setVisibility(View.GONE);
            mWarmupText.setVisibility(View.GONE);
            mCooldownText.setVisibility(View.GONE);
        } else {
            mCooldownSwitch.setChecked(mPresenter.getShowCooldown());
            mWarmupSwitch.setChecked(mPresenter.getShowWarmup());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both activities are stored as AbstractSettingsActivity, so getComponent can reach
        // getSettingsComponent on either host.
        if (context instanceof SettingsActivity) {
            mActivity = (SettingsActivity) context;
        } else if (context instanceof WorkoutActivity) {
            mActivity = (WorkoutActivity) context;
        }
    }

    public SettingsComponent getComponent() {
        return mActivity != null ? mActivity.getSettingsComponent() : null;
    }

    private void setLightTheme() {
        mOrientationTitle.setTextColor(mBlack);
        mVoiceoverAudio.setLightTheme();
        mTrainerSelection.setLightTheme();
        mCooldownText.setTextColor(mBlack);
        mWarmupText.setTextColor(mBlack);
    }

    private void setListeners() {
        mOrientationView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPresenter.setOrientationLandscape(isChecked);
            }
        });
        mVoiceoverAudio.setProgressChangedListener(new SeekbarView.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(float progress) {
                mPresenter.setVoiceoverVolume(progress / 100f);
            }

            @Override
            public void onCheckedChanged(boolean checked) {
                mPresenter.setVoiceoverOn(checked);
            }
        });
        // The trainer view calls back into onTrainerSelected on this fragment.
        mTrainerSelection.setListener(this);
        mCooldownSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPresenter.setShowCooldown(isChecked);
            }
        });
        mWarmupSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPresenter.setShowWarmup(isChecked);

            }
        });
    }

    public void setSampleAudioListener(SampleAudioListener listener) {
        mAudioListener = listener;
    }

    /**
     * Opens the chosen app first, then saves the choice, also when no music player is found.
     */
    @Override
    public void onPlayerSelected(PlayerSelectionView.Player player) {
        switch (player) {
            case PANDORA:
                launchApp("com.pandora.android");
                break;
            case SPOTIFY:
                launchApp("com.spotify.music");
                break;
            default:
                // DEFAULT opens whatever app handles the system music-player intent.
                Intent intent = new Intent(MediaStore.INTENT_ACTION_MUSIC_PLAYER);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    // No music player on the device: there is nothing to open.
                }
                break;
        }
        mPresenter.setPlayer(player);
    }

    /**
     * Fallback order is the installed app, then its store page in the store app, then the same
     * page on the web.
     */
    private void launchApp(String app) {
        PackageManager manager = getContext().getPackageManager();
        try {
            // A null launch intent is turned into NameNotFoundException so that a missing package
            // and a package without a launch entry share the store fallback below.
            Intent intent = manager.getLaunchIntentForPackage(app);
            if (intent == null) {
                throw new PackageManager.NameNotFoundException();
            }
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            getContext().startActivity(intent);
        } catch (PackageManager.NameNotFoundException e) {
            try {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app)));
            } catch (ActivityNotFoundException anfe) {
                // If no app can open the web page either, this ActivityNotFoundException is not
                // caught here and reaches the caller.
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app)));
            }
        }
    }

    @Override
    public void onTrainerSelected(int trainer) {

        Log.e("TRAINER SELECTED", String.valueOf(trainer));
        // The loading callback runs before the trainer is saved and the sample is requested; the
        // presenter gets the same listener, which may be null.
        if (mAudioListener != null) {
            mAudioListener.onSampleAudioLoading();
        }
        mPresenter.setTrainer(trainer);
        mPresenter.playSampleAudio(trainer, mAudioListener);
    }

    @Override
    public void onVideoSelected(VideoSelectionView.VideoPlayer player) {
        mPresenter.setVideoPlayer(player);
    }

    @Override
    public void setUpdatePreview() {
        // Only a workout host has a preview to refresh; in SettingsActivity this does nothing.
        if (mActivity instanceof WorkoutActivity) {
            ((WorkoutActivity) mActivity).updatePreview();
        }
    }

    @Override
    public void showHideWarmUpCooldown(boolean showWarmUpSwitch, boolean showCoolDownSwitch) {
        // Each switch shows and hides together with its label, and in exercise mode both rows stay
        // hidden whatever the flags say.
        if (showWarmUpSwitch && !mIsFromExercise) {
            mWarmupSwitch.setVisibility(View.VISIBLE);
            mWarmupText.setVisibility(View.VISIBLE);
        } else {
            mWarmupSwitch.setVisibility(View.GONE);
            mWarmupText.setVisibility(View.GONE);
        }

        if (showCoolDownSwitch && !mIsFromExercise) {
            mCooldownSwitch.setVisibility(View.VISIBLE);
            mCooldownText.setVisibility(View.VISIBLE);
        } else {
            mCooldownSwitch.setVisibility(View.GONE);
            mCooldownText.setVisibility(View.GONE);
        }
    }
}
