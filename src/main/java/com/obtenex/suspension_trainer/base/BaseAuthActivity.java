package com.obtenex.suspension_trainer.base;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.Window;

import com.android.billingclient.api.Purchase;
import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.ui.screens.auth.login.LoginActivity;
import com.obtenex.suspension_trainer.ui.screens.auth.signup.SignupActivity;

import java.util.List;

/**
 * Base screen that can ask a user who bought without an account to sign up or log in, so the
 * purchase can follow them to other devices.
 */
public abstract class BaseAuthActivity extends ObtenexActivity {

    public interface AuthDialogResponseListener {
        /**
         * The user closed the dialog without signing up or logging in.
         */
        void onClose();

        /**
         * The dialog went away, whichever way; the purchases it was shown for are passed back.
         */
        void onDismiss(List<Purchase> purchases);
    }

    /**
     * Set when the dialog was asked for while this screen was not in the foreground; it is shown
     * on the next resume.
     */
    protected boolean mPendingShowDialog = false;

    /**
     * True only between onResume and onPause; only then is the dialog shown at once.
     */
    private boolean mIsResumed = false;
    private AuthDialogResponseListener mPendingListener;
    private List<Purchase> mPendingPurchases;

    protected void setLaunchAuthDialog(AuthDialogResponseListener listener, List<Purchase> purchases) {
        // While paused the request is stored; a second request before the next resume replaces the
        // first listener and purchases.
        if (!mIsResumed) {
            mPendingShowDialog = true;
            mPendingListener = listener;
            mPendingPurchases = purchases;
            return;
        }
        showAuthDialog(listener, purchases);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsResumed = true;
        // A pending request is shown once: the flag, listener and purchases are cleared so a later
        // resume does not show it again.
        if (mPendingShowDialog && mPendingListener != null) {
            mPendingShowDialog = false;
            showAuthDialog(mPendingListener, mPendingPurchases);
            mPendingListener = null;
            mPendingPurchases = null;
        }
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause() so a request made while pausing is stored, not shown.
        mIsResumed = false;
        super.onPause();
    }

    private void showAuthDialog(final AuthDialogResponseListener listener, final List<Purchase> purchases) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_auth);
        // An array so the lambdas below can set it; only the close button sets it.
        final boolean[] closed = {false};

        dialog.findViewById(R.id.dialog_auth_signup).setOnClickListener(view -> {
            // Dismissing fires the dismiss listener with closed still false, so signup and login
            // report onDismiss but never onClose.
            dialog.dismiss();
            startActivity(new Intent(this, SignupActivity.class));
        });
        dialog.findViewById(R.id.dialog_auth_login).setOnClickListener(view -> {
            dialog.dismiss();
            startActivity(LoginActivity.newIntent(this));
        });
        dialog.findViewById(R.id.dialog_auth_close).setOnClickListener(view -> {
            closed[0] = true;
            dialog.dismiss();
        });
        // The purchase is saved on every dismissal before a close goes on to the anonymous
        // account, which then carries the purchase.
        dialog.setOnDismissListener(d -> {
            listener.onDismiss(purchases);
            if (closed[0]) {
                listener.onClose();
            }
        });
        dialog.show();
        // Sized after show(), once the dialog's window is set up, so it spans the full width.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
