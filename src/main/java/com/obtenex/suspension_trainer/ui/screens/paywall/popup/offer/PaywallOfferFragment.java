/*
 * Shows the subscription offer popup: a background image, monthly and yearly purchase buttons, a
 * restore link, an already-subscribed link and fine print with clickable links. onCreateView
 * builds a PaywallComponent, injects mPresenter, attaches this fragment to it and looks up the
 * views. initializeUi then loads the background URL from the presenter and wires each click, so it
 * needs those fields set first. Purchases go through OnClickPurchase with product ids read from
 * string-array resources, and restore and login are handed to the host activity.
 */
package com.obtenex.suspension_trainer.ui.screens.paywall.popup.offer;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.base.BasePurchaseActivity;
import com.obtenex.suspension_trainer.base.ObtenexActivity;
import com.obtenex.suspension_trainer.ui.components.PurchaseButtonView;
import com.obtenex.suspension_trainer.ui.screens.auth.login.LoginActivity;
import com.obtenex.suspension_trainer.ui.screens.paywall.DaggerPaywallComponent;
import com.obtenex.suspension_trainer.ui.screens.paywall.PaywallComponent;
import com.obtenex.suspension_trainer.ui.screens.paywall.PaywallModule;
import com.obtenex.suspension_trainer.ui.screens.paywall.fragment.PaywallFragmentModule;
import com.obtenex.suspension_trainer.ui.screens.paywall.popup.PaywallPopupFragment;
import com.obtenex.suspension_trainer.ui.screens.paywall.popup.PaywallPopupModule;

import javax.inject.Inject;

public class PaywallOfferFragment extends PaywallPopupFragment implements PaywallOfferContract.View {

    SimpleDraweeView mOfferBackground;

    PurchaseButtonView mOfferTryMonthlyButton;

    PurchaseButtonView mOfferTryYearlyButton;

    TextView mOfferRestore;

    TextView mOfferTryText;

    TextView mAlreadySubscribed;

    TextView mFinePrint;

    @Inject
    PaywallOfferContract.Presenter mPresenter;

    public static PaywallOfferFragment newInstance(){
        return newInstance(false);
    }

    /**
     * The isTab flag is stored in the arguments so the framework keeps it when the fragment is
     * recreated; initializeUi reads it to hide the try text.
     */
    public static PaywallOfferFragment newInstance(boolean isTab){
        PaywallOfferFragment fragment = new PaywallOfferFragment();
        Bundle args = new Bundle();
        args.putBoolean("isTab", isTab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_paywall_offer, container, false);

        // The cast requires the host activity to be a ObtenexActivity.
        PaywallComponent component = DaggerPaywallComponent.builder()
                .workoutAppComponent(WorkoutApplication.getInstance().getWorkoutAppComponent())
                .paywallModule(new PaywallModule(this, (ObtenexActivity) getActivity()))
                .paywallFragmentModule(new PaywallFragmentModule())
                .paywallPopupModule(new PaywallPopupModule())
                .build();

        // Injection must come before attachView below, because mPresenter is null until the
        // component fills it.
        component.inject(this);

        setUnbinder(ButterKnife.bind(this, v));

        mPresenter.attachView(this);

        mOfferBackground = v.findViewById(R.id.paywall_offer_background);
        mOfferTryMonthlyButton = v.findViewById(R.id.paywall_offer_monthly_button);
        mOfferTryYearlyButton = v.findViewById(R.id.paywall_offer_yearly_button);
        mAlreadySubscribed = v.findViewById(R.id.paywall_offer_already_subscribed);
        mOfferRestore = v.findViewById(R.id.paywall_offer_restore);
        mOfferTryText = v.findViewById(R.id.paywall_offer_try);
        mFinePrint = v.findViewById(R.id.paywall_popup_text);

        return v;
    }

    @Override
    protected void initializeUi(View v) {
            // setImageURI on the Fresco drawee starts loading the URL the presenter returns.
            mOfferBackground.setImageURI(mPresenter.getBackgroundUrl());
            String[] monthlyId = getResources().getStringArray(R.array.purchase_id_monthly);
            String[] yearlyId = getResources().getStringArray(R.array.purchase_id_yearly);
            // Index 2 of the monthly array and index 1 of the yearly array select the product ids,
            // so the arrays need at least three and two entries or this throws
            // ArrayIndexOutOfBoundsException.
            mOfferTryMonthlyButton.setOnClickListener(new OnClickPurchase(monthlyId[2], BasePurchaseActivity.Sku.NEW_SUBS));
            mOfferTryYearlyButton.setOnClickListener(new OnClickPurchase(yearlyId[1], BasePurchaseActivity.Sku.NEW_SUBS));

            mOfferRestore.setOnClickListener(view -> {
                // Restore runs only when the host is a BasePurchaseActivity; in any other host the
                // tap does nothing.
                if(getActivity() != null && getActivity() instanceof BasePurchaseActivity){
                    ((BasePurchaseActivity)getActivity()).restorePurchases();
                }
            });

            mAlreadySubscribed.setOnClickListener(view -> {
                if(getActivity() != null){
                    Intent intent = LoginActivity.newIntent(getContext());
                    // The login screen is started through the activity rather than the fragment,
                    // so the result for request code 23551 goes to the activity's
                    // onActivityResult, not to this fragment's.
                    getActivity().startActivityForResult(intent, 23551);
                }
            });
            // Missing arguments count as not a tab, so the try text stays visible.
            if(getArguments() != null && getArguments().getBoolean("isTab")) mOfferTryText.setVisibility(View.GONE);
            // LinkMovementMethod makes links inside the fine print respond to taps.
            mFinePrint.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
