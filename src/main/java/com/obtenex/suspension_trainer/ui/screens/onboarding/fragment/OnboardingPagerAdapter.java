package com.obtenex.suspension_trainer.ui.screens.onboarding.fragment;

import android.animation.Animator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindColor;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.utils.ImageUtils;

/**
 * Pager of four onboarding pages; page 0 on its first creation hosts the animated logo that drives
 * the intro sequence.
 */
public class OnboardingPagerAdapter extends PagerAdapter implements OnboardingBackgroundUpdateListener {

    private static final int LOGO_ANIM_DURATION = 1500;

    TextView mTitle;
    TextView mText;
    SimpleDraweeView mImage;
    @BindColor(R.color.transparent)
    protected int mTransparent;
    @BindColor(R.color.text_secondary)
    protected int mWhite;

    private Context mContext;
    /**
     * Makes the logo animation run only once; later re-creation of page 0 shows the filtered image
     * without animating.
     */
    private boolean mIsFirstLaunch = true;
    private OnboardingLogoUpdateListener mListener;
    private SimpleDraweeView mLogo;
    private TextView mFirstText;
    private TextView mFirstTitle;


    OnboardingPagerAdapter(Context context, OnboardingLogoUpdateListener listener) {
        mContext = context;
        mListener = listener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup layout = (ViewGroup) LayoutInflater.from(mContext)
                .inflate(R.layout.item_onboarding_page, container, false);
        container.addView(layout);
        // Binding here fills mTransparent and mWhite before the colour change below uses them.
        ButterKnife.bind(this, layout);

        String[] titles = mContext.getResources().getStringArray(R.array.onboarding_titles);
        String[] texts = mContext.getResources().getStringArray(R.array.onboarding_text);
        // Indexed by page position; its length and the title and text arrays must cover getCount()
        // entries.
        int[] images = {
                R.drawable.splash_logo_app,
                R.drawable.background_1,
                R.drawable.background_2,
                R.drawable.background_3,
        };
        mTitle = layout.findViewById(R.id.onboarding_page_title);
        mText = layout.findViewById(R.id.onboarding_page_text);
        mImage = layout.findViewById(R.id.onboarding_page_image);

        // The word "basketball" is replaced with "sports conditioning" in the title and text taken
        // from the resource arrays.
        mTitle.setText(titles[position].replaceAll("basketball", "sports_conditioning".replaceAll("_"," ")));
        mText.setText(texts[position].replaceAll("basketball", "sports_conditioning".replaceAll("_"," ")));
        // first launch. App logo will be shown. Next items show GIFs;
        if (position == 0 && mIsFirstLaunch) {
            mImage.setVisibility(View.INVISIBLE);
            mText.setVisibility(View.INVISIBLE);
            mTitle.setVisibility(View.INVISIBLE);
            mImage.setController(ImageUtils.getGifController(ImageUtils.getLocalResourceUri(images[position])
                    .toString()));
            mIsFirstLaunch = false;
            // References to page 0's views are kept for onBackgroundUpdated and
            // onBackgroundFadeOut; they stay null if page 0 was never created through this branch.
            mLogo = mImage;
            mFirstText = mText;
            mFirstTitle = mTitle;
            OnboardingAnimationUtils.changeLogoColor(mLogo, LOGO_ANIM_DURATION, mTransparent, mWhite, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Tells the fragment to start the background fade-in once the logo colour
                    // change ends.
                    mListener.onColorChanged();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        } else {
            if (position == 0) {
                // A re-created page 0 gets a colour filter hierarchy so the logo looks the same as
                // at the end of the first animation.
                mImage.setHierarchy(ImageUtils.getColorFilterHierarchy(mContext.getResources()));
            }
            mImage.setController(ImageUtils.getGifController(ImageUtils.getLocalResourceUri(images[position])
                    .toString()));
        }
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(((View) object));
    }

    @Override
    public void onBackgroundUpdated() {
        OnboardingAnimationUtils.moveLogo(mLogo, LOGO_ANIM_DURATION, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The fragment's fade-out starts only after the logo has finished moving.
                mListener.onTranslated();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    public void onBackgroundFadeOut() {
        mFirstTitle.setVisibility(View.VISIBLE);
        mFirstText.setVisibility(View.VISIBLE);
    }

    @Override
    public int getCount() {
        // Fixed at four; the fragment uses this to work out its last page index.
        return 4;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface OnboardingLogoUpdateListener {
        void onColorChanged();

        void onTranslated();
    }
}
