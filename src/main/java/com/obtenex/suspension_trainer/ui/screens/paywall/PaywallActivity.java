/*
 * Hosts the paywall screen. On setup it builds a PaywallComponent and injects its presenter,
 * attaches itself as the presenter's view, and registers that presenter with the base purchase
 * handling. It then places a PaywallOfferFragment into its container. The back control, the back
 * press, a RESULT_OK result for request code 23551, and both outcomes of anonymous user creation
 * all close the activity.
 */
package com.obtenex.suspension_trainer.ui.screens.paywall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.base.BasePurchaseActivity;
import com.obtenex.suspension_trainer.ui.screens.paywall.fragment.PaywallFragmentModule;
import com.obtenex.suspension_trainer.ui.screens.paywall.popup.PaywallPopupModule;
import com.obtenex.suspension_trainer.ui.screens.paywall.popup.offer.PaywallOfferFragment;

import javax.inject.Inject;

public class PaywallActivity extends BasePurchaseActivity implements PaywallContract.View {

    @Inject
    PaywallContract.Presenter mPresenter;

    TextView paywallBack;

    @Inject
    public PaywallActivity(){}

    /**
     * Builds an Intent for this activity carrying an empty extras Bundle.
     */
    public static Intent newIntent(Context context) {
        Bundle args = new Bundle();
        Intent intent = new Intent(context, PaywallActivity.class);
        intent.putExtras(args);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate runs, so any view lookup made during that
        // call sees this layout's views.
        setContentView(R.layout.activity_paywall);
        super.onCreate(savedInstanceState);
        paywallBack = findViewById(R.id.paywall_activity_back);
        paywallBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initializeUi() {
        // Injection must come first: attachView and setPurchasePresenter below read mPresenter,
        // which stays null until inject fills it. The PaywallModule receives a new empty Fragment
        // and this activity.
        DaggerPaywallComponent.builder()
                .workoutAppComponent(WorkoutApplication.getInstance().getWorkoutAppComponent())
                .paywallModule(new PaywallModule(new Fragment(), this))
                .paywallFragmentModule(new PaywallFragmentModule())
                .paywallPopupModule(new PaywallPopupModule())
                .build()
                .inject(this);
        setUnbinder(ButterKnife.bind(this));
        mPresenter.attachView(this);
        setPurchasePresenter(mPresenter);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.paywall_activity_container, PaywallOfferFragment.newInstance())
                .commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other request code, or a result other than RESULT_OK, leaves the activity open.
        if (requestCode == 23551 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onAnonymousUserCreated() {
        super.onAnonymousUserCreated();
        finish();
    }

    @Override
    public void onAnonymousUserFailed() {
        super.onAnonymousUserFailed();
        finish();
    }
}
