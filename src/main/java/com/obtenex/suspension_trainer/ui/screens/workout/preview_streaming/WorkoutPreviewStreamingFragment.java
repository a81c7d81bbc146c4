/*
 * Shows the workout's exercise list next to a preview video player, and lets a subscriber open the
 * current clip full screen. The presenter reports subscription state and the exercise list through
 * view callbacks, and the fragment builds or refreshes the adapter from them. Each tap sets the
 * directive text, plays that exercise's video and tells WorkoutActivity which exercise is
 * selected. The single ExoPlayer is built on the first play, reused for later clips, stopped on
 * pause and released with the view.
 */
package com.obtenex.suspension_trainer.ui.screens.workout.preview_streaming;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.datasource.DefaultDataSourceFactory;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.base.ObtenexFragment;
import com.obtenex.suspension_trainer.data.model.Exercise;
import com.obtenex.suspension_trainer.data.model.ExerciseGroupExercise;
import com.obtenex.suspension_trainer.ui.screens.video.ExoPlayerActivity;
import com.obtenex.suspension_trainer.ui.screens.workout.WorkoutActivity;
import com.obtenex.suspension_trainer.utils.StringUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * The workout overview's exercise list with a preview player. Tapping an exercise plays its video
 * and makes it the one the workout starts from. The player is muted at first; expand opens it full
 * screen for subscribers, and a lock covers it for everyone else.
 */
