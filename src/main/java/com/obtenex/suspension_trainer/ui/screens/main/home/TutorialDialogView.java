/*
 * Shows a chat-style tutorial card that reveals itself in timed steps. After a delay a
 * received-message sound plays and the chat bubble appears; after a further delay the listener
 * gets onAnimFinished and the next and dismiss controls become visible. init must run before any
 * setter or setListener, since it inflates the layout and looks up every child view. setListener
 * must also come before the second reveal step fires, because that step calls the listener. reset
 * hides the bubble and controls, restarts the dots and replays the same reveal on the shared
 * Handler, and detaching the view cancels every queued step and releases the sound.
 */
package com.obtenex.suspension_trainer.ui.screens.main.home;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.ui.components.ChatMessageView;
import com.obtenex.suspension_trainer.ui.components.MainButtonView;
import com.obtenex.suspension_trainer.ui.screens.onboarding.AnimatedDotsView;

public class TutorialDialogView extends LinearLayout {

    /**
     * Milliseconds between the bubble appearing and the controls appearing; reset also waits this
     * long before showing the bubble.
     */
    private static final long ANIM_DELAY = 1500;
    /**
     * Milliseconds init waits before the first bubble reveal, one second longer than the wait
     * after reset.
     */
    private static final long FIRST_ANIM_DELAY = 2500;


    AnimatedDotsView mDots;
    MainButtonView mButtonView;
    ChatMessageView mChatView;
    TextView mDismiss;
    private TutorialDialogViewListener mListener;

    private MediaPlayer mMessageReceiveSound;
    /**
     * Bound to the looper of the thread that constructs the view; every delayed step is posted
     * here so onDetachedFromWindow can drop them all with one call.
     */
    private final Handler mHandler = new Handler();

    public TutorialDialogView(Context context) {
        super(context);
    }

    public TutorialDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TutorialDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * None of the constructors inflate the layout, so the owner must call this after construction
     * or every child view field stays null.
     */
    public void init(final Context context) {
        inflate(context, R.layout.view_tutorial_dialog, this);
        ButterKnife.bind(this);

        mDots = findViewById(R.id.tutorial_dialog_dots);
        mButtonView = findViewById(R.id.tutorial_dialog_button);
        mDismiss = findViewById(R.id.tutorial_dialog_button_dismiss);
        mChatView = findViewById(R.id.tutorial_dialog_chat_message);
        // MediaPlayer.create returns a prepared player, so onDotsAnimationFinished can call start
        // without a prepare step.
        mMessageReceiveSound = MediaPlayer.create(getContext(), R.raw.receive_audio);

        // With the 2500 ms delay the bubble appears 2.5 s after init, and the controls follow 1.5
        // s later, at 4 s.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onDotsAnimationFinished();
            }
        }, FIRST_ANIM_DELAY);
    }

    /**
     * Shared second stage, reached from both init and reset: sound and bubble now, then the
     * listener and controls after ANIM_DELAY.
     */
    private void onDotsAnimationFinished() {
        mMessageReceiveSound.start();
        mChatView.setVisibility(VISIBLE);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Needs a listener from setListener by this point; the callback runs before the
                // next and dismiss controls are shown.
                mListener.onAnimFinished();
                mButtonView.setVisibility(VISIBLE);
                mDismiss.setVisibility(VISIBLE);
            }
        }, ANIM_DELAY);
    }

    public void setChatMessage(String chatMessage) {
        mChatView.setMessage(chatMessage);
    }

    public void setDismissMessage(String dismissMessage) {
        mDismiss.setText(dismissMessage);
    }

    public void setButtonMessage(String buttonMessage) {
        mButtonView.setMessage(buttonMessage);
    }

    /**
     * Stores the listener and wires both controls to it, which needs init to have run so the
     * button and dismiss views exist.
     */
    public void setListener(TutorialDialogViewListener listener) {
        mListener = listener;

        mButtonView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onNextClicked();
            }
        });

        mDismiss.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onDismissClicked();
            }
        });
    }

    /**
     * Returns the card to its pre-reveal state and replays the sequence. The button uses INVISIBLE
     * so it keeps its space, while the bubble and dismiss text use GONE. After reset the bubble
     * shows at 1.5 s and the controls at 3 s.
     */
    public void reset() {
        mChatView.setVisibility(GONE);
        mButtonView.setVisibility(INVISIBLE);
        mDismiss.setVisibility(GONE);
        mDots.animateDots();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onDotsAnimationFinished();
            }
        }, ANIM_DELAY);
    }

    /**
     * Drops the pending reveals and frees the sound once the view is gone.
     */
    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacksAndMessages(null);
        if (mMessageReceiveSound != null) {
            mMessageReceiveSound.release();
        }
        super.onDetachedFromWindow();
    }

    public interface TutorialDialogViewListener{
        void onAnimFinished();
        void onNextClicked();
        void onDismissClicked();
    }

    /**
     * Replaces any existing layout params with wrap-content LinearLayout params carrying only a
     * top margin, so earlier width, height and other margins are lost.
     */
    public void setMarginTop(int marginTop) {
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, marginTop, 0, 0);
        setLayoutParams(params);
    }
}
