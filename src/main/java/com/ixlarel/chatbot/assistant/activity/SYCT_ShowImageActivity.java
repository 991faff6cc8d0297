/*
 * Displays one image, whose path or URL comes from the "img_Url" extra, and offers back, download
 * and share buttons. Glide loads the image into ivImagesave, and each button is handed to a
 * listener object built with this activity, so the button behaviour lives outside this class.
 * saveBitmapToFile and requestStoragePermissions are public so that other classes can call them.
 * onRequestPermissionsResult answers a permission request with a toast.
 */
package com.ixlarel.chatbot.assistant.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.material.circularreveal.CircularRevealLinearLayout;
import com.google.android.material.circularreveal.CircularRevealRelativeLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.ixlarel.chatbot.assistant.R;

import databinding.ShowImageBinding;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBindings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import listener.ClickListener;
import listener.DownloadClickListener;

public class SYCT_ShowImageActivity extends AppCompatActivity {

    public static final int DEFAULT_INDEX = 0;
    public ShowImageBinding binding;
    public String imageUrl;
    public File shareFile;
    public Dialog progressDialog;


    /**
     * Writes the displayed bitmap to a fixed, dot-prefixed file in the app's pictures directory,
     * overwriting the previous one. Returns null when the drawable is not a BitmapDrawable, and
     * on an IOException, whose error is logged.
     */
    public final File saveBitmapToFile() {
        File file1 = null;
        // instanceof is false for a null drawable, so before Glide has set an image this method
        // returns null.
        if (binding.ivImagesave.getDrawable() instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) binding.ivImagesave.getDrawable()).getBitmap();
            try {
                // The file lives in the app-specific external pictures directory, so every call
                // reuses the same path.
                file1 = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), ".share_image.png");
                file1.getParentFile().mkdirs();

                FileOutputStream outStream = new FileOutputStream(file1);
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                outStream.close();

            } catch (IOException e) {
                Log.e("SYCT_ShowImageActivity", "aiGetLocalBitmapUri: "+e.getMessage());
                e.printStackTrace();
                file1 = null;
            }
        }
        return file1;
    }

    /**
     * All branches use request code 100, whose result arrives in onRequestPermissionsResult below.
     */
    public final void requestStoragePermissions() {
        // Android 13 and later use READ_MEDIA_IMAGES in place of the older storage permissions.
        // The notification permission is added to the request only while it is not yet granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.POST_NOTIFICATIONS}, 100);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 100);
            }
        } else {
            // Below Android 13, the legacy read and write storage permissions are requested
            // together.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_show_image, null, false);
        int id;
        // Each required view is looked up in turn; a missing one jumps to the error below.
        missingId: {
            id = R.id.iv_back;
            ShapeableImageView ivBack = ViewBindings.findChildViewById(view, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.iv_imagesave;
            ShapeableImageView ivImagesave = ViewBindings.findChildViewById(view, id);
            if (ivImagesave == null) {
                break missingId;
            }
            id = R.id.ll_download;
            CircularRevealLinearLayout llDownload = ViewBindings.findChildViewById(view, id);
            if (llDownload == null) {
                break missingId;
            }
            id = R.id.ll_share;
            CircularRevealLinearLayout llShare = ViewBindings.findChildViewById(view, id);
            if (llShare == null) {
                break missingId;
            }
            id = R.id.rltop;
            if ((CircularRevealRelativeLayout) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            // The layout's root must be a CircularRevealLinearLayout, or this cast throws.
            CircularRevealLinearLayout root = (CircularRevealLinearLayout) view;
            binding = new ShowImageBinding(root, ivBack, ivImagesave, llDownload, llShare);
            setContentView(root);

            getSharedPreferences("prefFile", MODE_PRIVATE);

            // imageUrl is null when the caller passed no "img_Url" extra.
            imageUrl = getIntent().getStringExtra("img_Url");
            Glide.with(this).load(imageUrl).into(binding.ivImagesave);

            binding.ivBack.setOnClickListener(new ClickListener(3, this));

            binding.llDownload.setOnClickListener(new DownloadClickListener(3, this));

            // This listener comes from the handler package, a different ClickListener class from
            // the one used for the back button.
            binding.llShare.setOnClickListener(new handler.ClickListener(3, this));
            return;
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] strArr, @NonNull int[] iArr) {
        super.onRequestPermissionsResult(requestCode, strArr, iArr);
        // Only the first result is checked. When both READ_MEDIA_IMAGES and POST_NOTIFICATIONS
        // were requested, the toast reflects READ_MEDIA_IMAGES. An empty result array, as when the
        // request is cancelled, counts as denied.
        Toast.makeText(this, (iArr.length <= 0 || iArr[0] != PackageManager.PERMISSION_GRANTED) ? R.string.str_toast_permission_denied : R.string.str_toast_permission, Toast.LENGTH_SHORT).show();
    }
}
