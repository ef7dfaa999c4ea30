/*
 * Shrinks and fades each page by its distance from the centre position 0.
 */
package com.eltetix.commerce.ad.autoclean.view;

import android.support.annotation.NonNull;
import android.view.View;

public class ScaleAlphaPageTransformer extends AbstractPageTransformer {

  private static final float MAX_SCALE = 1F;
  private static final float MIN_SCALE = 0.67F;
  private static final float MIN_ALPHA = 0.6F;
  private static final float MAX_ALPHA = 1.0F;

  @Override
  public void transformPage(@NonNull View page, float position) {
    // Pages more than one page away stay at scale 0.67 and alpha 0.6.
    if (position < -1 || position > 1) {
      page.setAlpha(MIN_ALPHA);
      page.setScaleX(MIN_SCALE);
      page.setScaleY(MIN_SCALE);
    } else if (position <= 1) // [-1,1]
    {
      // Scale falls linearly to 0.7 at position ±1. Alpha uses scaleFactor, clamped at 0.67, so it
      // fades only over |position| 0 to 0.33: at 0.2 the scale is 0.94 and the alpha is 0.6 + 0.13
      // / 0.33 × 0.4 ≈ 0.76.
      float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));

      if (position < 0) {
        page.setScaleX(MAX_SCALE + 0.3f * position);
        page.setScaleY(MAX_SCALE + 0.3f * position);
      } else {
        page.setScaleX(MAX_SCALE - 0.3f * position);
        page.setScaleY(MAX_SCALE - 0.3f * position);
      }
      page.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (MAX_ALPHA
          - MIN_ALPHA));

    }
  }
}
