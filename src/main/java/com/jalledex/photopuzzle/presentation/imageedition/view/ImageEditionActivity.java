/*
 * Shows an image passed in by intent so the user can crop and rotate it, then hands the cropped
 * bitmap to the injected ImageLoader. onCreate injects the presenter, builds the header, a
 * CameraHelper, the crop view and the loading overlay, then calls loadIntentImage. That method
 * stores the game mode and asks the presenter to load the image URI; the presenter answers through
 * showBitmap. The accept button crops and calls saveBitmap, and the onRecycled callback opens
 * level selection with the stored game mode. Activity and permission results are forwarded to the
 * CameraHelper.
 */
package com.jalledex.photopuzzle.presentation.imageedition.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalledex.photoPuzzle.R;
import com.jalledex.photopuzzle.PhotoPuzzleApplication;
import com.jalledex.photopuzzle.imageload.ImageLoader;
import com.jalledex.photopuzzle.imageload.ImageRecycleListener;
import com.jalledex.photopuzzle.imageload.BitmapView;
import com.jalledex.photopuzzle.catalog2.GameMode;
import com.jalledex.photopuzzle.ui.BaseActivity;
import com.jalledex.photopuzzle.ui.Header;
import com.jalledex.photopuzzle.image.CameraHelper;
import com.jalledex.photopuzzle.ui.navigation.Navigator;
import com.theartofdev.edmodo.cropper.CropImageView;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

public final class ImageEditionActivity extends BaseActivity implements BitmapView, ImageRecycleListener {

    /**
     * Filled by the component's injectImageEdition call or by ImageEditionPresenterInjector;
     * createPresenter throws if it is still null.
     */
    @Inject
    public ImageLoader presenter;

    /**
     * Receives every forwarded activity result and permission result; both forwarding methods
     * throw if it was never created in onCreate.
     */
    @Nullable
    private CameraHelper imageProviderService;

    private CropImageView cropImageView;

    /**
     * Set by loadIntentImage and read by onRecycled, which throws if it is unset.
     */
    private GameMode selectedGameMode;

    /**
     * Overlay group toggled by showLoading and hideLoading; both throw if it is unset.
     */
    private View loadingView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs first, so presenter is already set when loadIntentImage calls
        // createPresenter later in this method.
        PhotoPuzzleApplication.Companion.getComponent().injectImageEdition(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.image_edition_layout);

        String title = getString(R.string.edit_image_title);
        Intrinsics.checkExpressionValueIsNotNull(title, "getString(R.string.edit_image_title)");
        setupHeader(new Header(title, true));
        // The helper gets this activity and its navigator.
        this.imageProviderService = new CameraHelper(this, this.getNavigator());

        View cropImageView = findViewById(R.id.cropImageView);
        Intrinsics.checkExpressionValueIsNotNull(cropImageView, "findViewById(R.id.cropImageView)");
        this.cropImageView = (CropImageView) cropImageView;

