/*
 * Feeds a RecyclerView one numbered week label per week, up to the count given at construction,
 * and tracks a single selected week. Each bound label takes its 1-based number from a string
 * resource and is colored with the theme's themeGenderColor when selected, or a fixed color
 * otherwise. Tapping a label moves the selection through setCurrentWeek, which rebinds the old and
 * new rows, and then reports the tapped view and position to the listener, which must be set
 * before any tap.
 */
package com.obtenex.suspension_trainer.ui.screens.main.home;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;

public class WeeksRecyclerAdapter extends RecyclerView.Adapter<WeeksRecyclerAdapter.WeekViewHolder> {

    private int mWeekCount;
    private OnItemClickedListener mListener;
    /**
     * Adapter position of the highlighted week; it starts at 0, so the first week shows as
     * selected until changed.
     */
    private int mSelected;
    private Context mContext;

    public WeeksRecyclerAdapter(Context context, int weekCount) {
        mContext = context;
        mWeekCount = weekCount;
    }

    @Override
    public WeekViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_week, parent, false);
        return new WeekViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final WeekViewHolder holder, int position) {
        // Adding one to the adapter position makes position 0 read as week 1 in the home_week_item
        // format.
        holder.mTextView.setText(WorkoutApplication.getInstance().getString(R.string.home_week_item, holder.getAdapterPosition() + 1));
        holder.mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The holder's position is read when the tap happens, so the value reflects the
                // row's current place in the adapter.
                setCurrentWeek(holder.getAdapterPosition());
                mListener.onItemClicked(holder.mTextView, holder.getAdapterPosition());
            }
        });

        // Both rows named in setCurrentWeek are rebound, so this comparison leaves only one label
        // at a time with the highlight.
        if (mSelected == position) {
            // Get the color, then color the text
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = mContext.getTheme();
            // With resolveRefs true the lookup follows references, so data holds the final color
            // value for a color attribute.
            theme.resolveAttribute(R.attr.themeGenderColor, typedValue, true);
            int color = typedValue.data;

            holder.mTextView.setTextColor(color);
        } else {
            holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.text_week_selection));
        }
    }

    @Override
    public int getItemCount() {
        return mWeekCount;
    }

    /**
     * Notifying both positions makes the old row lose its highlight and the new one gain it; when
     * they match, the same row is simply notified twice.
     */
    void setCurrentWeek(int position) {
        int oldSelected = mSelected;
        mSelected = position;
        notifyItemChanged(position);
        notifyItemChanged(oldSelected);
    }

    /**
     * Set the listener notified when an item of the recycler view is clicked
     * @param listener  Consumer of this event
     */
    public void setListener(OnItemClickedListener listener) {
        mListener = listener;
    }

    class WeekViewHolder extends RecyclerView.ViewHolder {

        TextView mTextView;

        public WeekViewHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.item_week_text);

        }
    }

    interface OnItemClickedListener {
        void onItemClicked(TextView selectedWeek, int position);
    }
}
