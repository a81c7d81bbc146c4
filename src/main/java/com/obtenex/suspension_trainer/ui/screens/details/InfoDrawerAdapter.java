/*
 * Builds the pages of one exercise's info pager from its list of ExerciseInfo, one page per entry.
 * Each page is inflated when the ViewPager asks for that position and removed when the pager
 * releases it. The page view itself is the key object handed back to the pager, which is why
 * isViewFromObject compares by identity.
 */
package com.obtenex.suspension_trainer.ui.screens.details;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.data.model.ExerciseInfo;
import com.obtenex.suspension_trainer.utils.DetailsContext;
import com.obtenex.suspension_trainer.utils.ImageUtils;

import java.util.List;

/**
 * Step pages of an exercise's info: the step's animation and its text. Landscape pages use the
 * larger landscape image size.
 */
public class InfoDrawerAdapter extends PagerAdapter {

  private final Context mContext;
  private final List<ExerciseInfo> mInfos;
  private final DetailsContext mDetailsContext;

  public InfoDrawerAdapter(Context context, List<ExerciseInfo> infos, DetailsContext detailsContext) {
    mContext = context;
    mInfos = infos;
    mDetailsContext = detailsContext;
  }

  @Override
  public int getCount() {
    // A null list gives a pager with no pages.
    return mInfos == null ? 0 : mInfos.size();
  }

  @NonNull
  @Override
  public Object instantiateItem(@NonNull ViewGroup container, int position) {
    View page = LayoutInflater.from(mContext).inflate(R.layout.info_drawer_page, container, false);
    ExerciseInfo info = mInfos.get(position);

    SimpleDraweeView image = page.findViewById(R.id.exercise_step_image);
    // Only the landscape context resizes the image; every other context keeps the size set in the
    // page layout.
    if (mDetailsContext == DetailsContext.LANDSCAPE) {
      ViewGroup.LayoutParams params = image.getLayoutParams();
      // getDimension returns pixels as a float, truncated here to whole pixels.
      params.width = (int) mContext.getResources().getDimension(R.dimen.info_image_width_landscape);
      params.height = (int) mContext.getResources().getDimension(R.dimen.info_image_height_landscape);
      image.setLayoutParams(params);
    }
    image.setHierarchy(ImageUtils.getScaledHierarchy(mContext.getResources()));
    image.setController(ImageUtils.getGifController(info.getUrl()));

    TextView text = page.findViewById(R.id.exercise_step_text);
    text.setText(info.getText());

    // The adapter must add the page to the container itself, because the pager only keeps the
    // returned object.
    container.addView(page);
    return page;
  }

  @Override
  public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    container.removeView((View) object);
  }

  @Override
  public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
    return view == object;
  }
}
