/*
 * Overlay drawn over a technique video, showing a "current of total" counter with previous, next,
 * finish and close controls. ButterKnife binds the clicks, which go to a VideoOverlayListener
 * given through setListener or setup. Close and resume toggle a quit panel whose home button
 * reports onClosePressed. setup swaps Next for Finish on the last page, and setIsFirst hides the
 * previous button.
 */
package com.obtenex.suspension_trainer.ui.screens.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obtenex.suspension_trainer.R;

public class VideoOverlayView extends FrameLayout {

    /**
     * These views are looked up in init after inflation, so they are set once any constructor
     * returns.
     */
    TextView mNumber;
    ImageView mNext;
    Button mFinish;
    LinearLayout mQuitOverlay;


    private VideoOverlayListener mListener;

    public VideoOverlayView(Context context) {
        super(context);
        init(context);
    }

    public VideoOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoOverlayView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_video_overlay, this);

        // Binding has to follow inflation so the click targets already exist in this view.
        ButterKnife.bind(this);

        mNumber = findViewById(R.id.technique_number);
        mNext = findViewById(R.id.technique_next);
        mFinish = findViewById(R.id.technique_finish);
        mQuitOverlay = findViewById(R.id.technique_quit_overlay);
    }

    public void setListener(VideoOverlayListener listener) {
        mListener = listener;
    }

    @OnClick(R.id.technique_prev)
    void onBackPressed() {
        if(mListener != null) {
            mListener.onPrevPressed();
        }
    }

    /** Next and Finish both forward to onNextPressed, so they act the same way. */
    @OnClick({R.id.technique_next, R.id.technique_finish})
    void onNextPressed() {
        if(mListener != null) {
            mListener.onNextPressed();
        }
    }

    /**
     * Without a listener the close button does nothing; with one it only shows or hides the quit
     * panel and does not call the listener.
     */
    @OnClick(R.id.technique_close)
    void onClosePressed() {
        if(mListener != null) {
            toggleQuitOverlay();
        }
    }

    @OnClick(R.id.technique_quit_home)
    void closeWorkout() {
        // Unlike the other handlers this skips the null check, so setup or setListener must have
        // run before the quit panel can be used.
        mListener.onClosePressed();
    }

    @OnClick(R.id.technique_resume)
    void resumeWorkout() {
        toggleQuitOverlay();
    }

    public void setup(int current, int total, VideoOverlayListener listener) {
        mNumber.setText(String.format(getContext().getString(R.string.technique_video_index), current, total));

        mListener = listener;

        // Example: current 5 and total 5 shows Finish and hides Next; at 4 of 5 both keep the
        // visibility the layout gave them.
        if(current == total) {
            mFinish.setVisibility(VISIBLE);
            mNext.setVisibility(GONE);
        }
    }

    public void toggleQuitOverlay(){
        mQuitOverlay.setVisibility(mQuitOverlay.getVisibility() == VISIBLE ? GONE : VISIBLE);
    }
    
    public void setIsFirst() {
        findViewById(R.id.technique_prev).setVisibility(GONE);
    }

    public interface VideoOverlayListener {
        void onPrevPressed();
        void onNextPressed();
        void onClosePressed();
    }
}
