/*
 * Main menu screen for choosing a game mode through camera, gallery, collection and challenge
 * buttons and their labels. onCreate injects dependencies, inflates main_menu, wires the clicks,
 * builds a CameraHelper and asks the presenter to load the game modes. Those modes arrive in
 * showGameModes, which enables or disables the buttons. Camera or gallery shows a loading overlay
 * and hands the CameraHelper three callbacks. A picked URI goes to the presenter's loadImage, a
 * dismissal hides the overlay, and a denied permission shows a snackbar linking to app settings.
 * Every other mode opens level selection with GameMode.COLLECTION. Permission and activity results
 * are forwarded to the helper, and the selected source survives recreation in the saved bundle.
 */
package com.jalledex.photopuzzle.presentation.gamemodes.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ids.board.BoardViewIds;
import com.jalledex.photoPuzzle.R;
import com.jalledex.photopuzzle.PhotoPuzzleApplication;
import com.jalledex.photopuzzle.feature.photosource.GameModeView;
import com.jalledex.photopuzzle.feature.photosource.PhotoPickerView;
import com.jalledex.photopuzzle.feature.photosource.PhotoSourcePresenter;
import com.jalledex.photopuzzle.feature.photosource.model.GameModes;
import com.jalledex.photopuzzle.catalog2.GameMode;
import com.jalledex.photopuzzle.ui.BaseActivity;
import com.jalledex.photopuzzle.image.CameraHelper;
import com.google.android.material.snackbar.Snackbar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

public final class GameModeSelectionActivity extends BaseActivity implements GameModeView, PhotoPickerView {
    /**
     * Public so it can be assigned from outside, for example by PresenterBinder; createPresenter
     * throws while it is still unset.
     */
    public PhotoSourcePresenter presenter;
    private ImageView cameraBtn;
    private ImageView galleryBtn;
    private ImageView collectionBtn;
    private ImageView challengeBtn;
    private View loadingView;
    /**
     * Created in onCreate; the checks at each use throw if it is reached before that.
     */
    private CameraHelper imageProviderService;
    /**
     * Holds the defaults until showGameModes replaces them; click handlers read this field at
     * click time, so they always use the latest modes.
     */
    private GameModes gameModes = GameModes.Companion.getDefault();
    /**
     * Last chosen source; written to the saved bundle and passed to openImageEdition when an image
     * arrives.
     */
    private GameMode selectedSource = GameMode.COLLECTION;
    /**
     * Created once per activity, and the same instance goes to takePhoto, pickPhoto and
     * onRestoreInstanceState, so a result delivered after recreation reaches this activity.
     */
    private final Function1<Uri, Unit> uriCallback = new UriCallback();
    private HashMap<Integer, View> viewCache;
    private final Function0<Unit> dismissedCallback = new DismissedCallback();
    private final Function0<Unit> permissionDeniedCallback = new PermissionDeniedCallback();

