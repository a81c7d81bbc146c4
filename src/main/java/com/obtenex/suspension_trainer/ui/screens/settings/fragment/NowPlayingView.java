/*
 * Compound view that inflates the now-playing layout into itself and exposes setters for the song
 * line and the platform line. Each constructor funnels into init, which attaches the layout, binds
 * the transport-button click handlers with ButterKnife and looks up the two text views. The
 * setters then write straight into those views.
 */
package com.obtenex.suspension_trainer.ui.screens.settings.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obtenex.suspension_trainer.R;

public class NowPlayingView extends LinearLayout {

    /**
     * Each constant carries the display name that setPlatform shows, so PANDORA is rendered as "on
     * Pandora".
     */
    public enum Platform {
        PLAYER("Player"),
        PANDORA("Pandora"),
        SPOTIFY("Spotify");

        private final String mName;

        Platform(String name) {
            mName = name;
        }

        public String getName() {
            return mName;
        }
    }

    TextView mPlatform;
    TextView mSong;

    private NowPlayingViewListener mListener;

    public NowPlayingView(Context context) {
        super(context);
        init(context);
    }

    public NowPlayingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NowPlayingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as root adds the layout's children to this view, which is why the
        // binding and findViewById calls below can find them.
        inflate(context, R.layout.view_now_playing, this);
        ButterKnife.bind(this);
        mPlatform = findViewById(R.id.now_playing_platform);
        mSong = findViewById(R.id.now_playing_song);
    }

    public void setSong(String song) { mSong.setText(song); }
    public void setPlatform(Platform platform) { mPlatform.setText(String.format("on %s", platform.getName())); }

    @OnClick(R.id.now_playing_previous)
    void onPrevious() { }

    @OnClick(R.id.now_playing_play)
    void onPlay() { }

    @OnClick(R.id.now_playing_next)
    void onNext() { }

    @OnClick(R.id.now_playing_change_channel)
    void changeChannel() { }

    public void setListener(NowPlayingViewListener listener) {
        mListener = listener;
    }

    public interface NowPlayingViewListener {
    }
}
