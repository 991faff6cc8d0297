/*
 * Runs a CameraX preview screen with a flash picker, a lens switch and pinch zoom. onCreate builds
 * the view binding by hand and wires the click handlers. It either binds the camera right away or
 * first asks for camera permission, and the permission result triggers the same binding.
 * bindCamera rebuilds all use cases from the current lensFacing and flashMode and publishes
 * cameraControl. The flash handlers and PinchZoomListener then use cameraControl, so they have no
 * effect until a bind has completed.
 */
package com.ixlarel.chatbot.assistant.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Size;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.core.resolutionselector.ResolutionSelector;
import androidx.camera.core.resolutionselector.ResolutionStrategy;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.circularreveal.CircularRevealLinearLayout;
import com.google.android.material.circularreveal.CircularRevealRelativeLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.ixlarel.chatbot.assistant.R;

import databinding.CameraActivityBinding;

import java.io.File;
import java.util.concurrent.ExecutionException;

import com.google.common.util.concurrent.ListenableFuture;

public class SYCT_CameraActivity extends AppCompatActivity {
    /**
     * Equals ImageCapture.FLASH_MODE_AUTO, which is why onCreate highlights the auto icon at
     * start.
     */
    public static final int DEFAULT_FLASH_MODE = 0;

    // 1 selects the back camera, 0 the front camera
    public int lensFacing = 1;

    /**
     * Assembled in onCreate from views found by id, not inflated through the binding class.
     */
    public CameraActivityBinding binding;
    public File outputDirectory;
    public int flashMode = DEFAULT_FLASH_MODE;
    /**
     * Replaced on each bindCamera call with a selector for the current lensFacing.
     */
    public CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
    public ProcessCameraProvider cameraProvider;
    /**
     * Null until the first asynchronous bind finishes; the flash handlers check for null, and
     * pinch zoom relies on it being set.
     */
    public CameraControl cameraControl;
    public Uri imageUri;
    public final String[] permissions = new String[]{Manifest.permission.CAMERA};

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent; setContentView attaches it below.
        View view = getLayoutInflater().inflate(R.layout.activity_camera_view, null, false);
        // The result is discarded, but the lookup still makes onCreate fail at once if the layout
        // lacks this id; the other discarded lookups below do the same.
        requireView(view, R.id.CropOverlayView);
        ShapeableImageView imageCaptureButton = (ShapeableImageView) requireView(view, R.id.image_capture_button);
        ShapeableImageView imageCaptureClose = (ShapeableImageView) requireView(view, R.id.image_capture_close);
        ShapeableImageView imageCaptureRight = (ShapeableImageView) requireView(view, R.id.image_capture_right);
        ShapeableImageView imageSwitchCamera = (ShapeableImageView) requireView(view, R.id.image_switch_camera);
        ShapeableImageView ivBack = (ShapeableImageView) requireView(view, R.id.iv_back);
        ShapeableImageView ivFlashAlwaysOn = (ShapeableImageView) requireView(view, R.id.iv_flash_always_on);
        ShapeableImageView ivFlashAuto = (ShapeableImageView) requireView(view, R.id.iv_flash_auto);
        ShapeableImageView ivFlashOff = (ShapeableImageView) requireView(view, R.id.iv_flash_off);
        ShapeableImageView ivFlashOn = (ShapeableImageView) requireView(view, R.id.iv_flash_on);
        ShapeableImageView ivImage = (ShapeableImageView) requireView(view, R.id.iv_image);
        CircularRevealLinearLayout llcrop = (CircularRevealLinearLayout) requireView(view, R.id.llcrop);
        CircularRevealLinearLayout llflash = (CircularRevealLinearLayout) requireView(view, R.id.llflash);
        requireView(view, R.id.rlbottom);
        CircularRevealRelativeLayout rltitle = (CircularRevealRelativeLayout) requireView(view, R.id.rltitle);
        requireView(view, R.id.rltoolbar);
        requireView(view, R.id.txt_crop);
        requireView(view, R.id.txttitle);
        PreviewView viewFinder = (PreviewView) requireView(view, R.id.viewFinder);
        // The root is cast to CircularRevealRelativeLayout, so the layout's top element must be of
        // that type.
        binding = new CameraActivityBinding((CircularRevealRelativeLayout) view, imageCaptureButton, imageCaptureClose,
                imageCaptureRight, imageSwitchCamera, ivBack, ivFlashAlwaysOn, ivFlashAuto, ivFlashOff, ivFlashOn,
                ivImage, llcrop, llflash, rltitle, viewFinder);
        setContentView(view);

