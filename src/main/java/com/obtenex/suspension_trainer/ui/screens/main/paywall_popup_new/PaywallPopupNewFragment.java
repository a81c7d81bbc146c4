/*
 * Shows a subscription popup with a monthly and a yearly purchase button, fine-print text with
 * clickable links, and two ways to dismiss it. onCreateView inflates the layout and binds the
 * popup-body click handler through ButterKnife. initializeUi then looks up each view by id and
 * wires its listeners. Dismissal goes through MainScreenActivity.removePaywallPopup, so the popup
 * closes itself only when that activity hosts it.
 */
package com.obtenex.suspension_trainer.ui.screens.main.paywall_popup_new;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.base.BasePurchaseActivity;
import com.obtenex.suspension_trainer.ui.components.PopUpSubscriptionButton;
import com.obtenex.suspension_trainer.ui.screens.main.MainScreenActivity;
import com.obtenex.suspension_trainer.ui.screens.paywall.popup.PaywallPopupFragment;

public class PaywallPopupNewFragment extends PaywallPopupFragment {

    PopUpSubscriptionButton mMonthlyButton;
    PopUpSubscriptionButton mYearlyButton;
    TextView mFinePrint;
    ImageView mPaywallCancel;
    View mBackground;

    /**
     * Public no-argument constructor lets the framework recreate the fragment after a
     * configuration change or process restart.
     */
    public PaywallPopupNewFragment() { }


    /**
     * Attaches an empty arguments Bundle, so getArguments() is non-null for fragments created
     * here.
     */
    public static PaywallPopupNewFragment newInstance() {
        PaywallPopupNewFragment fragment = new PaywallPopupNewFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_paywall_popup_new, container, false);
        // The unbinder is handed to the parent class; this bind call is what connects clickBlock
        // to the popup body view.
        setUnbinder(ButterKnife.bind(this, view));
        return view;
    }

    @Override
    protected void initializeUi(View view) {
        // The monthly array must hold at least three entries and the yearly array at least two, or
        // the index lookups below throw ArrayIndexOutOfBoundsException.
        String[] monthlyIds = getResources().getStringArray(R.array.purchase_id_monthly);
        String[] yearlyIds = getResources().getStringArray(R.array.purchase_id_yearly);

        mMonthlyButton = view.findViewById(R.id.paywall_popup_monthly);
        mYearlyButton = view.findViewById(R.id.paywall_popup_yearly);
        mFinePrint = view.findViewById(R.id.paywall_popup_text);
        mPaywallCancel = view.findViewById(R.id.paywall_popup_cancel);
        mBackground = view.findViewById(R.id.paywall_popup_background);

        // Set skuID/ type
        mMonthlyButton.setOnClickListener(new OnClickPurchase(monthlyIds[2], BasePurchaseActivity.Sku.NEW_SUBS));
        // Both buttons use the NEW_SUBS sku type and differ only in the chosen id: the third
        // monthly entry versus the second yearly entry.
        mYearlyButton.setOnClickListener(new OnClickPurchase(yearlyIds[1], BasePurchaseActivity.Sku.NEW_SUBS));

        // Update fine print to support link
        mFinePrint.setMovementMethod(LinkMovementMethod.getInstance());

        // When the host is not a MainScreenActivity, tapping cancel does nothing.
        mPaywallCancel.setOnClickListener(v -> {
            if (getActivity() != null && getActivity() instanceof MainScreenActivity) {
                ((MainScreenActivity) getActivity()).removePaywallPopup();
            }
        });

        // The background view gets the same host-checked dismissal as the cancel icon.
        mBackground.setOnClickListener(v -> {
            if (getActivity() != null && getActivity() instanceof MainScreenActivity) {
                ((MainScreenActivity) getActivity()).removePaywallPopup();
            }
        });

    }

    // Swallows clicks on the popup body so they don't reach the background
    @OnClick(R.id.paywall_popup_block)
    void clickBlock() {
    }


}
