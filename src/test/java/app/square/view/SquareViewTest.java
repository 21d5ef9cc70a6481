/*
 * Checks that a SquareView built with a colour and a side of 40 measures to 40x40 under a looser
 * AT_MOST 100 limit. When drawn into a larger 60x60 bitmap it fills only its own square, leaving
 * the rest transparent.
 */
package app.square.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View.MeasureSpec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * NATIVE graphics mode makes Canvas write real pixels, which getPixel reads back below.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SquareViewTest {
  @Test
  public void measuresToItsSizeAndDrawsTheSquareInItsColour() {
    SquareView view = new SquareView(RuntimeEnvironment.getApplication(), Color.RED, 40);
    int spec = MeasureSpec.makeMeasureSpec(100, MeasureSpec.AT_MOST);
    view.measure(spec, spec);
    assertEquals(40, view.getMeasuredWidth());
    assertEquals(40, view.getMeasuredHeight());

    view.layout(0, 0, 40, 40);
    Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bitmap));
    // (39,39) is the last pixel inside the 40x40 square and must be the view's colour; (45,45)
    // lies outside it and must stay transparent.
    assertEquals(Color.RED, bitmap.getPixel(39, 39));
    assertEquals(Color.TRANSPARENT, bitmap.getPixel(45, 45));
  }
}
