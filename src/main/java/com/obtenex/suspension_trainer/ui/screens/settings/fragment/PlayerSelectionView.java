/*
 * Row of three SettingsButtonView buttons acting as a single-choice picker for the music player.
 * Selection state is kept only in the buttons' selected flags: updateViews marks the given button
 * and clears the rest. A button's position in mPlayerSelectionViews doubles as the ordinal of the
 * Player it stands for. Touches move the highlight immediately, while the listener hears about the
 * choice only when the finger lifts.
 */
package com.obtenex.suspension_trainer.ui.screens.settings.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.ui.components.SettingsButtonView;

import java.util.Arrays;

public class PlayerSelectionView extends LinearLayout {

    public enum Player {
        DEFAULT, PANDORA, SPOTIFY
    }

    private SettingsButtonView playerSelection1;
    private SettingsButtonView playerSelection2;
    private SettingsButtonView playerSelection3;
    /**
     * Array order must match the Player enum order, since index 1 is read as PANDORA and index 2
     * as SPOTIFY.
     */
    @BindViews({R.id.player_selection_1, R.id.player_selection_2, R.id.player_selection_3})
    SettingsButtonView[] mPlayerSelectionViews;

    private PlayerSelectionListener mListener;

    public PlayerSelectionView(Context context) {
        super(context);
        init(context);
    }

    public PlayerSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlayerSelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_player_selection, this);
        ButterKnife.bind(this);
        setPlayer(0);
    }

    /**
     * Takes a button index from 0 to 2; anything else throws ArrayIndexOutOfBoundsException. It
     * does not notify the listener.
     */
    public void setPlayer(int player) {
        updateViews(mPlayerSelectionViews[player]);
    }

    @OnTouch({R.id.player_selection_1, R.id.player_selection_2, R.id.player_selection_3})
    boolean onPlayerChosen(View view, MotionEvent event) {
        updateViews(view);
        // Highlighting follows every touch event, but the callback fires on ACTION_UP only;
        // returning true keeps the rest of the gesture's events coming here.
        if (event.getAction() == MotionEvent.ACTION_UP && mListener != null) {
            mListener.onPlayerSelected(Player.values()[Arrays.asList(mPlayerSelectionViews).indexOf(view)]);
        }
        return true;
    }

    private void updateViews(View view) {
        for (SettingsButtonView playerSelection : mPlayerSelectionViews) {
            playerSelection.setSelected(view.equals(playerSelection));
        }
    }

    public void setListener(PlayerSelectionListener listener) {
        mListener = listener;
    }

    public interface PlayerSelectionListener {
        void onPlayerSelected(Player player);
    }
}
