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

    public TrainerSelectionView(Context context) {
        super(context);
        init(context, null);
    }

    public TrainerSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.drawable.selector_trainer_selection_button);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setClickable(true);
        inflate(context, R.layout.view_trainer_selection, this);
        mAvatar = findViewById(R.id.trainer_selection_avatar);
        mName = findViewById(R.id.trainer_selection_name);
        mDescription = findViewById(R.id.trainer_selection_description);
        mPlay = findViewById(R.id.trainer_selection_play);

        if (attrs != null) {
            // Indices follow R.styleable.TrainerSelectionView: 0 avatar, 1 description, 2 name.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TrainerSelectionView);
            if (a.hasValue(0)) {
                mAvatar.getHierarchy().setPlaceholderImage(a.getDrawable(0));
            }
            mDescription.setText(a.getString(1));
            mName.setText(a.getString(2));
            a.recycle();
        }
    }

    public void setAvatar(String url) {
        mAvatar.setImageURI(url);
    }

    public void setName(String name) {
        mName.setText(name);
    }

    public void setDescription(String description) {
        mDescription.setText(description);
    }

    public void setSampleClicker(View.OnClickListener listener) {
        mPlay.setOnClickListener(listener);
    }
}
