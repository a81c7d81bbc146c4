/*
 * Library screen: lists exercises, plays the selected one in an inline video player, and opens a
 * filter screen and a fullscreen player. The presenter drives it: initializeUi asks for
 * subscription status and exercises, and the answers come back through loadExercises, onEmptyList
 * and onUserSubscribed. The adapter's automatic first-row click reaches onClick, which builds or
 * reuses a single ExoPlayer and prepares the chosen URL. The player exists from the first click
 * until onDestroyView releases it, and onPause stops it.
 */
package com.obtenex.suspension_trainer.ui.screens.library.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.datasource.DefaultDataSourceFactory;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.obtenex.suspension_trainer.InterstitialAdManager;
import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.base.ObtenexFragment;
import com.obtenex.suspension_trainer.data.model.Exercise;
import com.obtenex.suspension_trainer.ui.components.MainButtonView;
import com.obtenex.suspension_trainer.ui.screens.library.filter.FilterActivity;
import com.obtenex.suspension_trainer.ui.screens.main.MainScreenActivity;
import com.obtenex.suspension_trainer.ui.screens.main.MainScreenComponent;
import com.obtenex.suspension_trainer.ui.screens.video.ExoPlayerActivity;
import com.obtenex.suspension_trainer.utils.ApplovinAdUnitIds;

import java.util.List;

import javax.inject.Inject;

public class LibraryFragment extends ObtenexFragment implements LibraryContract.View, LibraryExerciseAdapter.LibraryExerciseClickListener {

    /**
     * Set only when the host is a MainScreenActivity; otherwise getComponent returns null and
     * injection is skipped.
     */
    private MainScreenActivity mActivity;

