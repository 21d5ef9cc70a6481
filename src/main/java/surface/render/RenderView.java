/*
 * A SurfaceView that ties a RenderThread's lifetime to the surface callbacks: creation starts a
 * thread, a change resizes the renderer, and destruction stops and joins the thread. Touches go to
 * the current thread. The renderer is kept here so that a thread created later gets it too.
 */
package surface.render;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import kotlin.jvm.internal.Intrinsics;

public class RenderView
    extends SurfaceView implements SurfaceHolder.Callback {

  private RenderThread thread;
  private Renderer renderer;

  public RenderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Intrinsics.checkParameterIsNotNull(context, "context");
    initHolder();
  }

  private void initHolder() {
    // A translucent format lets content behind the surface show through undrawn pixels.
    getHolder().setFormat(PixelFormat.TRANSLUCENT);
    // Registers this view for the create, change and destroy callbacks below.
    getHolder().addCallback(this);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    Intrinsics.checkParameterIsNotNull(event, "event");
    // The thread's onTouch always returns true, so the superclass only sees events while no thread
    // exists.
    if (thread != null && thread.onTouch(this, event)) {
      return true;
    }
    return super.dispatchTouchEvent(event);
  }

  public final void setRenderer(Renderer renderer) {
    Intrinsics.checkParameterIsNotNull(renderer, "renderer");
    // Stored so surfaceCreated can hand it to the next thread.
    this.renderer = renderer;
    if (thread != null) {
      thread.setRenderer(renderer);
    }
  }

  @Override
  public void surfaceChanged(
      SurfaceHolder holder, int format, int width, int height) {
    Intrinsics.checkParameterIsNotNull(holder, "holder");
    if (thread != null) {
      // A size change that arrives while thread is null is ignored.
      thread.resize(width, height);
    }
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    Intrinsics.checkParameterIsNotNull(holder, "holder");
    // Each surface creation starts a fresh thread; surfaceDestroyed stopped the previous one.
    RenderThread thread = new RenderThread(holder);
    this.setOnTouchListener(thread);
    // renderer may still be null here; the thread then skips drawing until setRenderer supplies
    // one.
    thread.setRenderer(renderer);
    thread.start();
    this.thread = thread;
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    Intrinsics.checkParameterIsNotNull(holder, "holder");
    if (thread != null) {
      // Waits for the thread to leave its loop, so no frame is drawn on a surface being torn down.
      thread.stopRendering();
      try {
        thread.join();
      } catch (InterruptedException e) {
        // Restores the interrupt flag so that callers further up can still see the interruption.
        Thread.currentThread().interrupt();
      }
    }
  }
}
