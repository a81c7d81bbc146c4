package com.obtenex.suspension_trainer.ui.screens.auth.login.fragment;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;

/**
 * Log in with e-mail and password or a Google account, and reset a password.
 */
public interface LoginFragmentContract {

    interface View {
        /**
         * A string resource when resId is not 0, else the message, else the generic login error.
         */
        void onLoginFailed(String message, int resId);

        /**
         * BaseLoginFragment does nothing here; only the login page acts on it.
         */
        void onLoginComplete();

        /**
         * BaseLoginFragment does nothing here; only the login page shows progress.
         */
        void onLoggingIn();

        void onPasswordReset(String message);
    }

    interface Presenter {
        void attachView(View view);

        /**
         * BaseLoginFragment calls it from onDestroyView, before the page's views are gone.
         */
        void detachView();

        void login(String email, String password);

        void resetPassword(String email);

        /**
         * Takes the Google sign-in result for the account the user picked.
         */
        void getGoogleUserData(GoogleSignInResult result);
    }
}
