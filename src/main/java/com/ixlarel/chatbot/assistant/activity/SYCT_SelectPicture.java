/*
 * Lets the user pick one image from the device's media store, grouped by album folder. onCreate
 * binds the views, then starts LoadImagesTask, which queries every external image newest first on
 * a background thread and groups them by bucket into the static folders list. onPostExecute shows
 * the folders in a horizontal strip and the images of the first folder in a grid. Tapping an image
 * stores its path in selectedFolder. Done hands that path back to the caller as the activity
 * result, while the crop row opens the crop screen directly.
 */
package com.ixlarel.chatbot.assistant.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.FolderAdapter;
import adapter.ImageListAdapter;

import com.google.android.material.circularreveal.CircularRevealLinearLayout;
import com.google.android.material.circularreveal.CircularRevealRelativeLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.ixlarel.chatbot.assistant.R;
import com.ixlarel.chatbot.assistant.model.SYCT_FolderImage;
import com.ixlarel.chatbot.assistant.model.SYCT_Images;

import databinding.SelectPictureBinding;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBindings;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class SYCT_SelectPicture extends AppCompatActivity {

    /**
     * Static, so it is shared by every instance of this screen; it is cleared and rebuilt on each
     * load, with folders kept in the order their newest image appears.
     */
    public static final ArrayList<SYCT_FolderImage> folders = new ArrayList<>();
    /**
     * Flat list of every image in query order, newest first; it is cleared at the start of each
     * load.
     */
    public final ArrayList<SYCT_Images> allImages = new ArrayList<>();
    /**
     * Set by the folder search in doInBackground to say whether the current image's bucket is
     * already in folders; posFolder then holds that folder's index.
     */
    public boolean folderFound;
    public SelectPictureBinding binding;
    /**
     * Absolute path of the image last tapped in the grid; it stays null until a tap, and Done
     * refuses to finish while it is null or empty.
     */
    public String selectedFolder;

    @SuppressLint("StaticFieldLeak")
    public final class LoadImagesTask extends AsyncTask<Void, Void, ArrayList<SYCT_FolderImage>> {

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            binding.progressBar.setVisibility(View.VISIBLE);
            // A grid with a span count of 1 lays the images out as a single column.
            binding.recyclerViewFolder.setLayoutManager(new GridLayoutManager(SYCT_SelectPicture.this, 1));
            binding.rvHeader.setLayoutManager(new LinearLayoutManager(SYCT_SelectPicture.this, LinearLayoutManager.HORIZONTAL, false));
        }

        @Override
        public final ArrayList<SYCT_FolderImage> doInBackground(Void... arrayList) {
            folders.clear();
            allImages.clear();
            Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String[] selects = new String[]{MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.DATE_TAKEN, MediaStore.Images.ImageColumns.SIZE};
            // No selection arguments, so all external images are returned; sorting by DATE_TAKEN
            // descending puts the newest first, which decides folder order below.
            @SuppressLint("Recycle") Cursor cursor = getContentResolver().query(external, selects, null, null, MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");
            // A null cursor from the resolver fails here with a NullPointerException rather than
            // later in the loop.
            Objects.requireNonNull(cursor);
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
            int dateTakenIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_TAKEN);
            int sizeIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.SIZE);
            int bucketNameIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
            int posFolder = 0;
            while (cursor.moveToNext()) {
                String absolutePathOfImage = cursor.getString(columnIndex);
                long dataTaken = cursor.getLong(dateTakenIndex);
                long size = cursor.getLong(sizeIndex);
                String nameFolder = cursor.getString(bucketNameIndex);
                // Images without a bucket name are grouped under a folder called "Internal".
                if (cursor.getString(bucketNameIndex) == null) {
                    nameFolder = "Internal";
                }
                File file = new File(absolutePathOfImage);
                SYCT_Images images = new SYCT_Images(file.getName(), file.getAbsolutePath(),dataTaken,size);

                allImages.add(images);
                int i;
                // Linear search by folder name that stops at the first match. For example, with
                // images from Camera, Screenshots and then Camera, the third image matches index 0
                // and is appended to that folder.
                for (i = 0; i < folders.size(); i++) {
                    try {
                        if (folders.get(i).getStr_folder().equals(nameFolder)) {
                            folderFound = true;
                            posFolder = i;
                            break;
                        } else {
                            folderFound = false;
                        }
                    } catch (Exception e) {
                        Log.e("SYCT_SelectPicture", "doInBackground: "+e.getMessage());
                        e.printStackTrace();
                    }
                }

                // The folder's list is copied, the new image is appended, and the copy replaces
                // the old list, so each append copies the whole folder.
                ArrayList<SYCT_Images> imagesArrayList = new ArrayList<>();

                if (folderFound) {
                    imagesArrayList.addAll(folders.get(posFolder).getAl_imagePath());
                    File file_new = new File(absolutePathOfImage);
                    imagesArrayList.add(new SYCT_Images(file_new.getName(), file_new.getAbsolutePath(),dataTaken,size));
                    folders.get(posFolder).setAl_imagePath(imagesArrayList);
                } else {
                    File file_new = new File(absolutePathOfImage);
                    imagesArrayList.add(new SYCT_Images(file_new.getName(), file_new.getAbsolutePath(),dataTaken,size));
                    SYCT_FolderImage folderImage = new SYCT_FolderImage(nameFolder, imagesArrayList);
                    folders.add(folderImage);
                }
            }
            cursor.close();
            // The static list itself is returned; onPostExecute reads folders directly, not its
            // argument.
            return folders;
        }

        @Override
        public final void onPostExecute(ArrayList<SYCT_FolderImage> arrayList) {
            super.onPostExecute(arrayList);
            binding.progressBar.setVisibility(View.GONE);
            // When no images were found, only the no-data text is shown and no adapters are set.
            if (folders.size() != 0) {
                binding.rvHeader.setVisibility(View.VISIBLE);
                binding.txtNoData.setVisibility(View.GONE);

                // The callback gets the tapped folder's index and swaps in a new grid adapter for
                // that folder. selectedFolder is not cleared, so an image picked in an earlier
                // folder still counts for Done.
                FolderAdapter folderAdapter = new FolderAdapter(SYCT_SelectPicture.this, folders, posFolder -> {
                    binding.txtAll.setText(folders.get(posFolder).getStr_folder());

                        ImageListAdapter imageListAdapter = new ImageListAdapter(SYCT_SelectPicture.this, folders.get(posFolder).getAl_imagePath(), imagePath -> {
                            selectedFolder = imagePath;
                        });
                        binding.recyclerViewFolder.setAdapter(imageListAdapter);
                });
                binding.rvHeader.setAdapter(folderAdapter);

                // The first folder is the one holding the newest image, because folders are added
                // in query order.
                binding.txtAll.setText(folders.get(0).getStr_folder());
                ImageListAdapter imageListAdapter = new ImageListAdapter(SYCT_SelectPicture.this, folders.get(0).getAl_imagePath(), imagePath -> {
                    selectedFolder = imagePath;
                });
                binding.recyclerViewFolder.setAdapter(imageListAdapter);
            } else {
                binding.txtNoData.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent so the root can be handed to setContentView below.
        View view = getLayoutInflater().inflate(R.layout.activity_select_picture, null, false);
        int id;
        // Each required view is looked up in turn; a missing one jumps to the error below.
        missingId: {
            id = R.id.iv_back;
            ShapeableImageView ivBack = ViewBindings.findChildViewById(view, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.llcrop;
            CircularRevealLinearLayout llcrop = ViewBindings.findChildViewById(view, id);
            if (llcrop == null) {
                break missingId;
            }
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.recyclerViewFolder;
            RecyclerView recyclerViewFolder = ViewBindings.findChildViewById(view, id);
            if (recyclerViewFolder == null) {
                break missingId;
            }
            id = R.id.rlallfile;
            // These layouts are only checked for presence; they are not kept in the binding.
            if ((CircularRevealRelativeLayout) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.rlfolder;
            if ((CircularRevealRelativeLayout) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.rltop;
            if ((CircularRevealRelativeLayout) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.rvHeader;
            RecyclerView rvHeader = ViewBindings.findChildViewById(view, id);
            if (rvHeader == null) {
                break missingId;
            }
            id = R.id.txtAll;
            MaterialTextView txtAll = ViewBindings.findChildViewById(view, id);
            if (txtAll == null) {
                break missingId;
            }
            id = R.id.txt_crop;
            if ((MaterialTextView) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.txt_done;
            MaterialTextView txtDone = ViewBindings.findChildViewById(view, id);
            if (txtDone == null) {
                break missingId;
            }
            id = R.id.txtNoData;
            MaterialTextView txtNoData = ViewBindings.findChildViewById(view, id);
            if (txtNoData == null) {
                break missingId;
            }
            id = R.id.txtfolder;
            if ((MaterialTextView) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.txttitle;
            if ((MaterialTextView) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            // The layout's root must be a CircularRevealRelativeLayout, or this cast throws.
            CircularRevealRelativeLayout root = (CircularRevealRelativeLayout) view;
            binding = new SelectPictureBinding(root, ivBack, llcrop, progressBar, recyclerViewFolder, rvHeader,
                    txtAll, txtDone, txtNoData);
            setContentView(root);
            // Started after the binding is assigned, because onPreExecute uses binding straight
            // away.
            new LoadImagesTask().execute((Void) null);

            binding.ivBack.setOnClickListener(v -> {
                onBackPressed();
            });

            binding.txtDone.setOnClickListener(v -> {
                // Done does nothing while no folders are loaded.
                if (folders.size() != 0) {
                    if (selectedFolder != null && !selectedFolder.isEmpty()) {
                        // This intent only carries the result back through setResult; naming the
                        // crop activity does not start it.
                        Intent intent = new Intent(SYCT_SelectPicture.this, SYCT_PhotosCropActivity.class);
                        intent.putExtra("img_Url", selectedFolder);
                        // The translate screen's scan chain (request 1002) reads the choice as "File_name".
                        intent.putExtra("From", "done").putExtra("File_name", Uri.fromFile(new File(selectedFolder)).toString());
                        setResult(RESULT_OK, intent);
                        finish();

                    } else {
                        Toast.makeText(SYCT_SelectPicture.this, "Please first choose a image", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            binding.llcrop.setOnClickListener(v -> {
                // Opens the crop screen with no extras and leaves this screen on the back stack.
                Intent intent=new Intent(SYCT_SelectPicture.this,SYCT_PhotosCropActivity.class);
                startActivity(intent);
            });
            return;
        }
        // id still holds the last ID tried, so the message names the view that was missing.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
