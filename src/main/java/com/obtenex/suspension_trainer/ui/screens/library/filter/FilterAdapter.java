/*
 * Lays out the filter screen as a single list. The first three rows hold the category, skill level
 * and people groups, and one row per equipment filter follows them. Group rows hand off to
 * FilterGroupViewHolder, which nests a horizontal list. Equipment rows are bound here, reading and
 * toggling their selection through the FilterCallback. The row count and the equipment index both
 * depend on ITEM_OFFSET matching the three group positions.
 */
package com.obtenex.suspension_trainer.ui.screens.library.filter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.data.model.Data;

public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Group rows hold a nested list; list rows show a single equipment filter.
     */
    private static final int ITEM_VIEW_TYPE_GROUP = 0;
    private static final int ITEM_VIEW_TYPE_LIST = 1;
    // The first rows are the filter groups; equipment items follow them
    private static final int ITEM_OFFSET = 3;

    private Data.FilterCollection mCollection;
    private FilterCallback mCallback;

    FilterAdapter(Data.FilterCollection collection, FilterCallback callback) {
        mCollection = collection;
        mCallback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than group gets the long item layout.
        if (viewType != ITEM_VIEW_TYPE_GROUP) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_library_filter_long, parent, false);
            return new FilterItemViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_library_filter_group, parent, false);
            return new FilterGroupViewHolder(itemView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to 2 are the group rows, matching ITEM_OFFSET.
        if (position == 0 || position == 1 || position == 2) {
            return ITEM_VIEW_TYPE_GROUP;
        } else {
            return ITEM_VIEW_TYPE_LIST;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FilterGroupViewHolder) {
            // The position picks the group: 0 is categories, 1 skill levels, 2 people.
            switch (holder.getAdapterPosition()) {
                case 0:
                    FilterGroupViewHolder.onBindViewHolder(
                            (FilterGroupViewHolder) holder, mCollection.getCategories(), Data.FilterType.CATEGORY, mCallback);
                    break;
                case 1:
                    FilterGroupViewHolder.onBindViewHolder(
                            (FilterGroupViewHolder) holder, mCollection.getSkillLevels(), Data.FilterType.SKILL_LEVEL, mCallback);
                    break;
                case 2:
                    FilterGroupViewHolder.onBindViewHolder(
                            (FilterGroupViewHolder) holder, mCollection.getPeople(), Data.FilterType.PEOPLE, mCallback);
                    break;
            }

        } else {
            final FilterItemViewHolder viewHolder = (FilterItemViewHolder) holder;
            // Shifts past the group rows: adapter position 3 maps to equipment item 0, position 5
            // to item 2.
            final int itemPosition = holder.getAdapterPosition() - ITEM_OFFSET;
            final Data.Filter filter = mCollection.getEquipment().get(itemPosition);

            viewHolder.mName.setText(filter.getName());

            // mTitle is null when the inflated layout has no such view; only the first equipment
            // row shows the equipment heading.
            if (viewHolder.mTitle != null) {
                if (itemPosition == 0) {
                    viewHolder.mTitle.setText(R.string.library_filter_group_equip);
                    viewHolder.mTitle.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.mTitle.setVisibility(View.GONE);
                }
            }

            // Selection is read from the callback on every bind, since a recycled view still
            // carries the previous row's state.
            viewHolder.itemView.setSelected(mCallback.isInFilter(filter.getId(), Data.FilterType.EQUIPMENT));
            holder.itemView.setOnClickListener(view -> {
                // The view flips locally and the callback updates the stored selection; equipment
                // rows make no isLastFilter check.
                holder.itemView.setSelected(!holder.itemView.isSelected());
                mCallback.updateFilter(filter.getId(), Data.FilterType.EQUIPMENT);
            });
        }
    }

    @Override
    public int getItemCount() {
        // Always three group rows plus the equipment rows, so with no equipment the list shows
        // just the groups.
        return mCollection.getEquipment().size() + ITEM_OFFSET;
    }

    /**
     * Implemented by the screen; FilterGroupAdapter consults isLastFilter and ignores a click when
     * it returns true.
     */
    interface FilterCallback {
        void updateFilter(int id, Data.FilterType type);

        boolean isInFilter(int id, Data.FilterType type);

        boolean isLastFilter(int id, Data.FilterType type);
    }

    /**
     * Shared by equipment rows and by FilterGroupAdapter items; mTitle may be null, depending on
     * the inflated layout.
     */
    public static class FilterItemViewHolder extends RecyclerView.ViewHolder {
        public TextView mName;
        public TextView mTitle;

        FilterItemViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            mName = itemView.findViewById(R.id.filter_item_name);
            mTitle = itemView.findViewById(R.id.filter_item_long_title);
        }
    }
}
