/*
 * Tests the game-mode menu. The buttons are enabled, collections opens level selection, and
 * settings closes the menu. A camera or gallery photo reached through a FileProvider uri is copied
 * to puzzle.jpg and opens image edition with the uri and the mode, including when the menu was
 * destroyed and rebuilt while the camera was open. A cancelled capture hides the loading view, and
 * a denied permission shows a snackbar whose action opens the app's system settings. setUp starts
 * Picasso's provider and a FileProvider and waits until the menu has finished its startup work.
 * Photos are written as 40x30 PNGs in one solid colour, so the copy can be checked by width and by
 * one pixel.
 */
package com.jalledex.photopuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.jalledex.photoPuzzle.R;
import com.jalledex.photopuzzle.presentation.gamemodes.view.GameModeSelectionActivity;
import com.jalledex.photopuzzle.presentation.imageedition.view.ImageEditionActivity;
import com.jalledex.photopuzzle.presentation.levelselection.view.LevelSelectionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Reading a photo through the FileProvider closes a ParcelFileDescriptor stream, which Robolectric
 * can only do on JDK 17 when surefire's argLine has --add-opens=java.base/java.io=ALL-UNNAMED.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameModeMenuTest {

    /**
     * Must match the FileProvider authority in the manifest, or getUriForFile and the menu's reads
     * through the uri fail.
     */
    private static final String AUTHORITY = "com.jalledex.photoPuzzle.provider";
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<GameModeSelectionActivity> controller;
    private GameModeSelectionActivity menu;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startProviders();
        // The host starts the manifest's FileProvider (with its manifest info); Robolectric does not.
        Robolectric.buildContentProvider(FileProvider.class).create();
        controller = Robolectric.buildActivity(GameModeSelectionActivity.class).setup();
        menu = controller.get();
        View challenge = menu.findViewById(R.id.challenge_btn);
        // The challenge button turning disabled is taken as the sign that the menu's asynchronous
        // start has finished, so the tests begin from a settled screen.
        AppTestSupport.waitFor(() -> !challenge.isEnabled());
    }

    @Test
    public void menuShowsModesOpensCollectionAndSettingsButtonCloses() {
        assertTrue(menu.findViewById(R.id.camera_btn).isEnabled());
        assertTrue(menu.findViewById(R.id.gallery_btn).isEnabled());
        assertTrue(menu.findViewById(R.id.collections_btn).isEnabled());
        menu.findViewById(R.id.collections_btn).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(LevelSelectionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("COLLECTION", next.getStringExtra("GAME_MODE"));
        menu.findViewById(R.id.settings_btn).performClick();
        // The settings button closes the menu instead of starting another activity.
        assertTrue(menu.isFinishing());
    }

    @Test
    public void cameraPhotoIsSavedAndOpensImageEdition() throws Exception {
        // Granting both permissions up front lets the camera button start the capture directly
        // instead of asking for them.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        menu.findViewById(R.id.camera_btn).performClick();
        // The loading group shows as soon as the capture is requested and must be hidden again
        // once the result is handled.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.loading_group).getVisibility());
        ShadowActivity.IntentForResult capture = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The test expects camera results on request code 1002 and gallery results on 1001.
        assertEquals(1002, capture.requestCode);
        // "output" is the key of MediaStore.EXTRA_OUTPUT, where the capture intent names the file
        // the camera must write.
        Uri output = capture.intent.getParcelableExtra("output");
        assertEquals(AUTHORITY, output.getAuthority());
        // The camera writes its photo to the file behind the uri.
        File photo = new File(menu.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        writeImage(photo, Color.RED);

        // The camera result carries no data, so the menu can only find the photo through the uri
        // it created before the capture.
        shadowOf(menu).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertOpensImageEdition(output, "CAMERA", Color.RED);
    }

    @Test
    public void cameraPhotoReachesAMenuRecreatedMeanwhile() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        menu.findViewById(R.id.camera_btn).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(menu).getNextStartedActivityForResult();
        Uri output = capture.intent.getParcelableExtra("output");
        writeImage(new File(menu.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()), Color.GREEN);

        // The system drops the menu while the camera is open, and makes it anew for the result.
        Bundle state = new Bundle();
        // Saving the state before destroy hands the bundle to the new menu; the output uri must
        // survive in it, because the result intent does not carry it.
        controller.pause().stop().saveInstanceState(state).destroy();
        // setup(state) recreates the menu from the saved bundle, as the system would when it
        // returns the camera result.
        menu = Robolectric.buildActivity(GameModeSelectionActivity.class).setup(state).get();
        shadowOf(menu).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertOpensImageEdition(output, "CAMERA", Color.GREEN);
    }

    @Test
    public void galleryPhotoIsSavedAndOpensImageEdition() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        menu.findViewById(R.id.gallery_btn).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        // The chooser wraps the real pick intent in EXTRA_INTENT.
        Intent gallery = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getData());
        assertEquals(1001, pick.requestCode);
        File picked = new File(menu.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "picked.png");
        writeImage(picked, Color.BLUE);
        // A content uri from the FileProvider makes the menu read the picked photo through a
        // ContentResolver, as with a real gallery.
        Uri uri = FileProvider.getUriForFile(menu, AUTHORITY, picked);

        // Unlike the camera, the gallery result carries the picked uri as its data.
        shadowOf(menu).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        assertOpensImageEdition(uri, "GALLERY", Color.BLUE);
    }

    @Test
    public void cancelHidesLoadingAndDeniedPermissionOffersSettings() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        menu.findViewById(R.id.camera_btn).performClick();
        Intent capture = shadowOf(menu).getNextStartedActivityForResult().intent;
        // A cancelled capture with no data must only hide the loading group and start nothing.
        shadowOf(menu).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertEquals(View.GONE, menu.findViewById(R.id.loading_group).getVisibility());

        // With the permission denied, the gallery button asks for it instead of opening the
        // chooser.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        menu.findViewById(R.id.gallery_btn).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(menu).getLastRequestedPermission();
        // The user's refusal is simulated by calling the result callback directly with
        // PERMISSION_DENIED for the request the menu made.
        menu.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // Idling lets the posted snackbar appear before its views are looked up.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, menu.findViewById(R.id.loading_group).getVisibility());
        TextView text = menu.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Permission denied", text.getText().toString());
        menu.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        Intent settings = shadowOf(menu).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // The settings intent points at this app's own details page through a package: uri.
        assertEquals(Uri.parse("package:com.jalledex.photoPuzzle"), settings.getData());
    }

    private void assertOpensImageEdition(Uri uri, String mode, int color) throws Exception {
        shadowOf(app).clearNextStartedActivities(); // the capture or pick request itself
        // The photo is copied in the background, so image edition starts only after some polling.
        AppTestSupport.waitFor(() -> shadowOf(menu).peekNextStartedActivity() != null);
        Intent edition = shadowOf(menu).getNextStartedActivity();
        assertEquals(ImageEditionActivity.class.getName(), edition.getComponent().getClassName());
        assertEquals(uri, edition.getParcelableExtra("IMAGE_URI"));
        assertEquals(mode, edition.getStringExtra("GAME_MODE"));
        // isShown is false when the loading group or any parent of it is hidden.
        assertFalse(menu.findViewById(R.id.loading_group).isShown());
        Bitmap saved = BitmapFactory.decodeFile(new File(menu.getFilesDir(), "puzzle.jpg").getPath());
        // The copy keeps the 40-pixel width of the 40x30 image, and pixel (5,5) keeps its single
        // colour.
        assertEquals(40, saved.getWidth());
        assertEquals(color, saved.getPixel(5, 5));
    }

    private static void writeImage(File file, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
