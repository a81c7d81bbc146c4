/*
 * The card sets itself up as a horizontal row with its own background and padding, inflates its
 * children into itself, then fills them from XML attributes; the setters later replace the avatar,
 * the texts and the sample listener.
 */
package com.obtenex.suspension_trainer.ui.screens.trainer_selection;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obtenex.suspension_trainer.R;

/**
 * One trainer card: avatar, name, description and a button that plays the trainer's voice sample.
 * The whole card is clickable to choose the trainer. The XML attributes give the avatar shown
 * until the image URL loads, and the texts shown until the trainer data is set.
 */
public class TrainerSelectionView extends LinearLayout {

    private SimpleDraweeView mAvatar;
    private TextView mName;
    private TextView mDescription;
    private ImageView mPlay;

    /**
     * Only this two-argument constructor exists, so creating a card needs an AttributeSet, such as
     * layout inflation supplies.
     */
    public TrainerSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.drawable.selector_trainer_selection_button);
        int padding = getResources().getDimensionPixelOffset(R.dimen.small_12);
        setPadding(padding, padding, padding, padding);
        setClickable(true);
        // The layout's children are attached to this view, so the findViewById calls below must
        // come after this line.
        inflate(context, R.layout.view_trainer_selection, this);
        mAvatar = findViewById(R.id.trainer_selection_avatar);
        mName = findViewById(R.id.trainer_selection_name);
        mDescription = findViewById(R.id.trainer_selection_description);
        mPlay = findViewById(R.id.trainer_selection_play);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TrainerSelectionView);
        // Without the attribute, the avatar keeps its default placeholder.
        if (a.hasValue(R.styleable.TrainerSelectionView_trainerAvatar)) {
            mAvatar.getHierarchy().setPlaceholderImage(a.getDrawable(R.styleable.TrainerSelectionView_trainerAvatar));
        }
        // getString returns null for a missing attribute, which leaves the text empty.
        mDescription.setText(a.getString(R.styleable.TrainerSelectionView_trainerDescription));
        mName.setText(a.getString(R.styleable.TrainerSelectionView_trainerName));
        // The TypedArray must be recycled once it has been read.
        a.recycle();
    }

    public void setAvatar(String url) {
        // Fresco loads the image asynchronously, and the placeholder shows until it arrives.
        mAvatar.setImageURI(url);
    }

    public void setName(String name) {
        mName.setText(name);
    }

    public void setDescription(String description) {
        mDescription.setText(description);
    }

    public void setSampleClicker(View.OnClickListener listener) {
        // Only the play button gets this listener, so sample taps stay separate from clicks on the
        // card itself.
        mPlay.setOnClickListener(listener);
    }
}
