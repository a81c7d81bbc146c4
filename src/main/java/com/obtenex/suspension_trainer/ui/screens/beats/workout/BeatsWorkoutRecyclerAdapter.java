/*
 * Renders a list of audio workouts as cards, sorted once at construction by skill level and then
 * by name, and reports card taps to a listener with the workout id as a string and its position.
 * Each bound card shows the name, the duration in minutes formatted by a string resource, and the
 * skill level, with a colored dot and a gradient background chosen by level.
 */
package com.obtenex.suspension_trainer.ui.screens.beats.workout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.data.model.AudioWorkout;
import com.obtenex.suspension_trainer.data.model.AudioWorkouts;
import com.obtenex.suspension_trainer.data.model.SkillLevel;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BeatsWorkoutRecyclerAdapter extends RecyclerView.Adapter<BeatsWorkoutRecyclerAdapter
				.WorkoutViewHolder> {

  /**
   * The id is the workout's id passed through String.valueOf.
   */
  public interface OnItemClickedListener {
    void onItemClicked(String id, int position);
  }

  class WorkoutViewHolder extends RecyclerView.ViewHolder {

    LinearLayout mCard;

    TextView mTextView;
    TextView mTime;
    TextView mDifficulty;

    ImageView mCircle;

    public WorkoutViewHolder(View itemView) {
      super(itemView);
      mCard = itemView.findViewById(R.id.beat_workout_card);
      mTextView = itemView.findViewById(R.id.beat_workout_text);
      mTime = itemView.findViewById(R.id.beat_workout_time);
      mDifficulty = itemView.findViewById(R.id.beat_workout_difficulty);
      mCircle = itemView.findViewById(R.id.beat_workout_circle);
    }
  }

  boolean mSubscribed;
  private OnItemClickedListener mListener;
  private List<AudioWorkout> mDataset;
  private Context mContext;

  public BeatsWorkoutRecyclerAdapter(Context context, AudioWorkouts audioWorkouts, boolean
					  isSubscribed) {
    mContext = context;
    mSubscribed = isSubscribed;
    // Collections.sort reorders the returned list itself in place, and the adapter keeps that same
    // list as its dataset.
    mDataset = audioWorkouts.getAudioWorkouts();
    // Orders by SkillLevel compareTo, which is enum declaration order, and breaks ties by
    // case-sensitive String order of names. For example, two BEG workouts named "Core" and "Arms"
    // compare equal on skill, so "Arms" comes first. A null level or name throws
    // NullPointerException.
    Collections.sort(mDataset, new Comparator<AudioWorkout>() {
      @Override
      public int compare(AudioWorkout audioWorkout, AudioWorkout t1) {
        SkillLevel s1 = audioWorkout.getSkillLevel();
        SkillLevel s2 = t1.getSkillLevel();
        if (skillComparation(s1, s2) == 0) {
          return nameComparation(audioWorkout.getName(), t1.getName());
        } else {
          return skillComparation(s1, s2);
        }
      }
    });
  }

  @Override
  public WorkoutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout
						    .item_beats_workout_card, parent , false);
    return new WorkoutViewHolder(v);
  }

  @Override
  public void onBindViewHolder(final WorkoutViewHolder holder, final int position) {
    holder.mTextView.setText(mDataset.get(position).getName());
    holder.mTime.setText(String.format(mContext.getString(R.string.beat_duration), mDataset.get
        (position).getDurationMinutes()));
    holder.mDifficulty.setText(String.valueOf(mDataset.get(position).getSkillLevel()));
    // Levels BEG, INT and ADV map to green, yellow and red dots; a null level throws
    // NullPointerException from the switch.
    switch (mDataset.get(position).getSkillLevel()) {
      case BEG:
        holder.mCircle.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable
              .dot_green));
        holder.mCard.setBackground(ContextCompat.getDrawable(mContext, R.drawable
            .workout_list_gradient_2));
        break;
      case INT:
        holder.mCircle.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable
            .dot_yellow));
        holder.mCard.setBackground(ContextCompat.getDrawable(mContext, R.drawable
            .workout_list_gradient_3));
        break;
      case ADV:
        holder.mCircle.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.dot_red));
        holder.mCard.setBackground(ContextCompat.getDrawable(mContext, R.drawable
            .workout_list_gradient_1));
        break;
    }


    // The click reads the position captured at bind time, and setListener must be called before
    // any tap because mListener starts null.
    holder.mCard.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mListener.onItemClicked(String.valueOf(mDataset.get(position).getId()), position);
      }
    });
  }

  @Override
  public int getItemCount() {
    return mDataset.size();
  }

  public void setListener(OnItemClickedListener listener) {
    mListener = listener;
  }

  private int skillComparation(SkillLevel s1, SkillLevel s2) {
    return s1.compareTo(s2);
  }

  private int nameComparation(String s1, String s2) {
    return s1.compareTo(s2);
  }

}
