/*
 * Shows the filters of one type as a list of selectable items inside a group row. Each bind reads
 * the selection from the FilterCallback. A click toggles it through updateFilter unless
 * isLastFilter reports that filter, in which case nothing changes.
 */
package com.obtenex.suspension_trainer.ui.screens.library.filter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.data.model.Data;

import java.util.List;

public class FilterGroupAdapter extends RecyclerView.Adapter<FilterAdapter.FilterItemViewHolder> {
    private List<Data.Filter> mFilters;
    private FilterAdapter.FilterCallback mCallback;
    private Data.FilterType mType;

    FilterGroupAdapter(List<Data.Filter> filters, Data.FilterType type, FilterAdapter.FilterCallback cb) {
        mFilters = filters;
        mCallback = cb;
        mType = type;
    }

    @Override
    public FilterAdapter.FilterItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_library_filter, parent, false);
        return new FilterAdapter.FilterItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FilterAdapter.FilterItemViewHolder holder, int position) {
        // Uses the holder's current adapter position to pick the filter.
        final Data.Filter filter = mFilters.get(holder.getAdapterPosition());

        holder.mName.setText(filter.getName());
        holder.itemView.setSelected(mCallback.isInFilter(filter.getId(),mType));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When isLastFilter is true the click is ignored and the selection stays as it is.
                if (!mCallback.isLastFilter(filter.getId(),mType)) {
                    holder.itemView.setSelected(!holder.itemView.isSelected());
                    mCallback.updateFilter(filter.getId(), mType);
                    // The whole group is rebound, so every item's selected state and isLastFilter
                    // result are read again after the change.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFilters.size();
    }

}
