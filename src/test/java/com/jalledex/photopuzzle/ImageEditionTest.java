/*
 * Drives the image editor under Robolectric with real bitmaps. Each test writes a small picture
 * into the cache dir and launches ImageEditionActivity with it. It waits for the loading group to
 * hide, presses buttons by their visible labels, then reads back puzzle.jpg from the files dir and
 * the intent for the next screen. The three cases are an explicit launch carrying GAME_MODE, an
 * ACTION_SEND share that must resolve only to this activity and come out in CAMERA mode, and a
 * launch with no image, which finishes at once.
 */
package com.jalledex.photopuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import com.jalledex.photoPuzzle.R;
import com.jalledex.photopuzzle.presentation.imageedition.view.ImageEditionActivity;
import com.jalledex.photopuzzle.presentation.levelselection.view.LevelSelectionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * NATIVE graphics mode makes setPixel, compress, decode and getPixel act on real pixel data, which
 * the exact colour and size assertions depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditionTest {

    /**
     * Its cache dir holds the input pictures, and its files dir is where the saved puzzle is read
     * from.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppTestSupport.startProviders();
    }

    /**
     * findViewsWithText matches views whose text contains the label, ignoring case, and the first
     * match is taken. An absent label fails with IndexOutOfBoundsException. performClick returns
     * true only when the button has a click listener, so a button with no listener also fails the
     * test.
     */
    private void click(ImageEditionActivity activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        assertTrue(((Button) found.get(0)).performClick());
    }

    /**
     * Quality 100 and a same-named file is overwritten; try-with-resources closes the stream so
     * the file is complete before the activity opens it.
     */
    private File write(Bitmap photo, String name, Bitmap.CompressFormat format) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(format, 100, out);
        }
        return file;
    }

    @Test
    public void loadsRotatesCropsSavesAndOpensLevelSelection() throws Exception {
        // 40x20: left half red, right half blue.
        Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        for (int x = 0; x < 20; x++) for (int y = 0; y < 20; y++) photo.setPixel(x, y, Color.RED);
        // PNG is lossless, so the red and blue halves reach the editor with exact colours.
        File file = write(photo, "photo.png", Bitmap.CompressFormat.PNG);
        Intent intent = new Intent(app, ImageEditionActivity.class)
                .putExtra("IMAGE_URI", Uri.fromFile(file)).putExtra("GAME_MODE", "GALLERY");
        // setup() runs create, start and resume; the picture is then loaded in the background,
        // hence the wait on the loading group.
        ImageEditionActivity activity = Robolectric.buildActivity(ImageEditionActivity.class, intent).setup().get();
        View loading = activity.findViewById(R.id.loading_group);
        AppTestSupport.waitFor(() -> loading.getVisibility() == View.GONE);

        click(activity, "Rotate");
        click(activity, "Accept");
        ShadowActivity shadow = shadowOf(activity);
        // Saving and starting the next screen happen asynchronously; peekNextStartedActivity does
        // not consume the intent, so getNextStartedActivity below still returns it.
        AppTestSupport.waitFor(() -> shadow.peekNextStartedActivity() != null);

        // A quarter turn clockwise: the red left half is now on top.
        byte[] png = Files.readAllBytes(new File(app.getFilesDir(), "puzzle.jpg").toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(png, 0, png.length);
        // One quarter turn swaps the sides: 40x20 becomes 20 wide and 40 tall.
        assertEquals(20, saved.getWidth());
        assertEquals(40, saved.getHeight());
        // After the turn, rows 0 to 19 came from the red half and rows 20 to 39 from the blue
        // half, so (10,5) lies in red and (10,35) in blue.
        assertEquals(Color.RED, saved.getPixel(10, 5));
        assertEquals(Color.BLUE, saved.getPixel(10, 35));
        Intent next = shadow.getNextStartedActivity();
        assertEquals(LevelSelectionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("GALLERY", next.getStringExtra("GAME_MODE"));

        // Accepting starts level selection without finishing the editor; only Cancel finishes it.
        assertFalse(activity.isFinishing());
        click(activity, "Cancel");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sharedPictureOpensImageEditionInCameraMode() throws Exception {
        Bitmap photo = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        File file = write(photo, "shared.jpg", Bitmap.CompressFormat.JPEG);
        // Shaped like an intent from another app sharing one JPEG: ACTION_SEND, a MIME type, the
        // default category and the file in EXTRA_STREAM.
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .addCategory(Intent.CATEGORY_DEFAULT).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        // Resolution goes through the manifest's intent filters; exactly one match means the
        // editor is the app's only share target.
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(share, 0);
        assertEquals(1, found.size());
        assertEquals(ImageEditionActivity.class.getName(), found.get(0).activityInfo.name);

        // The component is set from the resolved activity, while the action and stream extra stay
        // as a share would deliver them.
        share.setClassName(app, found.get(0).activityInfo.name);
        ImageEditionActivity activity = Robolectric.buildActivity(ImageEditionActivity.class, share).setup().get();
        View loading = activity.findViewById(R.id.loading_group);
        AppTestSupport.waitFor(() -> loading.getVisibility() == View.GONE);
        click(activity, "Accept");
        ShadowActivity shadow = shadowOf(activity);
        AppTestSupport.waitFor(() -> shadow.peekNextStartedActivity() != null);

        byte[] saved = Files.readAllBytes(new File(app.getFilesDir(), "puzzle.jpg").toPath());
        Bitmap puzzle = BitmapFactory.decodeByteArray(saved, 0, saved.length);
        // No rotation was pressed, so the 30x30 picture keeps its size.
        assertEquals(30, puzzle.getWidth());
        assertEquals(30, puzzle.getHeight());
        Intent next = shadow.getNextStartedActivity();
        assertEquals(LevelSelectionActivity.class.getName(), next.getComponent().getClassName());
        // The share intent carried no GAME_MODE extra, so CAMERA here is the mode the activity
        // assigns to shared pictures.
        assertEquals("CAMERA", next.getStringExtra("GAME_MODE"));
    }

    @Test
    public void closesWithoutImage() {
        // Without IMAGE_URI the activity finishes during setup, before any view is used.
        Intent intent = new Intent(app, ImageEditionActivity.class).putExtra("GAME_MODE", "CAMERA");
        assertTrue(Robolectric.buildActivity(ImageEditionActivity.class, intent).setup().get().isFinishing());
    }
}
