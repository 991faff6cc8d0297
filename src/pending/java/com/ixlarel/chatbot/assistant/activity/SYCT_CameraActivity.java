package com.ixlarel.chatbot.assistant.activity;

import a0.l0_2;
import a0.p_2;
import a0.s_2;
import a0.z_2;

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
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.core.resolutionselector.ResolutionSelector;
import androidx.camera.core.resolutionselector.ResolutionStrategy;
import androidx.camera.view.PreviewView;

import com.google.android.material.circularreveal.CircularRevealLinearLayout;
import com.google.android.material.circularreveal.CircularRevealRelativeLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.ixlarel.chatbot.assistant.R;

import d0.a1_2;
import d0.r1_2;
import d0.s1_2;

import databinding.CameraActivityBinding;

import g0.f_2;

import h.d_2;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.concurrent.ExecutionException;

import n4.m0_2;

import n8.n_2;

import p8.cb_2;

import q0.e_2;
import q0.h_2;

/**
 * Full-screen camera screen with a live preview, pinch zoom, a flash mode picker and a front/back
 * lens switch. The camera is bound again each time the lens changes.
 */
public class SYCT_CameraActivity extends d_2 {
    public static final int DEFAULT_FLASH_MODE = 0;

    // 1 selects the back camera, 0 the front camera
    public int lensFacing = 1;

