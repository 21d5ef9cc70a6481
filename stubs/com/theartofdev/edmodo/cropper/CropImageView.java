// Stand-in for CropImageView of the cropper library com.theartofdev.edmodo.cropper, which is not
// served here: a small working cropper with only the members the app calls. It shows the (rotated)
// image fitted in the view with a crop window, at first the whole image, and thirds guidelines
// inside it when they are ON. Dragging near an edge or a corner moves that edge or corner, and
// dragging inside the window moves it. getCroppedImage returns the window's region of the rotated
// image at full resolution.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {
    /**
     * There is no ON_TOUCH, which is the library's default and shows the guidelines only while the
     * window is being touched; here the default is OFF.
     */
    public enum Guidelines { OFF, ON }

    // Edges held by the finger, as bits; all four together move the whole window.
    private static final int LEFT = 1, TOP = 2, RIGHT = 4, BOTTOM = 8, MOVE = 15;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix imageToView = new Matrix();
    private final RectF window = new RectF(); // in image pixels
    private Guidelines guidelines = Guidelines.OFF;
    private Bitmap image;
    private int held;
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public void setImageBitmap(Bitmap bitmap) {
        image = bitmap;
        // The window is reset to the whole image, unlike the library, which by default starts it
        // inset from the image edges.
        if (bitmap != null) window.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        invalidate();
    }

    /** Turns the image by the given degrees clockwise; the crop window turns with it. */
    public void rotateImage(int degrees) {
        if (image == null) return;
        Matrix turn = new Matrix();
        turn.setRotate(degrees);
        RectF bounds = new RectF(0, 0, image.getWidth(), image.getHeight());
        RectF turned = new RectF(window);
        turn.mapRect(bounds);
        turn.mapRect(turned);
        turned.offset(-bounds.left, -bounds.top);
        setImageBitmap(Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), turn, true));
        window.set(turned);
        window.intersect(0, 0, image.getWidth(), image.getHeight());
    }

    public Bitmap getCroppedImage() {
        if (image == null) return null;
        int x = Math.min(Math.round(window.left), image.getWidth() - 1);
        int y = Math.min(Math.round(window.top), image.getHeight() - 1);
        int width = Math.max(1, Math.min(Math.round(window.right), image.getWidth()) - x);
        int height = Math.max(1, Math.min(Math.round(window.bottom), image.getHeight()) - y);
        Bitmap crop = Bitmap.createBitmap(image, x, y, width, height);
        // The caller owns (and recycles) the result, so the shown image is never handed out itself.
        return crop == image ? image.copy(image.getConfig(), false) : crop;
    }

    private float fitImage() {
        float scale = Math.min(getWidth() / (float) image.getWidth(), getHeight() / (float) image.getHeight());
        imageToView.setScale(scale, scale);
        imageToView.postTranslate((getWidth() - image.getWidth() * scale) / 2, (getHeight() - image.getHeight() * scale) / 2);
        return scale;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image == null || getWidth() == 0 || getHeight() == 0) return;
        fitImage();
        canvas.drawBitmap(image, imageToView, null);
        RectF shown = new RectF();
        imageToView.mapRect(shown, window);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, getWidth(), shown.top, paint);
        canvas.drawRect(0, shown.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, shown.top, shown.left, shown.bottom, paint);
        canvas.drawRect(shown.right, shown.top, getWidth(), shown.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        canvas.drawRect(shown, paint);
        if (guidelines == Guidelines.ON) {
            paint.setStrokeWidth(getResources().getDisplayMetrics().density);
            for (int i = 1; i < 3; i++) {
                float x = shown.left + shown.width() * i / 3, y = shown.top + shown.height() * i / 3;
                canvas.drawLine(x, shown.top, x, shown.bottom, paint);
                canvas.drawLine(shown.left, y, shown.right, y, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (image == null || getWidth() == 0 || getHeight() == 0) return false;
        float reach = 24 * getResources().getDisplayMetrics().density / fitImage();
        Matrix viewToImage = new Matrix();
        imageToView.invert(viewToImage);
        float[] point = {event.getX(), event.getY()};
        viewToImage.mapPoints(point);
        float x = point[0], y = point[1];
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearest edge within reach on each axis is held; inside the window, all of it.
                boolean across = y > window.top - reach && y < window.bottom + reach;
                boolean along = x > window.left - reach && x < window.right + reach;
                float left = Math.abs(x - window.left), right = Math.abs(x - window.right);
                float top = Math.abs(y - window.top), bottom = Math.abs(y - window.bottom);
                held = (across && left < reach && left <= right ? LEFT : 0)
                        | (across && right < reach && right < left ? RIGHT : 0)
                        | (along && top < reach && top <= bottom ? TOP : 0)
                        | (along && bottom < reach && bottom < top ? BOTTOM : 0);
                if (held == 0 && window.contains(x, y)) held = MOVE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (held != 0) drag(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                held = 0;
                break;
        }
        lastX = x;
        lastY = y;
        return held != 0 || event.getActionMasked() != MotionEvent.ACTION_DOWN;
    }

    private void drag(float x, float y) {
        float w = image.getWidth(), h = image.getHeight(), least = Math.max(1, Math.min(w, h) / 10);
        if (held == MOVE) {
            window.offset(clamp(x - lastX, -window.left, w - window.right), clamp(y - lastY, -window.top, h - window.bottom));
            return;
        }
        if ((held & LEFT) != 0) window.left = clamp(x, 0, window.right - least);
        if ((held & RIGHT) != 0) window.right = clamp(x, window.left + least, w);
        if ((held & TOP) != 0) window.top = clamp(y, 0, window.bottom - least);
        if ((held & BOTTOM) != 0) window.bottom = clamp(y, window.top + least, h);
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(value, max));
    }
}
