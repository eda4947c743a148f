// Stand-in for the android-image-picker library (not served): opens the system's image chooser instead of the
// library's gallery screen (folder mode and the camera tile are the chooser's own), and hands the chosen image back
// as a file copied into the app's cache.
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.esafirm.imagepicker.model.Image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImagePicker {
    private static Context appContext;
    private final Activity activity;
    private boolean single;

    private ImagePicker(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static ImagePicker create(Activity activity) {
        return new ImagePicker(activity);
    }

    public ImagePicker folderMode(boolean folderMode) {
        return this;
    }

    public ImagePicker showCamera(boolean showCamera) {
        return this;
    }

    public ImagePicker single() {
        single = true;
        return this;
    }

    public void start(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !single);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The images chosen (empty when none could be read). */
    public static List<Image> getImages(Intent data) {
        List<Image> images = new ArrayList<>();
        List<Uri> uris = new ArrayList<>();
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) uris.add(data.getClipData().getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            File file = new File(appContext.getCacheDir(), "picked_" + System.nanoTime() + ".jpg");
            try (InputStream in = appContext.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) out.write(buffer, 0, read);
                images.add(new Image(file.getAbsolutePath()));
            } catch (Exception ignored) {
                file.delete();
            }
        }
        return images;
    }
}