    public static LibraryFragment newInstance() {
        LibraryFragment fragment = new LibraryFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    MainButtonView mFilterButton;

    RecyclerView mExerciseList;

    PlayerView mPlayerView;

    ProgressBar mProgress;

    RelativeLayout mLock;

    FrameLayout mPlayerGroup;

    ImageView mExpand;

    ImageView mMute;

    TextView mEmptyText;

    @Inject
    LibraryContract.Presenter mPresenter;

    @Inject
    LinearLayoutManager mLayoutManager;
    private ExoPlayer mExoPlayer = null;

    private boolean mIsMuted = false;
    private boolean mIsInit = false;
    private float mVolume;

    @Nullable
    private LibraryExerciseAdapter mAdapter;
    private String mCurrentMediaUrl;
    private InterstitialAdManager interstitialAdManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainScreenActivity) {
            mActivity = ((MainScreenActivity) context);
        }
    }

    public MainScreenComponent getComponent() {
        if (mActivity != null) {
            return mActivity.getMainScreenComponent();
        } else return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_library, container, false);
        // Injection, binding and presenter attachment all depend on this component; initializeUi
        // calls mPresenter at once, so the fragment needs a MainScreenActivity host.
        MainScreenComponent component = getComponent();
        ApplovinAdUnitIds applovinAdUnitIds = new ApplovinAdUnitIds(getContext());
        String adUnitId = applovinAdUnitIds.interstitialAdUnitId();

        Log.e("adunitID",adUnitId);
        // The interstitial is loaded here so it can be shown as soon as the filter button is
        // tapped.
        interstitialAdManager = new InterstitialAdManager(adUnitId, getActivity());
        interstitialAdManager.loadAd();

        if (component != null) {
            component.inject(this);
            setUnbinder(ButterKnife.bind(this, view));
            mPresenter.attachView(this);
        }
        mFilterButton = view.findViewById(R.id.library_filter);
        mExerciseList = view.findViewById(R.id.library_exercise_list);
        mPlayerView = view.findViewById(R.id.library_player);
        mPlayerGroup = view.findViewById(R.id.library_player_group);
        mLock = view.findViewById(R.id.library_player_lock);
        mExpand = view.findViewById(R.id.library_player_expand);
        mMute = view.findViewById(R.id.library_player_sound);
        mProgress = view.findViewById(R.id.library_progress);
        mEmptyText = view.findViewById(R.id.library_empty_text);


        // Mute works before any player exists: only the icon and the flag change then.
        mMute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mute();
            }
        });
        return view;
    }

    /**
     * When the fragment instance keeps mAdapter across a view rebuild, the list is reattached as
     * it was and no new fetch is made; the subscription check still runs on every call.
     */
    @Override
    protected void initializeUi(View view) {
        mProgress.setVisibility(View.VISIBLE);
        mPresenter.checkSubscription();
        if (mAdapter == null) {
            mPresenter.getExercises();
        } else {
            mProgress.setVisibility(View.GONE);
            mExerciseList.setLayoutManager(mLayoutManager);
            mExerciseList.setAdapter(mAdapter);
        }
        mFilterButton.widenButton();
        // The ad is shown first, then the filter screen opens, even if no ad is ready.
        mFilterButton.setOnClickListener(v -> {

            interstitialAdManager.showAd(getActivity());

            if (getActivity() != null){
                // Started from the activity, so the result for request code 23553 arrives in the
                // activity's onActivityResult, not in this fragment's.
                getActivity().startActivityForResult(FilterActivity.newIntent(getContext()), 23553);
            }
        });

        // Makes the next onClick mute its video, so the auto-played first exercise starts silent.
        mIsInit = true;
    }

    /**
     * Shows the progress bar until loadExercises or onEmptyList hides it again.
     */
    @Override
    public void updateExercises() {
        mProgress.setVisibility(View.VISIBLE);
        mPresenter.getExercises();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.checkShouldUpdate();
    }

    @Override
    public void onUserSubscribed(boolean isSubscribed) {
        // Removes the lock overlay, enables the player controls and gives the expand button its
        // only click handler in this class.
        mLock.setVisibility(View.GONE);
        mPlayerView.setUseController(true);
        mExpand.setOnClickListener(v -> {
            // mCurrentMediaUrl stays null until the first exercise click, so expand does nothing
            // before that.
            if ((mCurrentMediaUrl != null)) {
                startActivity(ExoPlayerActivity.newIntent(getContext(), false, mCurrentMediaUrl));
            }
        });
    }

    @Override
    public void onClick(String url) {
        // Stored before the null check, so a null URL clears the expand target but leaves the
        // player as it was.
        mCurrentMediaUrl = url;
        if (url != null) {
            if (mExoPlayer != null) {
                // Stops the current media before the same player is prepared with the new source.
                mExoPlayer.stop();
            }
            mPlayerView.setVisibility(View.VISIBLE);
            // The bandwidth meter is attached as transfer listener, so it measures every byte the
            // HTTP source downloads.
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(requireContext()).build();
            DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory()
                    .setUserAgent("User-Agent")
                    .setTransferListener(bandwidthMeter)
                    .setAllowCrossProtocolRedirects(true);
// Create a DefaultDataSourceFactory using the HttpDataSource.Factory
            DefaultDataSourceFactory mimeDataSourceFactory = new DefaultDataSourceFactory(requireContext(), dataSourceFactory);

            if (mExoPlayer == null) {
                // The player is created once and reused for every later exercise, so it gets its
                // listener once.
                mExoPlayer = new ExoPlayer.Builder(requireContext()).build();
                // Add a Player.Listener to update the UI and handle player state changes
                mExoPlayer.addListener(new Player.Listener() {
                    @Override
                    public void onPlaybackStateChanged(int state) {
                        if (state == Player.STATE_ENDED) {
                            // Video playback ended, seek to the beginning to make it loop
                            mExoPlayer.seekTo(0);
                        }
                    }

                    @Override
                    public void onPlayerError(PlaybackException error) {
                        // Handle playback error
                        Log.e("VideoPlayerActivity", "Playback error: " + error.getMessage());
                    }

                    @Override
                    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                    }
                });
            }
            final ProgressiveMediaSource mp4MediaSource = new ProgressiveMediaSource.Factory(mimeDataSourceFactory).createMediaSource(MediaItem.fromUri(mCurrentMediaUrl));
// Prepare the player with the media source
            mExoPlayer.prepare(mp4MediaSource);

            // The HLS source is prepared last, so it replaces the progressive source and is the
            // one the player plays.
            final HlsMediaSource mediaSource = new HlsMediaSource.Factory(mimeDataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(url)));
            mExoPlayer.prepare(mediaSource);

            // Set the player to automatically play when ready
            mExoPlayer.setPlayWhenReady(true);
            mPlayerView.setPlayer(mExoPlayer);
            // The controller starts hidden, so a new video shows no controls until the user taps
            // the view.
            mPlayerView.hideController();
            // Only the first video after initializeUi is muted, even if mute was pressed before;
            // later clicks keep the user's mute state.
            if (mIsInit) {
                // Forcing the flag to false makes mute() take its muting branch. Example: if the
                // user pressed mute earlier (flag true), a plain toggle would unmute; here the
                // volume is saved and set to 0 instead.
                mIsMuted = false;
                mute();
                mIsInit = false;
            }
        }
    }

    @Override
    public void loadExercises(List<Exercise> exercises) {
        mEmptyText.setVisibility(View.GONE);
        mProgress.setVisibility(View.GONE);
        mPlayerGroup.setVisibility(View.VISIBLE);
        mExerciseList.setVisibility(View.VISIBLE);
        // The first result creates the adapter; later results reuse it, so the selected index is
        // kept across reloads.
        if (mAdapter == null) {
            mAdapter = new LibraryExerciseAdapter(exercises, this);
            mExerciseList.setLayoutManager(mLayoutManager);
            mExerciseList.setAdapter(mAdapter);
        } else {
            mAdapter.updateExercises(exercises);
        }
    }

    @Override
    public void onEmptyList() {
        // Player group and list are hidden together; the next loadExercises shows both again.
        mPlayerGroup.setVisibility(View.GONE);
        mProgress.setVisibility(View.GONE);
        mEmptyText.setVisibility(View.VISIBLE);
        mExerciseList.setVisibility(View.GONE);
    }

    /**
     * Toggles sound and the icon. Example: with volume 1.0, muting saves 1.0 and sets 0; unmuting
     * restores 1.0 and switches the icon back.
     */
    void mute() {
        if (mIsMuted) {
            mMute.setImageResource(R.drawable.sound_on);
            // mVolume is saved when a player is muted; onClick mutes the first video's player even
            // when mute was pressed before it existed.
            if (mExoPlayer != null) mExoPlayer.setVolume(mVolume);
            mIsMuted = false;
        } else {
            mMute.setImageResource(R.drawable.sound_off);
            if (mExoPlayer != null) {
                mVolume = mExoPlayer.getVolume();
                mExoPlayer.setVolume(0f);
            }
            mIsMuted = true;
        }
    }

    /**
     * stop() returns the player to idle, so returning to the screen does not resume playback; the
     * next exercise click prepares a source again.
     */
    public void pauseVideo() {
        if (mExoPlayer != null) {
            mExoPlayer.stop();
        }
    }

    @Override
    public void onPause() {
        // Playback stops before the base class pauses, so no audio continues while the fragment is
        // in the background.
        pauseVideo();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The next view builds a new player on its first exercise.
        if (mExoPlayer != null) {
            // Released rather than stopped, so the player's resources are freed; setting the field
            // to null stops onPause and mute from using the released instance.
            mExoPlayer.release();
            mExoPlayer = null;
        }
        super.onDestroyView();
    }

}
