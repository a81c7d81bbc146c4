package com.obtenex.suspension_trainer.ui.screens.details;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;

/**
 * Clicks from a DetailsAdapter row: the video button, the info drawer tab and locked content.
 */
public interface DetailsCallback {
  /**
   * DetailsAdapter passes the exercise's YouTube id as the first argument and its video URL as the
   * second.
   */
  void onPlayVideo(String youtubeUrl, String vimeoUrl);

  void onCollapse(View child, int exercisePosition);

  void onExpand(View child, int exercisePosition, ViewPager pager, CirclePageIndicator indicator);

  void onNotSubscribed();

  void onUpdateAdapter(int exercisePosition, ViewPager pager, CirclePageIndicator indicator);
}
