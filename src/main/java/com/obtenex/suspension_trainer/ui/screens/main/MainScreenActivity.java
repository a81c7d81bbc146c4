/*
 * Hosts the app's main tabbed screen: a lockable pager with four custom tabs, a cross-promotion
 * banner and a paywall popup overlay. onCreate builds the Dagger component, which injects the
 * pager adapter and presenter. It also starts loading an interstitial ad and attaches itself to
 * the presenter before calling the superclass onCreate. The presenter calls back through the
 * contract methods to report subscription status and to show, hide or launch the cross-promotion.
 * A "download_complete" local broadcast and two activity request codes feed changes from elsewhere
 * into the presenter, HomeFragment and LibraryFragment. selectProgram and leaveProgram switch the
 * home page in the adapter and rerun initializeUi.
 */
package com.obtenex.suspension_trainer.ui.screens.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.OnClick;

import com.obtenex.suspension_trainer.InterstitialAdManager;
import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.base.BasePurchaseActivity;
import com.obtenex.suspension_trainer.ui.components.LockableViewPager;
import com.obtenex.suspension_trainer.ui.screens.library.fragment.LibraryFragment;
import com.obtenex.suspension_trainer.ui.screens.main.home.HomeFragment;
import com.obtenex.suspension_trainer.ui.screens.main.paywall_popup_new.PaywallPopupNewFragment;
import com.obtenex.suspension_trainer.utils.ApplovinAdUnitIds;
import com.obtenex.suspension_trainer.utils.SimpleFragmentPagerAdapter;
import com.google.android.material.tabs.TabLayout;

import javax.inject.Inject;

public class MainScreenActivity extends BasePurchaseActivity implements MainScreenContract.View{

    /**
     * This flag is set when the popup is first added, or when any subscription status reply
     * arrives. Once set, later runs of initializeUi add no popup.
     */
    private boolean mHasSeenPopup = false;
    /**
     * Built in onCreate, so getMainScreenComponent returns null to any caller that runs before
     * that point.
     */
    private MainScreenComponent mDaggerComponent;
    private InterstitialAdManager interstitialAdManager;

    /**
     * Filled by inject(this) in onCreate. The fields are non-private so the members injector can
     * assign them directly.
     */
    @Inject SimpleFragmentPagerAdapter mAdapter;
    @Inject MainScreenPresenter mMainScreenPresenter;

