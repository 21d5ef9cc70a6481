/*
 * Runs camera capture and gallery picking for an Activity, delivering the chosen image as a Uri
 * through callbacks. takePhoto and pickPhoto store the callbacks, then ask PermissionRequester for
 * access. Once access is granted, CaptureAction or PickAction opens the camera or gallery through
 * Navigator. The host must forward onRequestPermissionsResult and onActivityResult here, where the
 * request and result codes pick the callback. For capture, the output file's URI waits in
 * currentPhotoUri between launch and result, and the state methods carry it across recreation of
 * the host.
 */
package com.jalledex.photopuzzle.image;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.jalledex.photopuzzle.ui.navigation.Navigator;
import com.jalledex.photopuzzle.permission.PermissionRequester;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CameraHelper {
   /**
    * Set only by createImageFile or onRestoreInstanceState; read when the camera result arrives.
    */
   private Uri currentPhotoUri;
   /**
    * Both callbacks start as no-ops, so a dismiss or gallery result before any request does
    * nothing; each takePhoto or pickPhoto call replaces both.
    */
   private Function1<? super Uri, Unit> onImageCallback;
   private Function0<Unit> onDismissedCallback;
   private final PermissionRequester permissionHelper;
   private final Activity activity;
   private final Navigator navigator;

   private final File createImageFile() {
      // createTempFile adds a unique number after the timestamped prefix, so two captures in the
      // same second still get separate files.
      try {
         String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
         File storageDir = this.activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
         File imageFile = File.createTempFile("cam_" + timeStamp + "_", ".jpg", storageDir);
         // The authority must match a FileProvider declared for the app whose paths cover this
         // directory, or getUriForFile throws IllegalArgumentException.
         Uri photoUri = FileProvider.getUriForFile(this.activity, "com.jalledex.photoPuzzle.provider", imageFile);
         this.currentPhotoUri = photoUri;
         imageFile.deleteOnExit();
         return imageFile;
      } catch (Throwable thrown) {
         // Any failure, including the checked IOException from createTempFile, leaves the
         // permission-granted callback unchecked, and the camera is not launched.
         throw sneakyThrow(thrown);
      }
   }

   private final void deliverCapturedPhoto() {
      Function1 callback = this.onImageCallback;
      Uri photoUri = this.currentPhotoUri;
      // Throws if this instance never started or restored a capture.
      if (photoUri == null) {
         Intrinsics.throwUninitializedPropertyAccessException("currentPhotoUri");
      }

      callback.invoke(photoUri);
   }

   private final void deliverSelectedPhoto(Intent data) {
      if (data != null) {
         // A missing Intent or data URI stops here, and neither the image callback nor the dismiss
         // callback is called.
         Uri uri = data.getData();
         if (uri != null) {
            Function1 callback = this.onImageCallback;
            callback.invoke(uri);
         }
      }

   }

   public final void takePhoto(Function1<? super Uri, Unit> onImageTaken, Function0<Unit> onCameraDismissed, Function0<Unit> onPermissionRejected) {
      Intrinsics.checkNotNullParameter(onImageTaken, "onImageTaken");
      Intrinsics.checkNotNullParameter(onCameraDismissed, "onCameraDismissed");
      Intrinsics.checkNotNullParameter(onPermissionRejected, "onPermissionRejected");
      this.onImageCallback = onImageTaken;
      this.onDismissedCallback = onCameraDismissed;
      // Capture starts only when access is granted; a rejection calls onPermissionRejected, and
      // the callbacks stored above stay in place.
      this.permissionHelper.requestCameraAccess(new CaptureAction(), new PermissionRejectedWrapper(onPermissionRejected));
   }

   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      // 1001: picked from the gallery, 1002: captured with the camera
      if (requestCode == 1002 || requestCode == 1001) {
         // Any other result than RESULT_OK, including cancel, goes to the dismiss callback.
         if (resultCode == Activity.RESULT_OK) {
            // With RESULT_OK, 1001 takes the URI from the returned Intent, while 1002 ignores data
            // and delivers the URI stored when the camera was launched.
            switch (requestCode) {
               case 1001:
                  this.deliverSelectedPhoto(data);
                  break;
               case 1002:
                  this.deliverCapturedPhoto();
            }
         } else {
            Function0 callback = this.onDismissedCallback;
            callback.invoke();
         }
      }

   }

   /**
    * The host saves the pending capture's URI with its state, so the result can still reach it
    * once the host is recreated while the camera is open.
    */
   public final void onSaveInstanceState(Bundle outState) {
      // Null when no capture was started.
      outState.putParcelable("currentPhotoUri", this.currentPhotoUri);
   }

   /**
    * Takes back the URI kept by onSaveInstanceState, with the recreated host's callbacks for the
    * result still to come.
    */
   public final void onRestoreInstanceState(Bundle savedState, Function1<? super Uri, Unit> onImage, Function0<Unit> onDismissed) {
      // A bundle without this key leaves currentPhotoUri null, and a later capture result then
      // throws.
      this.currentPhotoUri = savedState.getParcelable("currentPhotoUri");
      this.onImageCallback = onImage;
      this.onDismissedCallback = onDismissed;
   }

   public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      Intrinsics.checkNotNullParameter(permissions, "permissions");
      Intrinsics.checkNotNullParameter(grantResults, "grantResults");
      this.permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
   }

   public final void pickPhoto(Function1<? super Uri, Unit> onImageSelected, Function0<Unit> onGalleryDismissed, Function0<Unit> onPermissionRejected) {
      Intrinsics.checkNotNullParameter(onImageSelected, "onImageSelected");
      Intrinsics.checkNotNullParameter(onGalleryDismissed, "onGalleryDismissed");
      Intrinsics.checkNotNullParameter(onPermissionRejected, "onPermissionRejected");
      this.onImageCallback = onImageSelected;
      this.onDismissedCallback = onGalleryDismissed;
      // Picking asks for storage access rather than camera access; a rejection runs
      // onPermissionRejected through GalleryDismissWrapper, not onGalleryDismissed.
      this.permissionHelper.requestStorageAccess(new PickAction(), new GalleryDismissWrapper(onPermissionRejected));
   }

   public CameraHelper(Activity activity, Navigator navigator) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      Intrinsics.checkNotNullParameter(navigator, "navigator");
      this.activity = activity;
      this.navigator = navigator;
      this.permissionHelper = new PermissionRequester(this.activity);
      this.onImageCallback = IgnoreUriCallback.INSTANCE;
      this.onDismissedCallback = NoOpCallback.INSTANCE;
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The unchecked cast never fails, so the Throwable is thrown as is and no return value is
      // ever produced.
      throw (T) thrown;
   }

   private final class CaptureAction extends Lambda implements Function0 {
      CaptureAction() {
         super(0);
      }

      /**
       * Creating the file sets currentPhotoUri, which must happen before the camera is launched
       * with it.
       */
      public final void capture() {
         createImageFile();
         Uri photoUri = currentPhotoUri;
         if (photoUri == null) {
            Intrinsics.throwUninitializedPropertyAccessException("currentPhotoUri");
         }
         navigator.captureImage(activity, photoUri);
      }

      @Override
      public Object invoke() {
         this.capture();
         return Unit.INSTANCE;
      }
   }

   private final class PickAction extends Lambda implements Function0 {
      PickAction() {
         super(0);
      }

      public final void pick() {
         navigator.pickImage(activity);
      }

      @Override
      public Object invoke() {
         this.pick();
         return Unit.INSTANCE;
      }
   }
}
