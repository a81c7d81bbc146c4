/*
 * Shows exercise names in a RecyclerView, highlights one selected row and reports taps to a
 * listener with that exercise's HLS URL. On the first bind, row 0 clicks itself so the host starts
 * playing the first exercise without user input. mIsInit stops that automatic click from also
 * forcing a full rebind.
 */
package com.obtenex.suspension_trainer.ui.screens.library.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.data.model.Exercise;

import java.util.ArrayList;
import java.util.List;

public class LibraryExerciseAdapter extends RecyclerView.Adapter<LibraryExerciseAdapter.LibraryExerciseViewHolder> {

    /**
     * The adapter keeps its own list, and entries are copied in only by the constructor and
     * updateExercises.
     */
    private List<Exercise> mExercises = new ArrayList<>();
    private LibraryExerciseClickListener mListener;
    /**
     * Stays true until the first click is handled, and that first click skips
     * notifyDataSetChanged.
     */
    private boolean mIsInit;


    LibraryExerciseAdapter(List<Exercise> exercises, LibraryExerciseClickListener listener) {
        mExercises.addAll(exercises);
        mListener = listener;
        mIsInit = true;
    }

    /**
     * Adapter position of the highlighted row. It starts at 0, so the top row is both highlighted
     * and auto-clicked, and updateExercises does not reset it.
     */
    private int mSelected = 0;

    @NonNull
    @Override
    public LibraryExerciseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_library_exercise, parent, false);
        return new LibraryExerciseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LibraryExerciseViewHolder holder, int pos) {

        Exercise exercise = mExercises.get(holder.getAdapterPosition());
        holder.mName.setText(exercise.getName());

        if (holder.getAdapterPosition() == mSelected) {
            holder.itemView.setSelected(true);
        } else {
            holder.itemView.setSelected(false);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not captured at bind time, so a row
                // that has moved since binding still reports its current index.
                mSelected = holder.getAdapterPosition();
                mListener.onClick(exercise.getHlsUrl());

                // Example: on the first bind of row 0, performClick sets mSelected to 0, tells the
                // listener and only clears mIsInit, because this runs inside onBindViewHolder. A
                // later tap on row 3 sets mSelected to 3 and rebinds every row so the old
                // highlight clears.
                if (mIsInit) {
                    mIsInit = false;
                } else {
                    notifyDataSetChanged();
                }
            }
        });
        // All three conditions are needed: without mIsInit, scrolling row 0 back into view would
        // click it again and restart its video.
        if (holder.getAdapterPosition() == 0 && mSelected == 0 && mIsInit) {
            holder.itemView.performClick();
        }
    }

    @Override
    public int getItemCount() {
        return mExercises.size();
    }

    void updateExercises(List<Exercise> exercises) {
        mExercises.clear();
        mExercises.addAll(exercises);
        notifyDataSetChanged();
    }

    class LibraryExerciseViewHolder extends RecyclerView.ViewHolder {
        public TextView mName;

        public LibraryExerciseViewHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.library_exercise_name);
            ButterKnife.bind(this, itemView);
        }

    }

    interface LibraryExerciseClickListener {
        void onClick(String url);
    }
}