    Toolbar mToolBar;
    TextView mToolBarTitle;
    ImageView mToolBarLogo;
    ImageView mToolBarButton;
    LockableViewPager mPager;
    TabLayout mTabLayout;
    RelativeLayout mCrossPromo;
    FrameLayout mOverlay;
    /**
     * Each extra defaults to -1 when it is absent from the intent. Only the first HomeFragment
     * found among the attached fragments refreshes its pager; if none is attached, only the
     * presenter's state changes.
     */
    private BroadcastReceiver mDownloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int workoutNum = intent.getIntExtra("download_workout_num", -1);
            int weekNum = intent.getIntExtra("download_week_num",-1);
            int programNum = intent.getIntExtra("download_program_num", -1);
            mMainScreenPresenter.setDownloadedState(programNum, weekNum, workoutNum);
            for(Fragment fragment: getSupportFragmentManager().getFragments()){
                if(fragment instanceof HomeFragment){
                    ((HomeFragment) fragment).updatePager();
                    break;
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Everything from here down to super.onCreate is done before the base class's onCreate
        // runs: the content view, injection, ad loading, presenter attachment and the purchase
        // presenter.
        setContentView(R.layout.activity_main);

        // The module is given this activity, and the pager adapter and layout managers are made
        // from it.
        mDaggerComponent = DaggerMainScreenComponent.builder()
                .workoutAppComponent(((WorkoutApplication) getApplicationContext()).getWorkoutAppComponent())
                .mainScreenModule(new MainScreenModule(this))
                .build();

        getMainScreenComponent().inject(this);
        ApplovinAdUnitIds ids = new ApplovinAdUnitIds(getApplicationContext());
        String interstitialAdId = ids.interstitialAdUnitId();
        Log.e("adunitID", interstitialAdId);
        interstitialAdManager = new InterstitialAdManager(interstitialAdId, getApplicationContext());
        // Loading starts here, and initializeUi later asks the manager to show the ad.
        interstitialAdManager.loadAd();
        mMainScreenPresenter.attachView(this);
        // The base purchase flow is handed the same presenter instance this activity uses, so both
        // act on one subscription state.
        setPurchasePresenter(mMainScreenPresenter);
        // A program chosen before a restart is still chosen: Home replaces the selector.
        if (mMainScreenPresenter.isProgramSelected()) mAdapter.switchHome(true);
        super.onCreate(savedInstanceState);

        // These views are assigned only here. initializeUi, showCrossPromo and hideCrossPromo
        // dereference them, so they rely on these lookups having run.
        mToolBar = findViewById(R.id.main_tool_bar);
        mPager = findViewById(R.id.pager);
        mTabLayout = findViewById(R.id.tabs);
        mCrossPromo = findViewById(R.id.cross_promo_container);

        // Registered with the local broadcast manager for the activity's lifetime; onDestroy
        // unregisters it with the same instance.
        LocalBroadcastManager.getInstance(this).registerReceiver(mDownloadReceiver,
                new IntentFilter("download_complete"));
    }

    public MainScreenComponent getMainScreenComponent(){
        return mDaggerComponent;
    }

    /**
     * Can run again through selectProgram and leaveProgram, which shows the ad again; the page and
     * tab listeners of the previous run are cleared first, so each is added once.
     */
    @Override
    protected void initializeUi() {
        mToolBar.setVisibility(View.GONE);
        mPager.clearOnPageChangeListeners();
        mTabLayout.clearOnTabSelectedListeners();
        mPager.setAdapter(mAdapter);
        mPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.setupWithViewPager(mPager);

        // Both arrays are indexed by tab position inside the loop below, which runs to
        // getTabCount(). Each array therefore needs at least as many entries as the adapter has
        // pages, or the loop throws ArrayIndexOutOfBoundsException; the icon array has four.
        int[] tabIcons = {R.drawable.tab_home_blue, R.drawable.tab_headphones_grey, R.drawable.tab_techniques, R.drawable.other_sport_grey};
        String[] tabTitles = getResources().getStringArray(R.array.tab_titles);

        interstitialAdManager.showAd(this);

        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            RelativeLayout cv = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_tab, mTabLayout, false);
            // The same layout params are written on every pass. The height of 200 is in raw
            // pixels, not dp, so the tab strip's physical size changes with screen density.
            ViewGroup.LayoutParams params = mTabLayout.getLayoutParams();

            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.height = 200;
            mTabLayout.setLayoutParams(params);

            if (tab != null) {
                ((ImageView) cv.findViewById(R.id.tab_icon)).setImageResource(tabIcons[i]);
                ((TextView) cv.findViewById(R.id.tab_title)).setText(tabTitles[i]);
                // Only tab 0's title starts in the highlight colour, matching the blue home icon
                // at tabIcons[0]; the other tabs start grey.
                if (i == 0) {
                    ((TextView) cv.findViewById(R.id.tab_title)).setTextColor(getResources().getColor(R.color.action_main));
                }
                tab.setCustomView(cv);
            }
        }

        // Positions 0 and 1 highlight by swapping to blue drawables and rechecking the
        // cross-promo, while 2 and 3 tint the existing icon and hide the banner. Position 2 also
        // hides the action bar, and onTabUnselected reverses each of these steps.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mPager.setCurrentItem(tab.getPosition());
                View customView = tab.getCustomView();
                if(customView != null) {
                    ImageView icon = customView.findViewById(R.id.tab_icon);
                    TextView title = customView.findViewById(R.id.tab_title);
                    switch (tab.getPosition()) {
                        case 0:
                            icon.setImageResource(R.drawable.tab_home_blue);
                            mMainScreenPresenter.checkCrossPromoStatus();
                            break;
                        case 1:
                            icon.setImageResource(R.drawable.tab_headphones_blue);
                            mMainScreenPresenter.checkCrossPromoStatus();
                            break;
                        case 2:
                            if(getSupportActionBar() != null){
                                getSupportActionBar().hide();
                            }
                            icon.setColorFilter(getResources().getColor(R.color.action_main));
                            hideCrossPromo();
                            break;
                        case 3:
                            icon.setColorFilter(getResources().getColor(R.color.action_main));
                            hideCrossPromo();
                            break;
                    }
                    title.setTextColor(getResources().getColor(R.color.action_main));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View v = tab.getCustomView();
                if(v != null) {
                    ImageView icon = v.findViewById(R.id.tab_icon);
                    TextView title = v.findViewById(R.id.tab_title);
                    switch (tab.getPosition()) {
                        case 0:
                            icon.setImageResource(R.drawable.tab_home_grey);
                            break;
                        case 1:
                            icon.setImageResource(R.drawable.tab_headphones_grey);
                            break;
                        case 2:
                            if(getSupportActionBar() != null){
                                getSupportActionBar().show();
                            }
                            icon.clearColorFilter();
                            // Leaving the library tab pauses the first LibraryFragment found, so
                            // its video does not keep playing behind other pages.
                            for(Fragment fragment: getSupportFragmentManager().getFragments()){
                                if(fragment instanceof LibraryFragment){
                                    ((LibraryFragment) fragment).pauseVideo();
                                    break;
                                }
                            }

                            break;
                        case 3:
                            icon.clearColorFilter();
                            break;
                    }
                    title.setTextColor(getResources().getColor(R.color.indicator_gray));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });

        // The cross-promo check runs once per initializeUi as well as on each selection of tab 0
        // or 1.
        mMainScreenPresenter.checkCrossPromoStatus();

        if(!mHasSeenPopup) {
            mHasSeenPopup = true;
            // commitAllowingStateLoss does not throw if the activity's state is already saved, but
            // then the popup may be missing after a restore.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_overlay_container, PaywallPopupNewFragment.newInstance())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        mMainScreenPresenter.detachView();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mDownloadReceiver);
        super.onDestroy();
    }

    /**
     * Every BackPressedFragment in the adapter is asked, not just the visible page, and the
     * answers are OR-ed together. For example, false from page 0 and true from page 1 gives true,
     * so the activity stays open; only when all return false does the default back handling run.
     */
    @Override
    public void onBackPressed() {
        boolean result = false;
        for(int i = 0; i < mAdapter.getCount(); i++){
            if(mAdapter.getItem(i) instanceof BackPressedFragment){
                result |= ((BackPressedFragment)mAdapter.getItem(i)).onBackPressed();
            }
        }

        if(!result) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A request code of 23552 with RESULT_OK refreshes the program in HomeFragment, and 23553
        // with RESULT_OK reloads the exercises in LibraryFragment. Any other result is ignored.
        if(requestCode == 23552){
            if(resultCode == RESULT_OK){
                for(Fragment fragment: getSupportFragmentManager().getFragments()){
                    if(fragment instanceof HomeFragment){
                        ((HomeFragment) fragment).onProgramUpdated();
                        break;
                    }
                }
            }
        }else if(requestCode == 23553){
            if(resultCode == RESULT_OK){
                for(Fragment fragment: getSupportFragmentManager().getFragments()){
                    if(fragment instanceof LibraryFragment){
                        ((LibraryFragment) fragment).updateExercises();
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscription is rechecked on every resume, so a purchase completed in another screen
        // reaches updateSubscriptionStatus when the user returns here.
        mMainScreenPresenter.checkSubscription();
    }

    @Override
    public void updateSubscriptionStatus(boolean isSubbed) {
        // Whatever isSubbed reports, the popup is marked as seen and any attached popup is
        // removed.
        mHasSeenPopup = true;
        removePaywallPopup();
    }

    @Override
    public void onAnonymousUserCreated() {
        super.onAnonymousUserCreated();
        // The base class's pending-dialog flag is cleared before the recheck, once an anonymous
        // user exists.
        mPendingShowDialog = false;
        mMainScreenPresenter.checkSubscription();
    }

    @Override
    public void onAnonymousUserFailed() {
        super.onAnonymousUserFailed();
        // A failed anonymous sign-in still leads to a subscription check, just as a successful one
        // does.
        mMainScreenPresenter.checkSubscription();
    }

    @Override
    public void showCrossPromo() {
        mCrossPromo.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCrossPromo() {
        mCrossPromo.setVisibility(View.GONE);
    }

    @OnClick(R.id.cross_promo_close)
    void cancelCrossPromo(){
        mMainScreenPresenter.cancelCrossPromo();
    }

    @OnClick(R.id.cross_promo_open_app)
    void clickCrossPromo(){
        mMainScreenPresenter.getCrossPromoUrl();
    }

    @Override
    public void launchCrossPromo(String url) {
        // An empty URL is ignored, so the presenter can pass "" when it has no cross-promo link.
        if(!url.isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        }
    }

    /**
     * A false status means the selection failed: the user gets a network error toast, and the
     * presenter and adapter are left unchanged.
     */
    public void selectProgram(boolean status){
        if(status) {
            mMainScreenPresenter.setIsProgramSelected(true);
            mAdapter.switchHome(true);
            initializeUi();
        }else {
            Toast.makeText(this, R.string.error_network, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike selectProgram, leaving always succeeds. It clears the stored selection, switches the
     * home page back and rebuilds the tabs.
     */
    public void leaveProgram(){
        mMainScreenPresenter.setIsProgramSelected(false);
        mAdapter.switchHome(false);
        initializeUi();
    }

    /**
     * Every attached popup fragment is removed, each in its own transaction, so duplicates added
     * earlier are cleared too.
     */
    public void removePaywallPopup(){
        for(Fragment fragment: getSupportFragmentManager().getFragments()){
            if(fragment instanceof PaywallPopupNewFragment){
                getSupportFragmentManager()
                        .beginTransaction()
                        .remove(fragment)
                        .commitAllowingStateLoss();
            }
        }
    }

    /**
     * onBackPressed asks the pager fragments that implement this interface. Returning true means
     * the fragment consumed the back press.
     */
    public interface BackPressedFragment {
        boolean onBackPressed();
    }

}
