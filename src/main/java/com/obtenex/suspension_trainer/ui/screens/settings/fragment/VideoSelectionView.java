/*
 * Shows two video choice buttons, keeps one marked as selected, and maps the chosen button's
 * position to a VideoPlayer value for the listener. Touches change the selection at once, but the
 * listener hears only about a completed touch.
 */
package com.obtenex.suspension_trainer.ui.screens.settings.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.ui.components.SettingsButtonView;

import java.util.Arrays;

public class VideoSelectionView extends LinearLayout {

    /**
     * Order matters: through the enum order, position 0 maps to DOWNLOAD and position 1 to
     * YOUTUBE.
     */
    @BindViews({R.id.video_selection_1, R.id.video_selection_2})
    SettingsButtonView[] mVideoViews;
    TextView mTitle;
    TextView mDescription;
    private VideoSelectionListener mListener;
    @BindColor(R.color.text_primary)
    int mBlack;

    public VideoSelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public VideoSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoSelectionView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context c) {
        inflate(c, R.layout.view_video_selection, this);
        ButterKnife.bind(this);
        // Marks the first button as selected and sets mTitle and mDescription, which setLightTheme
        // needs.
        setVideo(0);
    }

    private void updateViews(View view) {
        // The title and description are looked up inside the given button, so they follow
        // whichever button was last selected.
        mTitle = view.findViewById(R.id.video_selection_title);
        mDescription = view.findViewById(R.id.video_selection_1_description);
        for (SettingsButtonView videoView : mVideoViews) {
            videoView.setSelected(view.equals(videoView));
        }
    }

    /**
     * Takes a 0-based position; any value other than 0 or 1 throws ArrayIndexOutOfBoundsException.
     */
    public void setVideo(int video) {
        updateViews(mVideoViews[video]);
    }

    @OnTouch({R.id.video_selection_1, R.id.video_selection_2})
    boolean onVideoChosen(View view, MotionEvent event) {
        updateViews(view);
        // Down and move events already update the selection, but only ACTION_UP reports it.
        if (event.getAction() == MotionEvent.ACTION_UP && mListener != null) {
            mListener.onVideoSelected(VideoPlayer.values()[Arrays.asList(mVideoViews).indexOf(view)]);
        }
        // Consuming every touch keeps the later events of the gesture coming here.
        return true;
    }

    public void setListener(VideoSelectionListener listener) {
        this.mListener = listener;
    }

    public void setLightTheme() {
        mTitle.setTextColor(mBlack);
        mDescription.setTextColor(mBlack);
    }

    public enum VideoPlayer {
        DOWNLOAD, YOUTUBE
    }

    public interface VideoSelectionListener {
        void onVideoSelected(VideoPlayer player);
    }
}