        // Always true here, because flashMode starts at the default; only the auto icon gets the
        // accent tint.
        if (flashMode == DEFAULT_FLASH_MODE) {
            binding.ivFlashAlwaysOn.setColorFilter(null);
            binding.ivFlashOn.setColorFilter(null);
            binding.ivFlashAuto.setColorFilter(getColor(R.color.colorAccent));
            binding.ivFlashOff.setColorFilter(null);
        }
        String appName = getResources().getString(R.string.app_name);
        // Uses a folder named after the app inside the cache directory, created if missing.
        File mediaDir = new File(getCacheDir().toString(), appName);
        if (!mediaDir.exists()) {
            mediaDir.mkdirs();
        }
        // Falls back to the files directory when mkdirs failed and the folder still does not
        // exist.
        outputDirectory = mediaDir.exists() ? mediaDir : getFilesDir();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            bindCamera();
        } else {
            // Request code 100 must match the check in onRequestPermissionsResult, which binds the
            // camera once the permission is granted.
            ActivityCompat.requestPermissions(this, permissions, 100);
        }

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }

        });

        binding.llcrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(SYCT_CameraActivity.this, "Under Development", Toast.LENGTH_SHORT).show();
            }

        });


        binding.imageSwitchCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips between back (1) and front (0), then rebinds; bindCamera unbinds the
                // previous use cases before binding the new lens.
                lensFacing = (lensFacing == 1) ? 0 : 1;
                bindCamera();
            }

        });

        binding.imageCaptureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only hides the title bar; the close and confirm buttons below show it again.
                binding.rltitle.setVisibility(View.GONE);
            }

        });

        binding.imageCaptureClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.rltitle.setVisibility(View.VISIBLE);
            }

        });
        binding.imageCaptureRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.rltitle.setVisibility(View.VISIBLE);
            }

        });

        binding.ivFlashAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // flashMode is read only when bindCamera builds ImageCapture, so the choice takes
                // effect on the next bind. The torch is switched off, and exactly one icon gets
                // the accent tint.
                flashMode = ImageCapture.FLASH_MODE_AUTO;
                if (cameraControl != null) cameraControl.enableTorch(false);
                binding.ivFlashAlwaysOn.setColorFilter(null);
                binding.ivFlashOn.setColorFilter(null);
                binding.ivFlashAuto.setColorFilter(getColor(R.color.colorAccent));
                binding.ivFlashOff.setColorFilter(null);
            }
        });
        binding.ivFlashOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                flashMode = ImageCapture.FLASH_MODE_ON;
                if (cameraControl != null) cameraControl.enableTorch(false);
                binding.ivFlashAlwaysOn.setColorFilter(null);
                binding.ivFlashOn.setColorFilter(getColor(R.color.colorAccent));
                binding.ivFlashAuto.setColorFilter(null);
                binding.ivFlashOff.setColorFilter(null);
            }
        });
        binding.ivFlashOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                flashMode = ImageCapture.FLASH_MODE_OFF;
                if (cameraControl != null) cameraControl.enableTorch(false);
                binding.ivFlashAlwaysOn.setColorFilter(null);
                binding.ivFlashOn.setColorFilter(null);
                binding.ivFlashAuto.setColorFilter(null);
                binding.ivFlashOff.setColorFilter(getColor(R.color.colorAccent));
            }
        });
        // Uses the same flash mode as the "on" option, but also keeps the torch lit, which is what
        // sets it apart.
        binding.ivFlashAlwaysOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                flashMode = ImageCapture.FLASH_MODE_ON;
                if (cameraControl != null) cameraControl.enableTorch(true);
                binding.ivFlashAlwaysOn.setColorFilter(getColor(R.color.colorAccent));
                binding.ivFlashOn.setColorFilter(null);
                binding.ivFlashAuto.setColorFilter(null);
                binding.ivFlashOff.setColorFilter(null);
            }
        });

    }

    // Looks up a child of the inflated layout and fails when the layout lacks it.
    private static View requireView(View root, int id) {
        // Searches only the inflated root's children; the error message names the missing id from
        // resources.
        View child = ViewBindings.findChildViewById(root, id);
        if (child == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return child;
    }


    // Obtains the shared camera provider and binds the camera with the selected lens once it is ready.
    @SuppressLint("ClickableViewAccessibility")
    public final void bindCamera() {
        // The provider is shared: later calls, such as a lens switch, get the same one.
        ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(this);
        // The lens is read now, so a later switch starts its own bind with its own selector.
        int lensFacing = this.lensFacing;
        cameraSelector = new CameraSelector.Builder().requireLensFacing(lensFacing).build();
        // The listener runs on the main executor, so it can touch views and the binding directly.
        future.addListener(() -> {
            try {
                cameraProvider = future.get();
                // Camera provider is now guaranteed to be available

                Size targetRatio = new Size(binding.viewFinder.getWidth(), binding.viewFinder.getHeight());
                ResolutionSelector resolutionSelector =
                        new ResolutionSelector.Builder()
                                .setResolutionStrategy(
                                        new ResolutionStrategy(
                                                targetRatio,
                                                ResolutionStrategy.FALLBACK_RULE_CLOSEST_LOWER)

                                )
                                .build();

                Preview preview = new Preview.Builder()
                        .setResolutionSelector(resolutionSelector)
                        .build();

                // The flash mode chosen at this moment is built into the capture use case.
                ImageCapture imageCapture = new ImageCapture.Builder()
                        .setFlashMode(flashMode)
                        .setResolutionSelector(resolutionSelector)
                        .build();
                ImageAnalysis imageAnalysis = new ImageAnalysis.Builder()
                        .setResolutionSelector(resolutionSelector)
                        .build();


                // Must unbind the use-cases before rebinding them.

                cameraProvider.unbindAll();


                // Preview, capture and analysis are bound together to this activity's lifecycle,
                // so CameraX stops them when the activity stops.
                Camera camera = cameraProvider.bindToLifecycle(this, cameraSelector,
                        imageCapture, preview, imageAnalysis);
                // Replaced on every bind, so the flash and zoom handlers act on the camera that is
                // bound now.
                cameraControl = camera.getCameraControl();

                // The surface provider is attached after binding, so frames go to the on-screen
                // PreviewView.
                preview.setSurfaceProvider(binding.viewFinder.getSurfaceProvider());

                // A new detector is made for each bind, so zoom reads the zoom state of the camera
                // that is bound now.
                ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(this,
                        new PinchZoomListener(SYCT_CameraActivity.this, camera.getCameraInfo())
                );
                // Every touch on the preview goes to the detector, and returning true consumes it.
                binding.viewFinder.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        scaleGestureDetector.onTouchEvent(event);
                        return true;
                    }
                });


            } catch (InterruptedException e) {
                // A failed or interrupted provider lookup only shows a toast; nothing is bound,
                // and cameraControl keeps its previous value.
                Toast.makeText(this, "Camera Not Available", Toast.LENGTH_SHORT).show();
            } catch (ExecutionException e) {
                Toast.makeText(this, "Camera Not Available", Toast.LENGTH_SHORT).show();
            }

        }, ContextCompat.getMainExecutor(this));

    }

    @Override
    public final void onBackPressed() {
        // Only delegates, so the default back behaviour closes the activity.
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // grantResults is empty if the request was cancelled, hence the length check before
            // reading the first entry.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                bindCamera();

            } else {
                Toast.makeText(this, "Permission Not Granted", Toast.LENGTH_SHORT).show();
            }
        }
    }


}
