package com.obtenex.suspension_trainer.ui.screens.settings.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.obtenex.suspension_trainer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The build's resource pipeline: the settings SeekbarView inflates its layout (with the nested
 * TwoStateSwitch and its styleable attrs), reads its own styleable attrs by index, and finds the
 * pinned layer id R.id.progress in its track drawable.
 */
@RunWith(RobolectricTestRunner.class)
public class SeekbarViewInflationTest {

    @Test
    public void seekbarViewInflatesThroughTheAppResources() {
        // The view is built outside any activity, so the theme its layout needs comes from this
        // wrapper.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // Min 0, max 1 and 10 ticks give steps of 0.1; "%.1f" prints one decimal, so 0.7 shows as
        // "0.7".
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.min, "0")
                .addAttribute(R.attr.max, "1")
                .addAttribute(R.attr.ticks, "10")
                .addAttribute(R.attr.format, "%.1f")
                .addAttribute(R.attr.seekbar_title, "@string/settings_voiceover_audio")
                .build();

        SeekbarView view = new SeekbarView(context, attrs);

        TextView title = view.findViewById(R.id.seekbar_view_title);
        TextView value = view.findViewById(R.id.seekbar_view_text1);
        assertEquals(context.getString(R.string.settings_voiceover_audio), title.getText().toString());
        // Before any change the value is the minimum, 0, shown as "0.0".
        assertEquals("0.0", value.getText().toString());

        // Ten ticks over 0..1: the value text follows the seek bar.
        view.setProgress(0.7f);
        assertEquals("0.7", value.getText().toString());
        assertEquals(0.7f, view.getValue(), 0.001f);

        // The switch comes on; turning it off greys the track's "progress" layer and locks the bar.
        TwoStateSwitch twoStateSwitch = view.findViewById(R.id.seekbar_view_switch);
        assertTrue(((SwitchCompat) twoStateSwitch.findViewById(R.id.two_state_switch)).isChecked());
        view.setChecked(false);
        // Covers the switch's delay before the bar is locked.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(view.findViewById(R.id.seekbar_view_seekbar).isEnabled());
        // Alpha 0.5 is the greyed value text.
        assertEquals(0.5f, value.getAlpha(), 0.001f);
    }
}
