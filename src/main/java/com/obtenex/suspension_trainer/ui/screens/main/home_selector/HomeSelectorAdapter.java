/*
 * Displays the training programs as a scrolling list of cards, inflating one row layout per
 * program. The fragment supplies the program list, the positions where a category heading should
 * appear, a click callback and a context for image loading. Each bind sets the row's title, shows
 * or hides its category heading by checking the row position against that list, and loads the
 * program image with a default drawable if loading fails. A tap on a row passes that row's program
 * to the callback.
 */
package com.obtenex.suspension_trainer.ui.screens.main.home_selector;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.data.model.TrainingProgram;
import com.obtenex.suspension_trainer.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeSelectorAdapter extends RecyclerView.Adapter<HomeSelectorAdapter.HomeSelectorViewHolder> {

    /**
     * The empty list is replaced by the constructor argument, so the adapter shares the caller's
     * list, and getItemCount reads its size.
     */
    private List<TrainingProgram> mTrainingPrograms = new ArrayList<>();
    /**
     * Adapter positions at which a category heading is shown above the card; contains scans it on
     * every bind.
     */
    private List<Integer> mCategoryChanges;
    private OnClickListener mListener;
    private Context context;

    /**
     * No argument is checked here, so a null list or listener only fails later in getItemCount,
     * onBindViewHolder or a click.
     */
    public HomeSelectorAdapter(List<TrainingProgram> programs, List<Integer> categoryChanges, OnClickListener listener,Context context) {
        this.mTrainingPrograms = programs;
        this.mCategoryChanges = categoryChanges;
        this.mListener = listener;
        this.context = context;
    }

    @Override
    public HomeSelectorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_selector_program_category, parent, false);
        return new HomeSelectorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeSelectorViewHolder holder, int position) {
        // The program is looked up by the holder's binding adapter position, which is also used
        // for the title choice and the category check below.
        TrainingProgram program = mTrainingPrograms.get(holder.getBindingAdapterPosition());
        // The first row shows the program's name and every other row shows its title; for example,
        // row 0 uses getName() and row 3 uses getTitle().
        if(holder.getBindingAdapterPosition() == 0)
            holder.mTitle.setText(program.getName());
        else
            holder.mTitle.setText(program.getTitle());
        Log.e("program.getId()", String.valueOf(program.getId()));
        Log.e("program.getName()", String.valueOf(program.getName()));
        Log.e("program.()", String.valueOf(program.getExercises()));
        StringUtils.getResId("card_background_" + program.getId(), R.drawable.class);

        // Example: with categoryChanges [0, 4], rows 0 and 4 show getTrainingProgramType() as a
        // heading and the rest use GONE so the heading takes no space. Both branches set
        // visibility because holders are recycled, and a reused row would otherwise keep the
        // previous row's state.
        if (mCategoryChanges.contains(holder.getBindingAdapterPosition())) {
            holder.mCategory.setVisibility(View.VISIBLE);
            holder.mCategory.setText(program.getTrainingProgramType());
        } else {
            holder.mCategory.setVisibility(View.GONE);
        }


        // Glide loads the image URL into the background and shows card_background_default if the
        // load fails; it uses the context passed to the constructor.
        Glide.with(context).load(program.getImageUrl()).error(R.drawable.card_background_default)
                .into(holder.mBackground);


        // The lambda captures the program from this bind, so each rebind replaces the listener
        // with one for the row's current program.
        holder.itemView.setOnClickListener(view -> mListener.onClick(program));
    }

    @Override
    public int getItemCount() {
        return mTrainingPrograms.size();
    }


    /**
     * Holds the category heading, background image and title views of one inflated row.
     */
    class HomeSelectorViewHolder extends RecyclerView.ViewHolder {
        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.home_selector_category_title)
        TextView mCategory;
        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.home_selector_program_background)
        ImageView mBackground;
        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.home_selector_program_title)
        TextView mTitle;

        HomeSelectorViewHolder(View view) {
            super(view);

            mCategory = view.findViewById(R.id.home_selector_category_title);
            mBackground = view.findViewById(R.id.home_selector_program_background);
            mTitle = view.findViewById(R.id.home_selector_program_title);

            ButterKnife.bind(this, view);
        }
    }

    /**
     * The fragment implements this to receive the program of the tapped row.
     */
    interface OnClickListener {
        void onClick(TrainingProgram trainingProgram);
    }
}
