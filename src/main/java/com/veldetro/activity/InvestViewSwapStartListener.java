/*
 * Second half of the swap. It makes the incoming view visible as its animation starts, and when
 * that animation ends it hands the pair back to swapWithAnimation with the roles reversed, so the
 * two views keep alternating.
 */
package com.veldetro.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * 显示视图的动画监听器，结束后再次切换
 * 
 * */
class InvestViewSwapStartListener implements Animation.AnimationListener {
  final InvestViewSwapAnimationListener parent;
  
  InvestViewSwapStartListener(InvestViewSwapAnimationListener parent) {
    this.parent = parent;
  }
  
  /**
   * 动画结束后反向切换两个视图
   */
  @Override
  public void onAnimationEnd(Animation animation) {
    parent.activity.swapWithAnimation(parent.shownView, parent.hiddenView);
  }

  @Override
  public void onAnimationRepeat(Animation animation) {}

  @Override
  public void onAnimationStart(Animation animation) {
    parent.shownView.setVisibility(View.VISIBLE);
  }
}
