/*
 * Shows a strip of workout items inside a rectangle with a pointer triangle and reports which item
 * the user taps. setWorkoutTexts rebuilds the items and their touch handling from a list of
 * labels, and setSelectedWorkout marks one by index; a selected item ignores touches. The triangle
 * and rectangle are placed horizontally from an x coordinate and the screen width, clamped to stay
 * on screen. The rectangle waits for the next layout pass, since its width is only known then.
 */
package com.obtenex.suspension_trainer.ui.screens.main.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.obtenex.suspension_trainer.R;

import java.util.ArrayList;
import java.util.List;

public class WorkoutSelectorView extends LinearLayout {

    /**
     * Items in display order; an item's index here is the position reported to the listener and
     * the index used by setSelectedWorkout.
     */
    private ArrayList<WorkoutSelectorItemView> mViews = new ArrayList<>();

    ImageView mTriangle;
    LinearLayout mRectangle;

    private OnItemClickedListener mListener;

    public WorkoutSelectorView(Context context) {
        super(context);
        init(context);
    }

    public WorkoutSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WorkoutSelectorView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        inflate(context, R.layout.view_workout_selector, this);
        ButterKnife.bind(this);

        mRectangle = findViewById(R.id.workout_selector_layout);
        mTriangle = findViewById(R.id.workout_selector_triangle);
    }

    public void setWorkoutTexts(List<String> texts) {
        // A fresh list and an emptied container drop the previous items, so calling again replaces
        // rather than appends, and any earlier selection is lost.
        mViews = new ArrayList<>();
        mRectangle.removeAllViews();
        for (String text : texts) {
            WorkoutSelectorItemView item = new WorkoutSelectorItemView(getContext());
            item.setText(text);
            mRectangle.addView(item);

            mViews.add(item);

            // Raw touch handling lets the item show its pressed colors and decide for itself when
            // a tap counts as a click.
            item.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // A selected item consumes the touch without pressing or reporting, so tapping
                    // the current workout does nothing.
                    if (view.isSelected()) return true;

                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        view.setPressed(true);
                    }
                    // Only ACTION_UP after the press reports a click; ACTION_CANCEL only
                    // releases the press.
                    if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                        view.setPressed(false);
                    }
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        // Notify
                        if (mListener != null && view.isPressed()){
                            // Reports only while the item is still pressed from its ACTION_DOWN;
                            // the index comes from mViews, so it follows the order of the given
                            // texts.
                            mListener.onItemClicked(mViews.indexOf(view));
                        }

                        // Reset everything else
                        for (View child : mViews) {
                            // Every item is released, not only the touched one, so no press color
                            // is left behind.
                            child.setPressed(false);
                        }
                    }
                    return true;
                }
            });
        }
    }

    public void setSelectedWorkout(int position) {

        for (View v : mViews) v.setSelected(false);
        // A negative position clears the selection; a position past the end throws
        // IndexOutOfBoundsException from the list.
        if (position >= 0) mViews.get(position).setSelected(true);

    }

    public void setTriangleCenter(float xPosition, int screenWidth) {
        int halfWidth = mTriangle.getWidth() / 2;

        // For a 40 px triangle on a 1080 px screen, x=10 gives -10, clamped to 0, and x=1070 gives
        // 1050, clamped to 1040.
        mTriangle.setX(constrain(xPosition - halfWidth, 0, screenWidth - mTriangle.getWidth()));
    }

    public void setRectangleProportional(final float xPosition, final int screenWidth, final float proportion) {
        // Before layout the rectangle's width is zero or stale, so the move waits for the next
        // layout change, and the listener removes itself so it runs once.
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // proportion is the share of the rectangle's width placed left of xPosition: a 300
                // px rectangle at x=500 with 0.66 starts at 302.
                mRectangle.setX(constrain(xPosition - mRectangle.getWidth() * proportion, 0, screenWidth - mRectangle.getWidth()));
                removeOnLayoutChangeListener(this);
            }
        });
    }

    public void setRectangleProportional(final float xPosition, final int screenWidth) {
        // Places 66 percent of the rectangle's width left of xPosition.
        setRectangleProportional(xPosition, screenWidth, 0.66f);
    }

    private float constrain(float x, int min, int max) {
        // When max is below min, as when the view is wider than the screen, the result is always
        // min, which is 0 for every caller here.
        return Math.max(min, Math.min(max, x));
    }

    public void setOnItemClickedListener(OnItemClickedListener listener) {
        mListener = listener;
    }

    public interface OnItemClickedListener {
        void onItemClicked(int position);
    }
}
