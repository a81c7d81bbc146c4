/*
 * Binds each workout exercise to a row and keeps the open state of each row's drawer, while the
 * DetailsCallback set by the host fills the drawer's pages and handles video and drawer clicks. A
 * drawer tap flips the stored flag for the row's position and then asks the callback to expand or
 * collapse it. A later bind of an open row asks the callback to refill its pager. With no callback
 * set, clicks only update the stored flags, and setExercises drops every flag because they are
 * keyed by position.
 */
package com.obtenex.suspension_trainer.ui.screens.details;

import android.content.res.Resources;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.data.model.Exercise;
import com.obtenex.suspension_trainer.data.model.ExerciseGroupExercise;
import com.obtenex.suspension_trainer.utils.DetailsContext;
import com.obtenex.suspension_trainer.utils.ImageUtils;
import com.obtenex.suspension_trainer.utils.StringUtils;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

/**
 * Rows of exercise details: the animation, name and directive, a video button and an info drawer
 * of step pages that the callback opens and closes.
 */
public class DetailsAdapter extends RecyclerView.Adapter<DetailsAdapter.DetailsViewHolder> {

  /**
   * Used to build each row's image hierarchy and its directive text.
   */
  private final Resources mResources;
  private List<ExerciseGroupExercise> mExercises;
  private DetailsCallback mCallback;
  /**
   * Open state of each row's drawer, keyed by adapter position; a position with no entry reads as
   * closed.
   */
  private final SparseBooleanArray mExpanded = new SparseBooleanArray();

  public DetailsAdapter(Resources resources, List<ExerciseGroupExercise> exercises, DetailsContext detailsContext) {
    mResources = resources;
    mExercises = exercises;
  }

  /**
   * Closes every drawer, since the old flags point at positions in the old list, then refreshes
   * all rows.
   */
  public void setExercises(List<ExerciseGroupExercise> exercises) {
    mExercises = exercises;
    mExpanded.clear();
    notifyDataSetChanged();
  }

  public void setCallback(DetailsCallback callback) {
    mCallback = callback;
  }

  @NonNull
  @Override
  public DetailsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new DetailsViewHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.details_item, parent, false));
  }

  @Override
  public void onBindViewHolder(@NonNull DetailsViewHolder holder, int position) {
    ExerciseGroupExercise groupExercise = mExercises.get(position);
    Exercise exercise = groupExercise.getExercise();

    holder.mAnimation.setHierarchy(ImageUtils.getScaledHierarchy(mResources));
    holder.mAnimation.setController(ImageUtils.getGifController(ImageUtils.getExerciseImageUrl(exercise)));
    holder.mName.setText(exercise.getName());
    holder.mDirective.setText(StringUtils.getDirectiveText(mResources, groupExercise));

    // The listener captures this row's exercise, so a recycled holder gets a new listener on each
    // bind.
    holder.mVideoButton.setOnClickListener(v -> {
      if (mCallback != null) {
        mCallback.onPlayVideo(exercise.getYouTubeId(), exercise.getVideoUrl());
      }
    });

    // Visibility is set on every bind, both ways, because a recycled holder may still show the
    // previous row's drawer.
    boolean isExpanded = mExpanded.get(position);
    holder.mDrawer.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
    if (isExpanded && mCallback != null) {
      // A recycled row that shows an open drawer gets its pages again.
      mCallback.onUpdateAdapter(position, holder.mPager, holder.mIndicator);
    }

    holder.mDrawerTab.setOnClickListener(v -> toggleDrawer(holder));
  }

  private void toggleDrawer(DetailsViewHolder holder) {
    // Reads the holder's position at click time, which may differ from the position it was bound
    // at; NO_POSITION means the row has no current position, so the tap is ignored.
    int position = holder.getAdapterPosition();
    if (position == RecyclerView.NO_POSITION) {
      return;
    }
    // The flag is stored before the callback check, so it is kept even with no callback and the
    // next bind shows the stored state. Example: the first tap on row 2 reads false, stores true
    // and calls onExpand; a second tap stores false and calls onCollapse.
    boolean expand = !mExpanded.get(position);
    mExpanded.put(position, expand);
    if (mCallback == null) {
      return;
    }
    if (expand) {
      mCallback.onExpand(holder.mDrawer, position, holder.mPager, holder.mIndicator);
    } else {
      mCallback.onCollapse(holder.mDrawer, position);
    }
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty rather than failing.
    return mExercises == null ? 0 : mExercises.size();
  }

  /**
   * Holds the row's views, looked up once per inflated layout so that binds do not search the
   * layout again.
   */
  static class DetailsViewHolder extends RecyclerView.ViewHolder {
    final SimpleDraweeView mAnimation;
    final TextView mName;
    final TextView mDirective;
    final View mVideoButton;
    final View mDrawer;
    final View mDrawerTab;
    final ViewPager mPager;
    final CirclePageIndicator mIndicator;

    DetailsViewHolder(View itemView) {
      super(itemView);
      mAnimation = itemView.findViewById(R.id.preview_exercise_image);
      mName = itemView.findViewById(R.id.preview_exercise_name);
      mDirective = itemView.findViewById(R.id.workout_directive);
      mVideoButton = itemView.findViewById(R.id.video_button);
      mDrawer = itemView.findViewById(R.id.info_drawer);
      mDrawerTab = itemView.findViewById(R.id.info_drawer_tab);
      mPager = itemView.findViewById(R.id.info_pager);
      mIndicator = itemView.findViewById(R.id.info_pager_indicator);
    }
  }
}
