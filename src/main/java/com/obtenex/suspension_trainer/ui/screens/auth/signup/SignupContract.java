package com.obtenex.suspension_trainer.ui.screens.auth.signup;

/**
 * Create an account with e-mail and password.
 */
public interface SignupContract {

    /**
     * Both callbacks arrive on the main thread.
     */
    interface View {
        void onSignupComplete();

        /**
         * A string resource when resId is not 0, else the message, else the generic sign-up error.
         */
        void onSignupFailed(String message, int resId);
    }

    interface Presenter {
        void attachView(View view);

        void detachView();

        /**
         * Answers with onSignupComplete or onSignupFailed. The e-mail and password go onto the
         * stored user.
         */
        void register(String email, String password);
    }
}
