/*
 * Interface for what a RenderThread draws: resize, draw and touch calls, with isReady gating both
 * drawing and touch forwarding.
 */
package surface.render;

import android.graphics.Canvas;

public interface Renderer {

  void resize(int width, int height);
  void draw(Canvas canvas);
  boolean isReady();

  boolean onTouchEvent(float x, float y, int action);
}
