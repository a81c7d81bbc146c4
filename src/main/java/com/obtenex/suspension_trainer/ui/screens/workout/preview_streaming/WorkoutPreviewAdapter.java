/*
 * The adapter holds the exercise list, the subscription flag and the selected row, but it asks the
 * listener for completion at bind time instead of storing it. A row click first moves the
 * highlight, then reports the position to the listener.
 */
package com.obtenex.suspension_trainer.ui.screens.workout.preview_streaming;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.data.model.Exercise;
import com.obtenex.suspension_trainer.data.model.ExerciseGroupExercise;
import com.obtenex.suspension_trainer.utils.ImageUtils;

import java.util.List;

/**
 * Rows of the workout overview: each exercise's image and name, a check once completed, a lock on
 * the video for non-subscribers, and a highlight on the selected (starting) exercise.
 */
public class WorkoutPreviewAdapter extends RecyclerView.Adapter<WorkoutPreviewAdapter.PreviewViewHolder> {

  public interface PreviewListener {
    void onExerciseClicked(int position);

    boolean isExerciseComplete(int position);
  }

  /**
   * May be null; getItemCount then reports zero rows.
   */
  private List<ExerciseGroupExercise> mExercises;
  private final PreviewListener mListener;
  private boolean mIsSubscribed;
  /**
   * Index of the highlighted row, the first row by default; it is not checked against the list
   * size.
   */
  private int mSelected = 0;

  public WorkoutPreviewAdapter(List<ExerciseGroupExercise> exercises, PreviewListener listener) {
    mExercises = exercises;
    mListener = listener;
  }

  public void updateExercises(List<ExerciseGroupExercise> exercises) {
    mExercises = exercises;
    // A new list starts with the first row selected again, and every row is rebound.
    mSelected = 0;
    notifyDataSetChanged();
  }

  public void setSubscribed(boolean isSubscribed) {
    mIsSubscribed = isSubscribed;
    notifyDataSetChanged();
  }

  /**
   * Rebinds only the old and new rows; moving from 2 to 5 redraws rows 2 and 5, and reselecting 3
   * notifies row 3 twice.
   */
  public void setSelected(int position) {
    int previous = mSelected;
    mSelected = position;
    notifyItemChanged(previous);
    notifyItemChanged(position);
  }

  @NonNull
  @Override
  public PreviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new PreviewViewHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_workout_preview, parent, false));
  }

  @Override
  public void onBindViewHolder(@NonNull PreviewViewHolder holder, int position) {
    Exercise exercise = mExercises.get(position).getExercise();
    holder.mImage.setImageURI(ImageUtils.getExerciseImageUrl(exercise));
    holder.mName.setText(exercise.getName());
    // INVISIBLE keeps the check's space in the row, while the lock below uses GONE and frees its
    // space.
    holder.mCheck.setVisibility(mListener.isExerciseComplete(position) ? View.VISIBLE : View.INVISIBLE);
    holder.mLock.setVisibility(mIsSubscribed ? View.GONE : View.VISIBLE);
    holder.mOverlay.setSelected(position == mSelected);
    // A new listener is set on each bind; it reads the holder's current position at click time,
    // because the bound position can be stale after changes to the list.
    holder.itemView.setOnClickListener(v -> {
      int clicked = holder.getAdapterPosition();
      // NO_POSITION means the row is being removed or is not yet laid out, so the click is
      // dropped.
      if (clicked != RecyclerView.NO_POSITION) {
        setSelected(clicked);
        mListener.onExerciseClicked(clicked);
      }
    });
  }

  @Override
  public int getItemCount() {
    return mExercises == null ? 0 : mExercises.size();
  }

  static class PreviewViewHolder extends RecyclerView.ViewHolder {
    final SimpleDraweeView mImage;
    final TextView mName;
    final ImageView mCheck;
    final ImageView mLock;
    final View mOverlay;

    PreviewViewHolder(View itemView) {
      super(itemView);
      mImage = itemView.findViewById(R.id.preview_exercise_image);
      mName = itemView.findViewById(R.id.preview_exercise_name);
      mCheck = itemView.findViewById(R.id.preview_check);
      mLock = itemView.findViewById(R.id.preview_lock);
      mOverlay = itemView.findViewById(R.id.preview_exercise_overlay);
    }
  }
}
