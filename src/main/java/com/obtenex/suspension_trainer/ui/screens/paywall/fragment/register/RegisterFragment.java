/*
 * Shows a register screen inside the paywall with a sign-up button that opens SignupActivity and
 * an underlined text that opens LoginActivity. onCreateView inflates the layout, looks up both
 * views, builds a PaywallComponent from the application's component and injects the fragment, then
 * attaches the click listeners. initializeUi reads mLoginText and mSignUp, so it only works after
 * onCreateView has assigned them. updateFragments is empty, so changes in subscription or login
 * state leave this screen as it is.
 */
package com.obtenex.suspension_trainer.ui.screens.paywall.fragment.register;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.base.ObtenexActivity;
import com.obtenex.suspension_trainer.base.ObtenexFragment;
import com.obtenex.suspension_trainer.ui.components.MainButtonView;
import com.obtenex.suspension_trainer.ui.screens.auth.login.LoginActivity;
import com.obtenex.suspension_trainer.ui.screens.auth.signup.SignupActivity;
import com.obtenex.suspension_trainer.ui.screens.paywall.DaggerPaywallComponent;
import com.obtenex.suspension_trainer.ui.screens.paywall.PaywallComponent;
import com.obtenex.suspension_trainer.ui.screens.paywall.PaywallModule;
import com.obtenex.suspension_trainer.ui.screens.paywall.fragment.PaywallFragmentContract;
import com.obtenex.suspension_trainer.ui.screens.paywall.fragment.PaywallFragmentModule;
import com.obtenex.suspension_trainer.ui.screens.paywall.popup.PaywallPopupModule;

public class RegisterFragment extends ObtenexFragment implements PaywallFragmentContract.View{

    MainButtonView mSignUp;

    TextView mLoginText;

    /**
     * The arguments bundle is empty; attaching it means getArguments() returns a bundle rather
     * than null.
     */
    public static RegisterFragment newInstance(){
        Bundle args = new Bundle();
        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_register, container , false);
        // Binds the view once before injection. The call below binds again after injection,
        // so the unbinder is replaced.
        setUnbinder(ButterKnife.bind(this,v));
        // These fields carry no binding annotations, so they are filled only by these direct
        // lookups on the inflated view.
        mLoginText = v.findViewById(R.id.register_already_subscribed);
        mSignUp = v.findViewById(R.id.register_sign_up);

        // A component is built per view creation, so a recreated view gets fresh module instances.
        // The cast assumes the host activity is a ObtenexActivity, otherwise it throws
        // ClassCastException.
        PaywallComponent component = DaggerPaywallComponent.builder()
                .workoutAppComponent(WorkoutApplication.getInstance().getWorkoutAppComponent())
                .paywallModule(new PaywallModule(this, (ObtenexActivity) getActivity()))
                .paywallFragmentModule(new PaywallFragmentModule())
                .paywallPopupModule(new PaywallPopupModule())
                .build();

        if (component != null){
            component.inject(this);
            setUnbinder(ButterKnife.bind(this,v));
        }

        // Starts SignupActivity with an explicit intent and no extras; the hosting activity stays
        // underneath, so Back returns here.
        mSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent signUpIntent = new Intent(getContext(), SignupActivity.class);
                startActivity(signUpIntent);

            }
        });

        mLoginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent loginIntent = new Intent(getContext(), LoginActivity.class);
                startActivity(loginIntent);
            }
        });
        return v;
    }

    @Override
    protected void initializeUi(View view) {
        // ORs in the underline flag so the flags already on the text paint are kept.
        mLoginText.setPaintFlags( mLoginText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The button label comes from the sign_up_caps string resource.
        mSignUp.setMessage(getString(R.string.sign_up_caps));
    }

    /**
     * The contract callback does nothing here: this screen shows the same content whatever the
     * subscription bundle or login state.
     */
    @Override
    public void updateFragments(boolean subscriptionBundleAvailable, boolean isUserLoggedIn) {

    }
}
