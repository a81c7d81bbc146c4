/*
 * Binds one group row of the filter screen: a title chosen by filter type, and a nested horizontal
 * list of that type's filters. FilterAdapter calls the static onBindViewHolder for positions 0 to
 * 2. Each call creates a new layout manager and a new FilterGroupAdapter.
 */
package com.obtenex.suspension_trainer.ui.screens.library.filter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.data.model.Data;

import java.util.List;

public class FilterGroupViewHolder extends RecyclerView.ViewHolder {
    TextView mTitle;

    RecyclerView mList;

    public FilterGroupViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mTitle = itemView.findViewById(R.id.filter_group_title);
        mList = itemView.findViewById(R.id.filter_group_list);
    }

    public static void onBindViewHolder(FilterGroupViewHolder holder, List<Data.Filter> filters, Data.FilterType type, FilterAdapter.FilterCallback callback) {
        // EQUIPMENT and any other unlisted type leave the title unchanged.
        switch (type) {
            case PEOPLE:
                holder.mTitle.setText(R.string.library_filter_group_people);
                break;
            case SKILL_LEVEL:
                holder.mTitle.setText(R.string.library_filter_group_diff);
                break;
            case CATEGORY:
                holder.mTitle.setText(R.string.library_filter_group_category);
                break;
            default:
                break;
        }

        // Categories use a horizontal grid two rows tall; the other groups use a single horizontal
        // row.
        holder.mList.setLayoutManager(type == Data.FilterType.CATEGORY ?
                new GridLayoutManager(holder.itemView.getContext(), 2, RecyclerView.HORIZONTAL, false)
                : new LinearLayoutManager(holder.itemView.getContext(), RecyclerView.HORIZONTAL, false));

        // A new adapter on every bind, so a recycled row never keeps the previous group's filters.
        holder.mList.setAdapter(new FilterGroupAdapter(filters, type, callback));
    }
}
