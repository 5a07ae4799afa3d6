/*
 * First half of a two-step view swap. When the hide animation ends, the hidden view is made
 * invisible and the shown view is grown and faded in, with a second listener that carries this
 * pair.
 */
package com.veldetro.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * 视图切换动画：隐藏一个视图后显示另一个视图
 * 
 * */
class InvestViewSwapAnimationListener implements Animation.AnimationListener {
  final InvestActivity activity;
  final View hiddenView;
  final View shownView;

  InvestViewSwapAnimationListener(InvestActivity activity, View hiddenView, View shownView) {
    this.activity = activity;
    this.hiddenView = hiddenView;
    this.shownView = shownView;
  }

  /**
   * 隐藏视图后开始显示另一个视图的动画
   */
  @Override
  public void onAnimationEnd(Animation animation) {
    hiddenView.setVisibility(View.INVISIBLE);
    activity.growAndFadeIn(shownView, new InvestViewSwapStartListener(this));
  }

  @Override
  public void onAnimationRepeat(Animation animation) {}

  @Override
  public void onAnimationStart(Animation animation) {}
}
