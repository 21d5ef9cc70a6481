/*
 * Runs a draw loop on its own thread: while running is true, it locks the holder's canvas, lets
 * the current Renderer draw, and posts the frame. It also serves as the view's touch listener,
 * forwarding coordinates to the renderer once isReady is true. setRenderer and stopRendering may
 * be called from other threads; each pass reads renderer into a local.
 */
package surface.render;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class RenderThread
    extends Thread implements View.OnTouchListener {

  private final SurfaceHolder holder;
  private Renderer renderer;
  // Set before the thread starts, so a stopRendering that comes first is not overwritten.
  private volatile boolean running = true;


  public RenderThread(SurfaceHolder holder) {
    super();
    Intrinsics.checkParameterIsNotNull(holder, "holder");
    this.holder = holder;
  }


  public final void resize(int width, int height) {
    // Copying to a local keeps the null check and the call on the same object if setRenderer runs
    // at the same moment.
    final Renderer renderer = this.renderer;
    if (renderer != null) {
      renderer.resize(width, height);
    }
  }

  public final void setRenderer(Renderer renderer) {
    this.renderer = renderer;
  }

  public final void stopRendering() {
    // The loop ends at its next check of running, after any frame already being drawn.
    running = false;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    if (view != null) {
      view.performClick();
    }
    final Renderer renderer = this.renderer;
    if (renderer != null && event != null) {
      if (renderer.isReady()) {
        renderer.onTouchEvent(event.getX(), event.getY(), event.getAction());
      }
    }
    // Always consumes the event, so RenderView.dispatchTouchEvent returns true whenever a thread
    // exists.
    return true;
  }

  @Override
  public void run() {
    // The thread was created without a Runnable, so this call does nothing.
    super.run();
    while (running) {
      final Renderer renderer = this.renderer;
      if (renderer != null && renderer.isReady()) {
        Surface surface = holder.getSurface();
        Intrinsics.checkExpressionValueIsNotNull(surface, "holder.surface");
        if (surface.isValid()) {
          // lockCanvas can return null, and that pass then draws nothing.
          final Canvas canvas = holder.lockCanvas();
          if (canvas != null) {
            renderer.draw(canvas);
            // Each successful lock must be paired with this unlock, or later locks cannot proceed.
            holder.unlockCanvasAndPost(canvas);
          }
        }
      }
    }
  }
}