        CropImageView cropView = this.cropImageView;
        // Throws UninitializedPropertyAccessException if the field is unset, in place of a
        // NullPointerException.
        if (cropView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cropImageView");
            throw null;
        } else {
            cropView.setGuidelines(CropImageView.Guidelines.ON);

            View loadingGroup = findViewById(R.id.loading_group);
            Intrinsics.checkExpressionValueIsNotNull(loadingGroup, "findViewById(R.id.loading_group)");
            loadingView = loadingGroup;
            // Must come after loadingView is assigned, because loadIntentImage calls showLoading,
            // which throws while the overlay is unset.
            loadIntentImage();
        }
    }

    /**
     * Picks the game mode and the image URI from the launching intent. If there is no intent or no
     * "GAME_MODE" extra, the name of CAMERA is looked up. An unknown name that findByName maps to
     * null also falls back to CAMERA.
     */
    private final void loadIntentImage() {
        String gameModeName;
        GameMode mode;
        GameMode.GameModeFinder finder = GameMode.Companion;
        Intent modeIntent = this.getIntent();
        if (modeIntent == null || (gameModeName = modeIntent.getStringExtra("GAME_MODE")) == null) {
            gameModeName = GameMode.CAMERA.name();
        }
        mode = finder.findByName(gameModeName);
        this.selectedGameMode = mode == null ? GameMode.CAMERA : mode;

        // A share intent's EXTRA_STREAM takes priority, and the app's own "IMAGE_URI" extra is
        // read only when it is absent.
        Uri uri = null;
        Intent intent = getIntent();
        if (intent != null) {
            uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        }
        if (uri == null) {
            intent = getIntent();
            if (intent != null) {
                uri = intent.getParcelableExtra("IMAGE_URI");
            }
        }

        if (uri != null) {
            // The overlay stays visible until the presenter calls showBitmap.
            showLoading("Loading image");
            createPresenter().loadBitmap(uri);
        } else {
            // Without an image there is nothing to edit, so the activity closes at once.
            navigateBack();
        }
    }

    private final void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("loading");
            throw null;
        }
    }

    /**
     * Sets the overlay's title text before making it visible, so the message shows together with
     * the overlay.
     */
    private final void showLoading(@NonNull String message) {
        TextView titleView = findViewById(R.id.loading_title);
        Intrinsics.checkExpressionValueIsNotNull(titleView, "findViewById<TextView>(R.id.loading_title)");
        titleView.setText(message);
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("loading");
            throw null;
        }
    }

    @Override
    public void showBitmap(@NonNull Bitmap bitmap) {
        Intrinsics.checkParameterIsNotNull(bitmap, "bitmap");

        hideLoading();

        CropImageView cropView = this.cropImageView;
        if (cropView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cropImageView");
            throw null;
        }
        cropView.setImageBitmap(bitmap);
    }

    @Override
    public void onRecycled() {
        Navigator navigator = getNavigator();
        GameMode selectedGameMode = this.selectedGameMode;
        if (selectedGameMode == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectedGameMode");
            throw null;
        }
        navigator.openLevelSelection(this, selectedGameMode);
    }

    @Nullable
    @Override
    public Object getViewData() {
        // Returns this activity as a BitmapView.
        return this.asBitmapView();
    }

    /**
     * Button handler; the view argument is not used. It takes the region currently selected in the
     * crop view and passes it to saveBitmap. No loading overlay is shown here.
     */
    public final void accept(@SuppressWarnings("unused") @NonNull View view) {
        CropImageView cropView = this.cropImageView;
        if (cropView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cropImageView");
            throw null;
        }
        Bitmap croppedImage = cropView.getCroppedImage();

        ImageLoader presenter = createPresenter();
        Intrinsics.checkExpressionValueIsNotNull(croppedImage, "bitmap");
        presenter.saveBitmap(croppedImage);
    }

    @Override
    protected ImageLoader createPresenter() {
        ImageLoader presenter = this.presenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
        return presenter;
    }

    /**
     * Called when the intent carries no image URI; closes through the navigator, the same way
     * cancel does.
     */
    public void navigateBack() {
        getNavigator().close(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the result first, then the helper gets the same request code,
        // result code and data.
        super.onActivityResult(requestCode, resultCode, data);
        CameraHelper imageProviderService = this.imageProviderService;
        if (imageProviderService == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageProviderService");
            throw null;
        }
        imageProviderService.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Intrinsics.checkParameterIsNotNull(permissions, "permissions");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
        // Same order as onActivityResult: the base class sees the permission result before the
        // helper.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CameraHelper imageProviderService = this.imageProviderService;
        if (imageProviderService == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageProviderService");
            throw null;
        }
        imageProviderService.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public final void cancel(@SuppressWarnings("unused") @NonNull View view) {
        getNavigator().close(this);
    }

    /**
     * Each tap turns the image by 90 degrees, so four taps bring it back to its starting
     * orientation.
     */
    public final void rotate(@SuppressWarnings("unused") @NonNull View view) {
        CropImageView cropView = this.cropImageView;
        if (cropView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cropImageView");
            throw null;
        }
        cropView.rotateImage(90);
    }

    @NonNull
    protected BitmapView asBitmapView() {
        return this;
    }

    @Nullable
    @Override
    public Object getArgs() {
        // Returns this activity as an ImageRecycleListener.
        return this.asRecycleListener();
    }

    @NonNull
    protected ImageRecycleListener asRecycleListener() {
        return this;
    }
}
