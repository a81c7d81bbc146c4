/*
 * Shows the steps of an audio workout as a vertical list of cards. Each card shows a text, an
 * animated image, or neither, depending on the step type, plus a time range built from the step's
 * start and end minutes and seconds. The list and context given to the constructor are used as
 * they are, and getItemCount follows the list's size.
 */
package com.obtenex.suspension_trainer.ui.screens.beats.exercise;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.data.model.AudioStep;
import com.obtenex.suspension_trainer.utils.ImageUtils;

import java.util.List;

public class BeatsExerciseRecyclerAdapter extends RecyclerView.Adapter<BeatsExerciseRecyclerAdapter.ExerciseViewHolder> {

    private List<AudioStep> mDataset;
    private Context mContext;

    public BeatsExerciseRecyclerAdapter(Context mContext, List<AudioStep> dataset) {
        this.mContext = mContext;
        this.mDataset = dataset;
    }

    @Override
    public ExerciseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_beats_exercise_card, parent, false);
        return new ExerciseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ExerciseViewHolder holder, final int position) {

        // Each branch sets the visibility of both the text and the image view, because a recycled
        // holder may still show the previous row's content. A null or unrecognised type hides both
        // and leaves only the time.
        if (mDataset.get(position).getStepType() != null) {
            switch (mDataset.get(position).getStepType()) {
                case "text":
                    holder.mText.setText(mDataset.get(position).getStepText());
                    holder.mText.setVisibility(View.VISIBLE);
                    holder.mGif.setVisibility(View.GONE);
                    break;

                case "image":
                    holder.mGif.setHierarchy(ImageUtils.getScaledHierarchy(mContext.getResources()));
                    holder.mGif.setController(ImageUtils.getGifController(mDataset.get(position).getStepImageUrl()));
                    holder.mGif.setVisibility(View.VISIBLE);
                    holder.mText.setVisibility(View.GONE);
                    break;

                // An exercise step is shown exactly like an image step, loading the same image URL
                // field.
                case "exercise":
                    holder.mGif.setHierarchy(ImageUtils.getScaledHierarchy(mContext.getResources()));
                    holder.mGif.setController(ImageUtils.getGifController(mDataset.get(position).getStepImageUrl()));
                    holder.mGif.setVisibility(View.VISIBLE);
                    holder.mText.setVisibility(View.GONE);
                    break;

                default:
                    holder.mGif.setVisibility(View.GONE);
                    holder.mText.setVisibility(View.GONE);
                    break;
            }
        } else {
            holder.mGif.setVisibility(View.GONE);
            holder.mText.setVisibility(View.GONE);
        }


        int timeStartMinutes = mDataset.get(position).getTimeStartMinutes();
        int timeStartSeconds = mDataset.get(position).getTimeStartSeconds();
        int timeEndMinutes = mDataset.get(position).getTimeEndMinutes();
        int timeEndSeconds = mDataset.get(position).getTimeEndSeconds();

        // The four values go to the format string in the order start minutes, start seconds, end
        // minutes, end seconds. For example, a step running from 1:05 to 2:30 passes 1, 5, 2, 30.
        holder.mTime.setText(String.format(mContext.getString(R.string.beat_step_time_period),
                timeStartMinutes,
                timeStartSeconds ,
                timeEndMinutes ,
                timeEndSeconds));

    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }


    /**
     * Holds the card's views, looked up once per inflated item so that binding does not search the
     * view tree again.
     */
    class ExerciseViewHolder extends RecyclerView.ViewHolder {

        LinearLayout mCard;
        TextView mText;
        TextView mTime;
        SimpleDraweeView mGif;

        public ExerciseViewHolder(View itemView) {
            super(itemView);

            mCard = itemView.findViewById(R.id.exercise_card);
            mText = itemView.findViewById(R.id.exercise_card_text);
            mTime = itemView.findViewById(R.id.exercise_card_time);
            mGif  = itemView.findViewById(R.id.exercise_card_image);
        }
    }
}