    public CameraActivityBinding binding;
    public File outputDirectory;
    /**
     * Starts at 0, the value of ImageCapture.FLASH_MODE_AUTO. ImageCapture reads it only when
     * bindCamera builds the use cases, so a change takes effect on the next bind.
     */
    public int flashMode = DEFAULT_FLASH_MODE;
    public s_2 cameraSelector = s_2.c;
    public l0_2 cameraProvider;
    public r1_2 cameraControl;
    public Uri imageUri;
    /**
     * Requested with request code 100. onRequestPermissionsResult reacts only to that code.
     */
    public final String[] permissions = new String[]{Manifest.permission.CAMERA};

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_camera_view, null, false);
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
        binding = new CameraActivityBinding((CircularRevealRelativeLayout) view, imageCaptureButton, imageCaptureClose,
                imageCaptureRight, imageSwitchCamera, ivBack, ivFlashAlwaysOn, ivFlashAuto, ivFlashOff, ivFlashOn,
                ivImage, llcrop, llflash, rltitle, viewFinder);
        // Every required child is looked up before setContentView, so a layout missing an id
        // throws before anything is shown.
        setContentView(view);

        // flashMode still holds its initial value here, so the auto icon is highlighted to match
        // it.
        if (flashMode == DEFAULT_FLASH_MODE) {
            binding.ivFlashAlwaysOn.setColorFilter(null);
            binding.ivFlashOn.setColorFilter(null);
            binding.ivFlashAuto.setColorFilter(getColor(R.color.colorAccent));
            binding.ivFlashOff.setColorFilter(null);
        }
        String appName = getResources().getString(R.string.app_name);
        File mediaDir = new File(getCacheDir().toString(), appName);
        if (!mediaDir.exists()) {
            mediaDir.mkdirs();
        }
        // Photos go to a cache subfolder named after the app_name string. When that folder could
        // not be created, the app files directory is used instead.
        outputDirectory = mediaDir.exists() ? mediaDir : getFilesDir();
        // Binding waits for the permission result when the camera permission is not yet granted.
        // onRequestPermissionsResult then calls bindCamera.
        if (l2.a_2.a(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            bindCamera();
        } else {
            k2.a_2.f(this, permissions, 100);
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
                // Toggles between 1 (back) and 0 (front). bindCamera reads the field again and
                // unbinds all use cases before binding the new lens.
                lensFacing = (lensFacing == 1) ? 0 : 1;
                bindCamera();
            }

        });

        binding.imageCaptureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        // Each flash button tints only its own icon with the accent color and clears the other
        // three. This keeps exactly one icon highlighted.
        binding.ivFlashAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                flashMode = ImageCapture.FLASH_MODE_AUTO;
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
                binding.ivFlashAlwaysOn.setColorFilter(null);
                binding.ivFlashOn.setColorFilter(null);
                binding.ivFlashAuto.setColorFilter(null);
                binding.ivFlashOff.setColorFilter(getColor(R.color.colorAccent));
            }
        });
        binding.ivFlashAlwaysOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                binding.ivFlashAlwaysOn.setColorFilter(getColor(R.color.colorAccent));
                binding.ivFlashOn.setColorFilter(null);
                binding.ivFlashAuto.setColorFilter(null);
                binding.ivFlashOff.setColorFilter(null);
            }
        });

    }

    // Looks up a child of the inflated layout and fails when the layout lacks it.
    private static View requireView(View root, int id) {
        View child = m0_2.d(root, id);
        if (child == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return child;
    }


    // Obtains the shared camera provider and binds the camera with the selected lens once it is ready.
    @SuppressLint("ClickableViewAccessibility")
    public final void bindCamera() {
        final h_2 processCameraProvider = h_2.f;
        a2.b_2.d_2 providerFuture;
        // The lock lets only one caller create the future and store it in b. Later calls, such as
        // a lens switch, reuse the stored future.
        synchronized (processCameraProvider.a) {
            providerFuture = processCameraProvider.b;
            if (providerFuture == null) {
                z_2 cameraX = new z_2(this);
                providerFuture = a2.b_2.a(new e_2(processCameraProvider, cameraX));
                processCameraProvider.b = providerFuture;
            }
        }
        g0.d_2 future = f_2.f(providerFuture, new q0.d_2(this), n_2.n());
        LinkedHashSet<p_2> cameraFilters = new LinkedHashSet<>();
        // Read once, so the selector reflects the lens chosen at call time.
        int lensFacing = this.lensFacing;
        cb_2.j("The specified lens facing is invalid.", lensFacing != -1);
        cameraFilters.add(new a1_2(lensFacing));
        // The field is replaced before the provider is ready. The listener reads it later, so
        // after rapid switches every pending bind uses the latest selector.
        cameraSelector = new s_2(cameraFilters);
        future.a(() -> {
            try {
                cameraProvider = (l0_2) future.get();
                // Camera provider is now guaranteed to be available

                Size targetRatio = new Size(binding.viewFinder.getWidth(), binding.viewFinder.getHeight());
                // The preview view's current pixel size is the bound. CLOSEST_LOWER prefers the
                // nearest supported size below it. All three use cases share this selector.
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

                // flashMode is captured here. A flash choice made after this bind applies only
                // once bindCamera runs again.
                ImageCapture imageCapture = new ImageCapture.Builder()
                        .setFlashMode(flashMode)
                        .setResolutionSelector(resolutionSelector)
                        .build();
                ImageAnalysis imageAnalysis = new ImageAnalysis.Builder()
                        .setResolutionSelector(resolutionSelector)
                        .build();


                // Must unbind the use-cases before rebinding them.

                cameraProvider.unbindAll();


                // The use cases follow this activity's lifecycle. The returned camera supplies the
                // control that the pinch listener zooms through.
                Camera camera = cameraProvider.bindToLifecycle(this, cameraSelector,
                        imageCapture, preview, imageAnalysis);
                cameraControl = (r1_2) camera.getCameraControl();

                preview.setSurfaceProvider(binding.viewFinder.getSurfaceProvider());

                ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(this,
                        new PinchZoomListener(SYCT_CameraActivity.this, (s1_2) camera.getCameraInfo())
                );
                // Returning true consumes every touch, so the detector receives the whole gesture
                // from down to up.
                binding.viewFinder.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        scaleGestureDetector.onTouchEvent(event);
                        return true;
                    }
                });


            } catch (InterruptedException e) {

            } catch (ExecutionException e) {

            }

        }, l2.a_2.c(this));

    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();

        // always fails with a NullPointerException
        throw null;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // always fails with a NullPointerException
        throw null;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because only the camera permission is requested.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                bindCamera();

            } else {
                Toast.makeText(this, "Permission Not Granted", Toast.LENGTH_SHORT).show();
            }
        }
    }


}
