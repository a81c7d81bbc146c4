/*
 * Displays beat categories as image cards sorted by name, with the alphabetically last category
 * moved to the top, and reports taps to a listener with the category id and the adapter position.
 */
package com.obtenex.suspension_trainer.ui.screens.beats.categories;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.data.model.BeatsCategory;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Adapter for list of beat categories in {@link BeatsCategoriesFragment}
 */
public class BeatsCategoryRecyclerAdapter extends RecyclerView.Adapter<BeatsCategoryRecyclerAdapter.CategoryViewHolder> {

    private List<BeatsCategory> mDataset;
    private Context mContext;
    private int mSelected;
    private OnItemClickedListener mListener;

    /**
     * Sorts the given list in place by name, so the caller's list object is reordered as well; a
     * category with a null name makes the comparison throw.
     */
    public BeatsCategoryRecyclerAdapter(Context context, List<BeatsCategory> dataset) {
        mContext = context;
        mDataset = dataset;
        Collections.sort(mDataset, new Comparator<BeatsCategory>() {
            @Override
            public int compare(BeatsCategory beatsCategory, BeatsCategory t1) {
                return beatsCategory.getName().compareTo(t1.getName());
            }
        });
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_beats_category_card, parent, false);
        return new CategoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        // The last category is shown first, the others follow in sorted order
        int adjustedPosition = position == 0 ? mDataset.size()-1 : position -1;
        holder.mTextView.setText(mDataset.get(adjustedPosition).getName());
        holder.mCard.setImageURI(mDataset.get(adjustedPosition).getAudioWorkoutCategoryListImageUrl());
        // The listener gets the category id from the adjusted index but the raw adapter position,
        // so position 0 refers to the last sorted category.
        holder.mCard.setOnClickListener(v -> mListener.onItemClicked(mDataset.get(adjustedPosition).getId(), position));
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public void setListener(OnItemClickedListener listener) {
        mListener = listener;
    }

    /**
     * Holds the card image view and the label, found once per inflated item layout.
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView mCard;
        TextView mTextView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            mCard = itemView.findViewById(R.id.beat_category_card);
            mTextView = itemView.findViewById(R.id.beat_category_text);
        }
    }

    public interface OnItemClickedListener {
        void onItemClicked(String id, int position);
    }
}
