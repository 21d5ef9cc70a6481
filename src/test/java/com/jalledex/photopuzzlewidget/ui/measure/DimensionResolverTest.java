/*
 * Resolves one 300 px spec for both width and height: only keepRatio with AT_MOST shrinks the box
 * to the image's shape, while without keepRatio, or with EXACTLY, the whole 300 by 300 box is
 * used.
 */
package com.jalledex.photopuzzlewidget.ui.measure;

import static org.junit.Assert.assertEquals;

import android.view.View.MeasureSpec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DimensionResolverTest {
  private static PuzzleDimensions resolve(boolean keepRatio, int mode, int imageWidth, int imageHeight) {
    SizeSpec spec = new SizeSpec(MeasureSpec.makeMeasureSpec(300, mode));
    return new DimensionResolver().resolve(keepRatio, spec, spec, imageWidth, imageHeight);
  }

  @Test
  public void aspectRatioFitsTheImageInsideAnAtMostBoxOnly() {
    // 400 by 300 is scaled by 300 / 400 = 0.75, so the height becomes 300 * 0.75 = 225.
    assertEquals(new PuzzleDimensions(300, 225), resolve(true, MeasureSpec.AT_MOST, 400, 300));
    assertEquals(new PuzzleDimensions(225, 300), resolve(true, MeasureSpec.AT_MOST, 300, 400));
    assertEquals(new PuzzleDimensions(300, 300), resolve(false, MeasureSpec.AT_MOST, 400, 300));
    assertEquals(new PuzzleDimensions(300, 300), resolve(true, MeasureSpec.EXACTLY, 400, 300));
  }
}
