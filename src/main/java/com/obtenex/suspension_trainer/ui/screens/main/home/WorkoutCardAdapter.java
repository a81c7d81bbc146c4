/*
 * Supplies a ViewPager with one card per entry in the image list, each titled by its 1-based
 * position, with controls that depend on whether that workout is downloaded. Download state is
 * pulled from the status listener each time a card is built, and taps go to the click listener as
 * either a WORKOUT or a DOWNLOAD request. The visibility of the download text is the card's own
 * record of state: while it shows, the start button asks for a download and the card body does
 * nothing; once it is hidden, both start the workout.
 */
package com.obtenex.suspension_trainer.ui.screens.main.home;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.obtenex.suspension_trainer.R;

import java.util.List;

public class WorkoutCardAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * Only its size is read here, and it sets how many cards exist.
     */
    private List<String> mImages;
    private OnViewPagerItemClickedListener mListener;
    private OnCheckDownloadStatus mStatusListener;

    WorkoutCardAdapter(Context context, List<String> images,
                              OnViewPagerItemClickedListener listener,
                              OnCheckDownloadStatus statusListener) {
        mContext = context;
        mImages = images;
        mListener = listener;
        mStatusListener = statusListener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup layout = (ViewGroup) LayoutInflater.from(mContext)
                .inflate(R.layout.item_workout_card, container, false);
        // PagerAdapter needs the page added to the container by the adapter; the same view is
        // returned as the page key that isViewFromObject compares.
        container.addView(layout);

        TextView title = layout.findViewById(R.id.workout_card_title);
        // position+1 makes the first card read as workout 1 in the workout_title format.
        title.setText(mContext.getResources().getString(R.string.workout_title, position+1));

        ImageView background = layout.findViewById(R.id.workout_card_background);
        final TextView startText = layout.findViewById(R.id.workout_card_start_text);
        final ImageView downloadIcon = layout.findViewById(R.id.workout_card_download);
        final View downloadView = layout.findViewById(R.id.workout_card_download_group);
        final ProgressBar downloadProgress = layout.findViewById(R.id.workout_card_download_progress);
        final ImageView cancel = layout.findViewById(R.id.workout_card_download_cancel);
        final TextView downloadText = layout.findViewById(R.id.workout_card_download_text);

        // SRC_ATOP tints only the opaque pixels of the background image.
        background.setColorFilter(mContext.getResources().getColor(R.color.workout_card_background_new), PorterDuff.Mode.SRC_ATOP);

        startText.getBackground().setColorFilter(mContext.getResources().getColor(android.R.color.black), PorterDuff.Mode.SRC_ATOP);

        // Start Workout
        layout.setOnClickListener((View v)-> {
            // The download text is looked up again on each tap, so the check sees its visibility
            // at that moment rather than at creation.
            if (layout.findViewById(R.id.workout_card_download_text).getVisibility() == View.VISIBLE) {
                // Not downloaded yet; the card itself does nothing
            } else {
                mListener.onPagerItemClicked(position, WorkoutCardClickType.WORKOUT);
            }
        });

        startText.setOnClickListener((View v) -> {
            if (downloadText.getVisibility() == View.VISIBLE) {
                // Not downloaded yet: request the download
                mListener.onPagerItemClicked(position, WorkoutCardClickType.DOWNLOAD);
                // The card switches to the in-progress look at once, without waiting for a
                // refresh; hiding the text also means a further tap on the start button sends
                // WORKOUT.
                hideDownloadText(layout);
                downloadProgress.setVisibility(View.VISIBLE);
            } else {
                mListener.onPagerItemClicked(position, WorkoutCardClickType.WORKOUT);
            }
        });

        // Download state
        if (mStatusListener.isDownloaded(position)) {
            downloadView.setVisibility(View.GONE);
            hideDownloadText(layout);
        } else {
            downloadView.setVisibility(View.VISIBLE);
            if (mStatusListener.isDownloading(position)) {
                hideDownloadText(layout);
                downloadIcon.setVisibility(View.GONE);
                downloadProgress.setVisibility(View.VISIBLE);
            } else {
                downloadIcon.setVisibility(View.VISIBLE);
                downloadProgress.setVisibility(View.GONE);
            }
        }

        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting that no page keeps its position makes the pager destroy and rebuild every page
        // on notifyDataSetChanged, which rereads the download state.
        return POSITION_NONE;
    }

    /**
     * Hiding the download text is what flips both click handlers to WORKOUT, and the start label
     * changes to start_workout to match.
     */
    private void hideDownloadText(ViewGroup layout) {
        layout.findViewById(R.id.workout_card_download_cancel).setVisibility(View.GONE);
        layout.findViewById(R.id.workout_card_download_text).setVisibility(View.GONE);
        ((TextView) layout.findViewById(R.id.workout_card_start_text)).setText(mContext.getString(R.string.start_workout));
    }

    public interface OnViewPagerItemClickedListener {
        void onPagerItemClicked(int index, WorkoutCardClickType type);
        boolean isSubscribed();
    }

    public interface OnCheckDownloadStatus {
        boolean isDownloading(int index);
        boolean isDownloaded(int index);
        void isNotSubscribed();
    }

    public enum WorkoutCardClickType { WORKOUT, TECHNIQUE, DOWNLOAD }
}