    // Looks up a view by id once and keeps it for later calls.
    public View findCachedViewById(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = this.viewCache.get(viewId);
        // A failed lookup stores null, which get returns as null again, so that id is searched
        // anew on each call.
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    protected PhotoPickerView getSelectionView() {
        return this;
    }

    protected GameModeView getGameModesView() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the presenter field is already set while the
        // base class's onCreate runs.
        PhotoPuzzleApplication.Companion.getComponent().injectGameModeSelection(this);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.main_menu);
        this.bindViews();
        // The helper must exist before the restore below, which hands it the saved bundle and this
        // activity's callbacks.
        this.imageProviderService = new CameraHelper(this, this.getNavigator());
        // Recreated while the camera or gallery was open: the result still on its way needs the
        // request's source and photo.
        if (savedInstanceState != null) {
            // Turns the enum name written by onSaveInstanceState back into the constant.
            this.selectedSource = GameMode.valueOf(savedInstanceState.getString("selectedSource"));
            this.imageProviderService.onRestoreInstanceState(savedInstanceState, this.uriCallback, this.dismissedCallback);
        }
        // Runs on every creation, recreation included, so the buttons are refreshed each time.
        this.createPresenter().loadGameModes();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("selectedSource", this.selectedSource.name());
        this.imageProviderService.onSaveInstanceState(outState);
    }

    @Override
    protected PhotoSourcePresenter createPresenter() {
        // Returns the presenter that was set from outside rather than building one; without it an
        // UninitializedPropertyAccessException is thrown.
        PhotoSourcePresenter presenter = this.presenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }

        return presenter;
    }

    /**
     * Both getArgs and getViewData return this activity, once as the picker view and once as the
     * game-mode view.
     */
    @Override
    public Object getArgs() {
        return this.getSelectionView();
    }

    @Override
    public Object getViewData() {
        return this.getGameModesView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkParameterIsNotNull(permissions, "permissions");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CameraHelper service = this.imageProviderService;
        if (service == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageProviderService");
        }

        // The helper starts the permission request, so the grant result must reach it to continue
        // or to call the denied callback.
        service.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CameraHelper service = this.imageProviderService;
        if (service == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageProviderService");
        }

        // Camera and gallery results come back here and are passed to the helper, which then calls
        // the URI or dismissed callback.
        service.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each mode is reachable from both its button and its label. Only the four image buttons are
     * enabled or disabled later; label listeners stay active either way.
     */
    private final void bindViews() {
        this.cameraBtn = this.findViewById(R.id.camera_btn);
        this.galleryBtn = this.findViewById(R.id.gallery_btn);
        this.collectionBtn = this.findViewById(R.id.collections_btn);
        this.challengeBtn = this.findViewById(R.id.challenge_btn);
        this.loadingView = this.findViewById(R.id.loading_group);
        ImageView button = this.cameraBtn;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cameraBtn");
        }

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                GameModeSelectionActivity.this.onGameModeSelected(GameModeSelectionActivity.this.gameModes.getCameraMode());
            }
        });
        this.findViewById(R.id.camera_label).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                GameModeSelectionActivity.this.onGameModeSelected(GameModeSelectionActivity.this.gameModes.getCameraMode());
            }
        });
        button = this.galleryBtn;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("galleryBtn");
        }

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                GameModeSelectionActivity.this.onGameModeSelected(GameModeSelectionActivity.this.gameModes.getGalleryMode());
            }
        });
        this.findViewById(R.id.gallery_label).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                GameModeSelectionActivity.this.onGameModeSelected(GameModeSelectionActivity.this.gameModes.getGalleryMode());
            }
        });
        button = this.collectionBtn;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("collectionBtn");
        }

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                GameModeSelectionActivity.this.onGameModeSelected(GameModeSelectionActivity.this.gameModes.getCollectionMode());
            }
        });
        this.findViewById(R.id.collections_label).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                GameModeSelectionActivity.this.onGameModeSelected(GameModeSelectionActivity.this.gameModes.getCollectionMode());
            }
        });
        button = this.challengeBtn;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("challengeBtn");
        }

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                GameModeSelectionActivity.this.onGameModeSelected(GameModeSelectionActivity.this.gameModes.getChallengeMode());
            }
        });
        this.findViewById(R.id.challenge_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                GameModeSelectionActivity.this.onGameModeSelected(GameModeSelectionActivity.this.gameModes.getChallengeMode());
            }
        });
        this.findViewById(R.id.settings_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The settings button asks the presenter to close the menu.
                GameModeSelectionActivity.this.createPresenter().close();
            }
        });
    }

    @Override
    public void showGameModes(GameModes gameModes) {
        Intrinsics.checkParameterIsNotNull(gameModes, "gameModes");
        // Stored before updateButtonStates, which reads this field.
        this.gameModes = gameModes;
        this.updateButtonStates();
    }

    /**
     * A mode reporting isDisabled leaves its button disabled; the others are re-enabled, so each
     * call fully resets the four buttons.
     */
    private final void updateButtonStates() {
        ImageView button = this.cameraBtn;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cameraBtn");
        }

        button.setEnabled(!this.gameModes.getCameraMode().isDisabled());
        button = this.galleryBtn;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("galleryBtn");
        }

        button.setEnabled(!this.gameModes.getGalleryMode().isDisabled());
        button = this.collectionBtn;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("collectionBtn");
        }

        button.setEnabled(!this.gameModes.getCollectionMode().isDisabled());
        button = this.challengeBtn;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("challengeBtn");
        }

        button.setEnabled(!this.gameModes.getChallengeMode().isDisabled());
    }

    public void onGameModeSelected(com.jalledex.photopuzzle.feature.photosource.model.GameMode gameMode) {
        Intrinsics.checkParameterIsNotNull(gameMode, "gameMode");
        // Maps the feature model's mode to the catalog enum by name; a name with no match falls
        // back to COLLECTION.
        GameMode mode = GameMode.Companion.findByName(gameMode.getName());
        if (mode == null) {
            mode = GameMode.COLLECTION;
        }

        // Stored before branching, so showImage and the saved bundle use this choice.
        this.selectedSource = mode;
        switch (this.selectedSource) {
            case CAMERA:
                this.requestCameraPhoto();
                break;
            case GALLERY:
                this.requestGalleryImage();
                break;
            default:
                this.getNavigator().openLevelSelection(this, GameMode.COLLECTION);
        }

    }

    @Override
    public void onClose() {
        // Hides the overlay before navigating away so it is not left showing.
        this.hideLoading();
        this.getNavigator().close(this);
    }

    private final void requestCameraPhoto() {
        // The overlay stays up until the URI, dismissed or denied callback, or onClose, hides it.
        this.showLoading("Waiting for camera photo");
        CameraHelper service = this.imageProviderService;
        if (service == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageProviderService");
        }

        service.takePhoto(this.uriCallback, this.dismissedCallback, this.permissionDeniedCallback);
    }

    private final void requestGalleryImage() {
        this.showLoading("Waiting for image");
        CameraHelper service = this.imageProviderService;
        if (service == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageProviderService");
        }

        // Same three callbacks as the camera path, so both sources finish in the same handlers.
        service.pickPhoto(this.uriCallback, this.dismissedCallback, this.permissionDeniedCallback);
    }

    @Override
    public void showImage(Uri uri) {
        Intrinsics.checkParameterIsNotNull(uri, "uri");
        this.hideLoading();
        // Opens editing with the source stored by onGameModeSelected, or restored from the bundle
        // after recreation.
        this.getNavigator().openImageEdition(this, uri, this.selectedSource);
    }

    private final void showLoading(String text) {
        // The title view is looked up on each call; only loadingView is kept in a field.
        TextView title = this.findViewById(R.id.loading_title);
        Intrinsics.checkExpressionValueIsNotNull(title, "findViewById<TextView>(R.id.loading_title)");
        title.setText(text);
        View loading = this.loadingView;
        if (loading == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingView");
        }

        loading.setVisibility(View.VISIBLE);
    }

    private final void hideLoading() {
        View loading = this.loadingView;
        if (loading == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingView");
        }

        // GONE also frees the overlay's space in the layout, unlike INVISIBLE.
        loading.setVisibility(View.GONE);
    }

    private final void showSnackbar(String text) {
        // Hides the overlay first, because a denied permission ends the wait for a photo.
        this.hideLoading();
        Snackbar snackbar = Snackbar.make(this.findCachedViewById(BoardViewIds.viewId), text, Snackbar.LENGTH_SHORT);
        snackbar.setAction("Settings", new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                GameModeSelectionActivity.this.openAppSettings();
            }
        });
        snackbar.show();
    }

    private final void openAppSettings() {
        // Opens the system details page for this app's package, where permissions can be changed.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", this.getPackageName(), null));
        // NEW_TASK starts the settings screen in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
    }

    /**
     * Passes each picked URI to the presenter's loadImage; the overlay stays visible until
     * showImage or onClose hides it.
     */
    private final class UriCallback extends Lambda<Unit> implements Function1<Uri, Unit> {
        UriCallback() {
            super(1);
        }

        @Override
        public Unit invoke(Uri uri) {
            Intrinsics.checkParameterIsNotNull(uri, "uri");
            GameModeSelectionActivity.this.createPresenter().loadImage(uri);
            return Unit.INSTANCE;
        }
    }

    /**
     * When the camera or gallery is dismissed the overlay is hidden and no message is shown.
     */
    private final class DismissedCallback extends Lambda<Unit> implements Function0<Unit> {
        DismissedCallback() {
            super(0);
        }

        public final void handle() {
            GameModeSelectionActivity.this.hideLoading();
        }

        @Override
        public Unit invoke() {
            this.handle();
            return Unit.INSTANCE;
        }

    }

    /**
     * Called when the helper reports a denied permission; shows the snackbar whose action opens
     * app settings.
     */
    private final class PermissionDeniedCallback extends Lambda<Unit> implements Function0<Unit> {
        PermissionDeniedCallback() {
            super(0);
        }

        public final void handle() {
            GameModeSelectionActivity.this.showSnackbar("Permission denied");
        }

        @Override
        public Unit invoke() {
            this.handle();
            return Unit.INSTANCE;
        }

    }
}
