package com.obtenex.suspension_trainer.ui.screens.auth.login.fragment;

import android.widget.Toast;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.base.ObtenexFragment;
import com.obtenex.suspension_trainer.ui.screens.auth.login.LoginActivity;
import com.obtenex.suspension_trainer.ui.screens.auth.login.LoginComponent;

import javax.inject.Inject;

/**
 * A page of LoginActivity: gets its presenter from the activity's component and shows the
 * presenter's answers.
 */
public abstract class BaseLoginFragment extends ObtenexFragment implements LoginFragmentContract.View {

    /**
     * Package-private so the injector in this package can set it. Null until the component injects
     * this page.
     */
    @Inject
    LoginFragmentContract.Presenter mPresenter;

    /**
     * The host LoginActivity's component, or null when the fragment is not attached to one.
     */
    protected LoginComponent getComponent() {
        // Also false when the page is detached and getActivity() returns null.
        if (getActivity() instanceof LoginActivity) {
            return ((LoginActivity) getActivity()).getLoginComponent();
        }
        return null;
    }

    @Override
    public void onLoginFailed(String message, int resId) {
        // A resource id wins over the message. With neither, the generic text is used.
        if (resId != 0) {
            message = getString(resId);
        }
        if (message == null) {
            message = getString(R.string.login_failed);
        }
        // LENGTH_LONG gives the user time to read a server message.
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        ((LoginActivity) getActivity()).hideProgress();
    }

    @Override
    public void onLoginComplete() {
        // Only the login page ends the activity on a login.
    }

    @Override
    public void onLoggingIn() {
        // Only the login page logs in, and shows the progress for it.
    }

    @Override
    public void onDestroyView() {
        // Null when the page was never injected.
        if (mPresenter != null) {
            // Detached before super tears the view down.
            mPresenter.detachView();
        }
        super.onDestroyView();
    }
}
