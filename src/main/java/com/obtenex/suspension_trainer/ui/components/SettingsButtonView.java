package com.obtenex.suspension_trainer.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtenex.suspension_trainer.R;

/**
 * Option button of the settings pickers (PlayerSelectionView, VideoSelectionView). Its selected
 * state shows through the theme's settings-button background. A label given with android:text is
 * shown in view_settings_button; other content comes as child views from the layout.
 */
public class SettingsButtonView extends LinearLayout {

    /**
     * Only one attribute is requested, so index 0 of the TypedArray below is android:text.
     */
    private static final int[] TEXT_ATTRS = {android.R.attr.text};

    public SettingsButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        setGravity(android.view.Gravity.CENTER);
        TypedValue background = new TypedValue();
        // When the theme lacks the attribute, the background is left unchanged. resolveRefs=true
        // makes resourceId the final drawable id.
        if (context.getTheme().resolveAttribute(R.attr.themeGenderSettingsButton, background, true)) {
            setBackgroundResource(background.resourceId);
        }
        TypedArray a = context.obtainStyledAttributes(attrs, TEXT_ATTRS);
        // getText keeps styled spans, which getString would drop.
        CharSequence text = a.getText(0);
        a.recycle();
        // The label is inflated in the constructor, before the layout adds any child views, so it
        // comes first. Without android:text, only the children appear.
        if (text != null) {
            inflate(context, R.layout.view_settings_button, this);
            ((TextView) findViewById(R.id.settings_button_text_view)).setText(text);
        }
    }
}
