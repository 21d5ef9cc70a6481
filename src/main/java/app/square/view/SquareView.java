package app.square.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import app.ids.square.SquareColorIds;

/**
 * The type Square view.
 */
public final class SquareView extends View {
  /**
   * Side in pixels, used for both the measured size and the drawn square.
   */
  private int size = 100;
  private int color = getResources().getColor(SquareColorIds.squareColor);
  private Paint squarePaint;
  private int strokeWidth = 50;
  private boolean outlined;

  /**
   * Instantiates a new Square view.
   *
   * @param context the context
   * @param color   the square color
   * @param size    the square size
   */
  public SquareView(Context context, int color, int size) {
    super(context);
    this.color = color;
    this.size = size;
    initPaint();
  }

  /**
   * Stroke settings apply only when outlined is true; otherwise the paint fills.
   */
  private void initPaint() {
    squarePaint = new Paint();
    squarePaint.setColor(color);
    if (outlined) {
      squarePaint.setStyle(Paint.Style.STROKE);
      squarePaint.setStrokeWidth(strokeWidth);
    }
  }

  /**
   * Handle drawing operations.
   *
   * @param canvas the canvas to be drawn on
   */
  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    canvas.drawRect(0, 0, size, size, squarePaint);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Replaces whatever super measured, so the parent's measure specs are ignored.
    setMeasuredDimension(size, size);
  }
}
