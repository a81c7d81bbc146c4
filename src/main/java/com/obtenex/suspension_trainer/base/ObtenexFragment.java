package com.obtenex.suspension_trainer.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import butterknife.Unbinder;

import org.json.JSONObject;

/**
 * Abstract class for {@link Fragment}
 * Contains shared functionality for sub classes
 */
public abstract class ObtenexFragment extends Fragment {

    /**
     * Set by subclasses that bind views; unbound in onDestroy if present.
     */
    private Unbinder mUnBinder;

    public void setUnbinder(final Unbinder unbinder) {
        mUnBinder = unbinder;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclasses set up their views here, after the fragment's view has been created.
        initializeUi(view);
    }

    protected abstract void initializeUi(final View view);

    @Override
    public void onDestroy() {
        if (mUnBinder != null) mUnBinder.unbind();
        super.onDestroy();
    }

    /**
     * These casts assume the host activity extends ObtenexActivity; any other host throws
     * ClassCastException.
     */
    public void trackEvent(@StringRes final int title) {
        ((ObtenexActivity) getActivity()).trackEvent(title);
    }

    public void trackEvent(@StringRes final int screen, final JSONObject paramObj) {
        ((ObtenexActivity) getActivity()).trackEvent(screen, paramObj);
    }
}