public class WorkoutPreviewStreamingFragment extends ObtenexFragment
    implements WorkoutPreviewStreamingContract.View, WorkoutPreviewAdapter.PreviewListener {

  /**
   * Null until onCreateView injects it through WorkoutActivity's workout component.
   */
  @Inject
  WorkoutPreviewStreamingContract.Presenter mPresenter;

  @Inject
  LinearLayoutManager mLayoutManager;

  /**
   * Looked up by id in onCreateView.
   */
  PlayerView mPlayerView;
  RelativeLayout mLock;
  ImageView mExpand;
  ImageView mMute;
  TextView mDirective;
  RecyclerView mExerciseList;

  private WorkoutPreviewAdapter mAdapter;
  /**
   * The list last passed to loadExercises; onExerciseClicked indexes it by adapter position.
   */
  private List<ExerciseGroupExercise> mExercises;
  /**
   * Built on the first successful play and released and nulled in onDestroyView, so a recreated
   * view gets a new player.
   */
  private ExoPlayer mExoPlayer = null;
  private Exercise mCurrentExercise;
  /**
   * Starts false; the first play calls mute(), which flips it to true.
   */
  private boolean mIsMuted = false;
  private boolean mIsSubscribed = false;
  /**
   * Volume saved at the moment of muting and restored on unmute; it stays 1 until a player exists
   * and is muted.
   */
  private float mVolume = 1f;

  public static WorkoutPreviewStreamingFragment newInstance() {
    WorkoutPreviewStreamingFragment fragment = new WorkoutPreviewStreamingFragment();
    fragment.setArguments(new Bundle());
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_workout_streaming, container, false);

    ((WorkoutActivity) getActivity()).getWorkoutComponent().inject(this);
    // Injection must come before attachView, because mPresenter is null until then. The cast
    // assumes the host activity is WorkoutActivity.
    setUnbinder(ButterKnife.bind(this, view));
    mPresenter.attachView(this);

    mPlayerView = view.findViewById(R.id.workout_player);
    mLock = view.findViewById(R.id.workout_player_lock);
    mExpand = view.findViewById(R.id.workout_player_expand);
    mMute = view.findViewById(R.id.workout_player_sound);
    mDirective = view.findViewById(R.id.workout_directive);
    mExerciseList = view.findViewById(R.id.workout_exercise_list);

    mMute.setOnClickListener(v -> mute());
    mExpand.setOnClickListener(v -> expand());
    return view;
  }

  /**
   * The presenter answers both calls synchronously. Subscription is therefore stored before
   * loadExercises builds the adapter, and the adapter learns the state through setSubscribed in
   * either order.
   */
  @Override
  protected void initializeUi(View view) {
    mPresenter.checkSubscription();
    mPresenter.getExercises();
  }

  /**
   * Non-subscribers get the lock overlay and no player controls. The adapter may not exist yet,
   * and loadExercises applies mIsSubscribed when it creates one.
   */
  @Override
  public void onUserSubscribed(boolean isSubscribed) {
    mIsSubscribed = isSubscribed;
    mLock.setVisibility(isSubscribed ? View.GONE : View.VISIBLE);
    mPlayerView.setUseController(isSubscribed);
    if (mAdapter != null) {
      mAdapter.setSubscribed(isSubscribed);
    }
  }

  /**
   * The first call creates the adapter and attaches the layout manager. Later calls hand the new
   * list to the existing adapter. An empty list leaves the previous directive text in place.
   */
  @Override
  public void loadExercises(List<ExerciseGroupExercise> exercises) {
    mExercises = exercises;
    if (mAdapter == null) {
      mAdapter = new WorkoutPreviewAdapter(exercises, this);
      mAdapter.setSubscribed(mIsSubscribed);
      mExerciseList.setLayoutManager(mLayoutManager);
      mExerciseList.setAdapter(mAdapter);
    } else {
      mAdapter.updateExercises(exercises);
    }
    if (!exercises.isEmpty()) {
      mDirective.setText(StringUtils.getDirectiveText(getResources(), exercises.get(0)));
    }
  }

  /**
   * Reloads the list after a settings change (warm-up and cool-down change the exercises); the
   * workout then starts from the first exercise again.
   */
  public void updateExercises() {
    ((WorkoutActivity) getActivity()).updateExerciseSelected(0);
    // The selection is reset to index 0 before reloading, so it never points past a shorter new
    // list.
    mPresenter.getExercises();
  }

  @Override
  public boolean isExerciseComplete(int position) {
    return mPresenter.isExerciseComplete(position);
  }

  /**
   * Shows the tapped exercise's directive, plays its video and makes it the starting exercise.
   */
  @Override
  public void onExerciseClicked(int position) {
    // The position must index mExercises, the list the adapter was last given.
    ExerciseGroupExercise groupExercise = mExercises.get(position);
    mDirective.setText(StringUtils.getDirectiveText(getResources(), groupExercise));
    play(groupExercise.getExercise());
    ((WorkoutActivity) getActivity()).updateExerciseSelected(position);
  }

  /**
   * A null video URL counts as not cached, because the presenter checks for null first.
   */
  private boolean isCached(Exercise exercise) {
    return mPresenter.isVideoCached(exercise.getVideoUrl());
  }

  /**
   * A downloaded video plays from the cache through the local proxy; otherwise the HLS stream plays.
   */
  private void play(Exercise exercise) {
    mCurrentExercise = exercise;
    MediaSource source;
    // Allowing cross-protocol redirects lets the HTTP source follow an http↔https redirect.
    DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(requireContext(),
        new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true));
    // A cached copy takes priority over the HLS stream.
    if (isCached(exercise)) {
      // The app component's proxy turns the remote URL into a local proxy URL, and the proxy
      // serves the cached file.
      String proxyUrl = ((WorkoutApplication) requireContext().getApplicationContext())
          .getWorkoutAppComponent().proxy().getProxyUrl(exercise.getVideoUrl());
      source = new ProgressiveMediaSource.Factory(dataSourceFactory)
          .createMediaSource(MediaItem.fromUri(Uri.parse(proxyUrl)));
    } else if (exercise.getHlsUrl() != null) {
      source = new HlsMediaSource.Factory(dataSourceFactory)
          .createMediaSource(MediaItem.fromUri(Uri.parse(exercise.getHlsUrl())));
    } else {
      // With neither source available, the player is left untouched and keeps its previous clip.
      return;
    }

    // The player and its loop listener are set up once and reused for every later exercise.
    if (mExoPlayer == null) {
      mExoPlayer = new ExoPlayer.Builder(requireContext()).build();
      mExoPlayer.addListener(new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int state) {
          // Seeking to 0 at the end makes the clip loop.
          if (state == Player.STATE_ENDED) {
            mExoPlayer.seekTo(0);
          }
        }
      });
      // After attaching, mute() runs with mIsMuted false. It saves the player's volume (1 at
      // start) and sets the volume to 0, so the preview starts silent.
      mPlayerView.setPlayer(mExoPlayer);
      // The preview starts muted.
      mute();
    } else {
      // Stopping first clears the previous clip before the new source replaces it.
      mExoPlayer.stop();
    }
    mExoPlayer.setMediaSource(source);
    mExoPlayer.prepare();
    mExoPlayer.setPlayWhenReady(true);
    // Hides the controls that subscribers would otherwise see over the new clip.
    mPlayerView.hideController();
  }

  /**
   * Does nothing until a clip has been chosen, and does nothing for non-subscribers. A cached clip
   * passes its video URL with the cached flag; otherwise the HLS URL is passed.
   */
  private void expand() {
    if (mCurrentExercise != null && mIsSubscribed) {
      boolean isCached = isCached(mCurrentExercise);
      startActivity(ExoPlayerActivity.newIntent(getContext(), isCached,
          isCached ? mCurrentExercise.getVideoUrl() : mCurrentExercise.getHlsUrl()));
    }
  }

  /**
   * Toggles mute; the volume before muting is restored on unmute.
   */
  void mute() {
    // Toggle example: with volume 0.8, muting saves 0.8 and sets 0, and unmuting sets 0.8 again.
    // Without a player, only the icon and the flag change.
    if (mIsMuted) {
      mMute.setImageResource(R.drawable.sound_on);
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
   * Stops the preview before the exercise flow starts.
   */
  public void stopPlayer() {
    // stop() keeps the player for reuse; releasing it is left to onDestroyView.
    if (mExoPlayer != null) {
      mExoPlayer.stop();
    }
  }

  @Override
  public void onPause() {
    // Stopping on pause means the preview is not heard while another screen is on top.
    stopPlayer();
    super.onPause();
  }

  @Override
  public void onDestroyView() {
    // The player is released before the presenter detaches. Nulling the field makes the next play
    // after the view is recreated build a new player bound to the new PlayerView.
    if (mExoPlayer != null) {
      mExoPlayer.release();
      mExoPlayer = null;
    }
    mPresenter.detachView();
    super.onDestroyView();
  }
}
