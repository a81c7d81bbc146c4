/*
 * Collects an email address on the password-reset page and asks the injected presenter to send a
 * reset. The address must match Android's email pattern before any request is made. The presenter
 * reports back through onPasswordReset, which shows the message and tells LoginActivity that page
 * two is finished.
 */
package com.obtenex.suspension_trainer.ui.screens.auth.login.fragment;

import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.ui.screens.auth.login.LoginActivity;
import com.obtenex.suspension_trainer.ui.screens.auth.login.LoginComponent;

public class LoginResetFragment
        extends
            BaseLoginFragment {

    /**
     * Looked up in onCreateView; the continue handler reads it twice.
     */
    TextView mEmail;

    public static LoginResetFragment newInstance() {

        Bundle args = new Bundle();

        LoginResetFragment fragment = new LoginResetFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login_reset, container, false /* attachToRoot */);

        mEmail = rootView.findViewById(R.id.login_reset_email);

        // Without a component there is no injection or binding, so the @OnClick continue handler
        // is never wired.
        final LoginComponent component = getComponent();
        if (component != null) {
            component.inject(this);
            setUnbinder(ButterKnife.bind(this, rootView));
            mPresenter.attachView(this);
        }

        return rootView;
    }

    /**
     * Left empty because every view this page needs is wired in onCreateView.
     */
    @Override
    protected void initializeUi(View view) {
    }

    @OnClick(R.id.login_reset_continue)
    void onContinueClicked() {
        // An invalid email only shows a toast, and no request is sent.
        if (!Patterns.EMAIL_ADDRESS.matcher(mEmail.getText().toString()).matches()) {
            Toast.makeText(getContext(), R.string.auth_error_email, Toast.LENGTH_SHORT).show();
        } else {
            mPresenter.resetPassword(mEmail.getText().toString());
        }
    }

    @Override
    public void onPasswordReset(String message) {
        // Navigation happens only after the presenter reports a SUCCESS status; failures go
        // through onLoginFailed instead.
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        ((LoginActivity) getActivity()).onPageTwoFinished();
    }

}
