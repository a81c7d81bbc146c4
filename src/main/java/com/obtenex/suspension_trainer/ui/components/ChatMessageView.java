package com.obtenex.suspension_trainer.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obtenex.suspension_trainer.R;

/**
 * A trainer's chat bubble. The text and its size can be given in XML (chatText, fontSize) or the
 * text set later with setMessage.
 */
public class ChatMessageView extends FrameLayout {

    private TextView mMessage;

    /**
     * Only this constructor exists, so the view can be built only with attributes, as layout
     * inflation does.
     */
    public ChatMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        inflate(getContext(), R.layout.view_chat_message, this);
        // The bubble's only child is the message text.
        mMessage = (TextView) getChildAt(0);

        // Read after inflating, since the values are applied to mMessage.
        TypedArray data = getContext().obtainStyledAttributes(attrs, R.styleable.ChatMessageView, 0, 0);
        String text = data.getString(R.styleable.ChatMessageView_chatText);
        if (text != null) {
            mMessage.setText(text);
        }
        if (data.hasValue(R.styleable.ChatMessageView_fontSize)) {
            // getDimension already returns pixels, so the unit must be PX; the default SP unit
            // would scale the size a second time.
            mMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    data.getDimension(R.styleable.ChatMessageView_fontSize, mMessage.getTextSize()));
        }
        // The TypedArray must be recycled once its values are read.
        data.recycle();
    }

    public void setMessage(String message) {
        mMessage.setText(message);
    }
}
