/*
 * Base activity that gives screens a shared setup. It applies the male or female theme before each
 * layout is inflated and wraps the base context with ViewPump. It binds ButterKnife views in
 * onCreate and unbinds them in onDestroy. It creates Mixpanel in onCreate and Firebase Analytics
 * in onPostCreate, then calls the subclass hook initializeUi. The trackEvent overloads turn a
 * string resource, a string or a JSON object into Firebase events, so they depend on onPostCreate
 * having run.
 */
package com.obtenex.suspension_trainer.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ObtenexActivity extends AppCompatActivity {

    private Unbinder mUnBinder;

    protected MixpanelAPI mMixpanel;

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void setContentView(final int layoutResID) {
        // The theme is set before super.setContentView so that the layout inflates with it;
        // setting it afterwards would not restyle views that already exist.
        setTheme(((WorkoutApplication) getApplication()).isFemaleApp() ? R.style.AppTheme_Female : R.style.AppTheme_Male);
        super.setContentView(layoutResID);
    }

    @CallSuper
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The returned Unbinder is kept so that onDestroy can release the bound views.
        setUnbinder(ButterKnife.bind(this));
        mMixpanel =
                MixpanelAPI.getInstance(this, "YOUR_MIXPANEL_TOKEN", false);
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Firebase is fetched before initializeUi so that subclasses can track events from there.
        // Any trackEvent call earlier than this meets a null field.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        initializeUi();
    }

    protected abstract void initializeUi();

    @Override
    protected void attachBaseContext(final Context newBase) {
        // Wrapping the base context lets ViewPump's interceptors act on every view this activity
        // inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public void setUnbinder(final Unbinder unbinder) {
        mUnBinder = unbinder;
    }

    @CallSuper
    @Override
    protected void onDestroy() {
        // The null check covers activities that never set an unbinder.
        if (mUnBinder != null) mUnBinder.unbind();
        super.onDestroy();
    }

    /**
     * The resolved string goes in as both item id and screen name of a single SELECT_CONTENT
     * event.
     */
    public void trackEvent(@StringRes final int title) {
        final String name = getString(title);

        final Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, name);
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, name);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    /**
     * The same bundle is logged twice, as SCREEN_VIEW and as SELECT_CONTENT.
     */
    public void trackEvent(String title) {
        final Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, title);
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, title);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    public void trackEvent(@StringRes final int screen, JSONObject paramObj) {
        final String name = getString(screen);

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, name);
        Iterator<String> paramIt = paramObj.keys();
        while (paramIt.hasNext()) {
            String key = paramIt.next();
            try {
                Object object = paramObj.get(key);
                // Only String, Integer and Double values are copied. For
                // {"reps":10,"name":"x","ok":true}, reps becomes an int, name a string, and ok is
                // dropped. A key whose lookup throws is skipped after its stack trace is printed.
                if (object instanceof String) {
                    params.putString(key, (String) object);
                } else if (object instanceof Integer) {
                    params.putInt(key, (int) object);
                } else if (object instanceof Double) {
                    params.putDouble(key, (double) object);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }
}
