/*
 * Static file helpers: write a Bitmap as JPEG at quality 90, resolve paths to existing files
 * (directly or inside an RxJava stream), classify a path or URI as video or image, and delete or
 * copy folder trees. Copy and delete filter files by a list of absolute paths, where null means
 * every file. copyFolder copies each file through copyFile and then asks the media scanner to
 * index it. Both bitmap writers fold closeStream's result into their own, and the copy and delete
 * routines log any Throwable instead of throwing.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkManager;
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.channels.FileChannel;
import java.util.List;

import kotlin.Pair;

public class FileUtils {
    public static final String ROOT_DIRECTORY = Environment.getExternalStorageDirectory().getPath() + "/" + "SELECTIVE";
    public static final String JPG_EXTENSION = ".jpg";

    /**
     * Writes to dstDir + "/" + filePath, creating missing parent folders. Returns the path only
     * when both compress and close succeed, else an empty string; failing to open the file throws
     * FileNotFoundException.
     */
    public static String saveBitmap(Bitmap bitmap, String dstDir, String filePath) throws FileNotFoundException {
        File imageFile = new File(dstDir + "/" + filePath);

        imageFile.getParentFile().mkdirs();
        FileOutputStream outputStream = new FileOutputStream(imageFile);

        boolean compressSuccess = false;
        try {
            compressSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
        } finally {
            // closeStream is on the left of && so it always runs, even when compress returned
            // false or threw.
            compressSuccess = closeStream(outputStream) && compressSuccess;
        }

        return compressSuccess ? imageFile.getPath() : "";
    }

    /**
     * Reports a close failure as false instead of throwing, after logging the IOException.
     */
    private static boolean closeStream(FileOutputStream outputStream) {
        try {
            outputStream.close();
            return true;
        } catch (IOException e) {
            Logger.error(FileUtils.class.getSimpleName(), "close exception", e);
            return false;
        }
    }

    /**
     * Throws a FileNotFoundException with no message for a null or missing path.
     */
    public static void assertFileExists(String path) throws FileNotFoundException {
        if (path == null) {
            throw new FileNotFoundException();
        }
        final File file = new File(path);
        if (!file.exists()) {
            throw new FileNotFoundException();
        }
    }

    /**
     * Non-throwing variant: null for a null, empty or missing path.
     */
    public static File getExistingFile(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        final File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        return file;
    }

    public static boolean fileExists(String file) {
        File f = new File(file);
        return f.exists();
    }

    public static boolean isVideoFile(String file) {
        String mimeType = URLConnection.guessContentTypeFromName(file);

        if (mimeType == null) {
            Context context = ShoppingLiveViewerSdkManager.INSTANCE.getApplicationContext();

            ContentResolver cr = context.getContentResolver();

            String contentType = cr.getType(Uri.parse(file));
            if (contentType != null) {
                return contentType.startsWith("video");
            }

            return !isImageUri(context, file);
        }

        return mimeType.startsWith("video");
    }

    /**
     * Maps each path to its File; a null, empty or missing path becomes a FileNotFoundException
     * error, which ends the stream.
     */
    public static FlowableTransformer<String, File> toExistingFileTransformer() {
        return upstream -> upstream
                .flatMap(s -> {
                    if (s == null || s.isEmpty()) {
                        return Flowable.error(new FileNotFoundException("Empty Path"));
                    }
                    final File file = new File(s);
                    if (!file.exists()) {
                        return Flowable.error(new FileNotFoundException("File doesn't exist."));
                    }
                    return Flowable.just(file);
                });
    }

    /**
     * Same write as saveBitmap, but takes the full path and returns the File, or null when
     * compress or close fails.
     */
    public static File saveBitmapToFile(Bitmap bitmap, String filePath) throws FileNotFoundException {
        File dest = new File(filePath);
        File parent = dest.getParentFile();
        // getParentFile is null when filePath has no folder part, so the path must include one.
        parent.mkdirs();

        FileOutputStream outputStream = new FileOutputStream(dest);
        boolean compressSuccess = false;
        try {
            compressSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
        } finally {
            compressSuccess = closeStream(outputStream) && compressSuccess;
        }
        if (compressSuccess) {
            return dest;
        }

        return null;
    }

    /**
     * A known MIME type decides ("image/png" gives true, "video/mp4" false); otherwise the URI
     * counts as an image only if ImageUtils reports both dimensions above zero.
     */
    public static boolean isImageUri(Context context, String uri) {
        ContentResolver cr = context.getContentResolver();

        String contentType = cr.getType(Uri.parse(uri));
        if (contentType != null) {
            return contentType.startsWith("image/");
        }

        Pair<Integer, Integer> size = ImageUtils.getImageSize(uri);
        return size.getFirst() > 0 && size.getSecond() > 0;
    }

    public static void ensureDirectory(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * E.g. ROOT_DIRECTORY + "/temp_123456.jpg"; names are unique only per millisecond.
     */
    public static String createTempImagePath() {
        return String.format("%s/temp_%d%s", ROOT_DIRECTORY, System.currentTimeMillis(), JPG_EXTENSION);
    }

    /**
     * Depth-first: matching files are deleted, subfolders are handled recursively, then the folder
     * itself is removed if nothing is left in it. Matching compares absolute paths, so relative
     * entries in targetFiles never match.
     */
    public static void deleteFiles(String dirPath, List<String> targetFiles) {
        try {
            File dir = new File(dirPath);
            if(!dir.isDirectory()) return;

            for (File child : dir.listFiles()) {
                if (child.isFile()) {
                    if(targetFiles == null || targetFiles.contains(child.getAbsolutePath())) {
                        child.delete();
                    }
                } else if(child.isDirectory()) {
                    deleteFiles(child.getAbsolutePath(), targetFiles);
                }
            }

            if(dir.listFiles().length == 0) {
                dir.delete();
            }
        } catch (Throwable e) {
            Logger.error(FileUtils.class.getSimpleName(), "delete exception", e);
        }
    }

    /**
     * Mirrors srcPath into dstPath recursively with the same file filter as deleteFiles;
     * destination files with the same name are overwritten.
     */
    public static void copyFolder(String srcPath, String dstPath, List<String> targetFiles) {
        try {
            File srcDir = new File(srcPath);
            File dstDir = new File(dstPath);

            // Stops if the source is not a folder, the destination is a file, or the destination
            // folder cannot be created.
            if(!srcDir.isDirectory() || dstDir.isFile()) return;
            if(!dstDir.exists()) {
                if(!dstDir.mkdirs()) {
                    return;
                }
            }

            for (File child : srcDir.listFiles()) {
                if (child.isFile()) {
                    if(targetFiles == null || targetFiles.contains(child.getAbsolutePath())) {
                        String dstFilePath = dstPath + "/" + child.getName();
                        copyFile(child, dstFilePath);

                        Context context = ShoppingLiveViewerSdkManager.INSTANCE.getApplicationContext();
                        MediaScannerConnection.scanFile(context, new String[] {dstFilePath}, null, null);
                    }
                } else if(child.isDirectory()) {
                    copyFolder(child.getPath(), dstPath + "/" + child.getName(), targetFiles);
                }
            }
        } catch (Throwable e) {
            Logger.error(FileUtils.class.getSimpleName(), "copyFolder exception", e);
        }
    }

    /**
     * Copies one file with FileChannel.transferFrom after creating the destination's parent
     * folders. Returns quietly if the source is not a regular file, the destination is a folder or
     * the parent cannot be made; errors are logged, not thrown.
     */
    public static void copyFile(File srcFile, String dstPath) {
        try {
            FileInputStream inStream = null;
            FileOutputStream outStream = null;
            FileChannel fileNameInChannel = null;
            FileChannel fileNameOutChannel = null;

            File dstFile = new File(dstPath);
            if(!srcFile.isFile() || dstFile.isDirectory()) return;
            if(!dstFile.getParentFile().exists()) {
                if(!dstFile.getParentFile().mkdirs()){
                    return;
                }
            }

            try {
                inStream = new FileInputStream(srcFile);
                fileNameInChannel = inStream.getChannel();

                outStream = new FileOutputStream(dstPath);
                fileNameOutChannel = outStream.getChannel();

                // Transfers the full source size to position 0 of the destination, which opening
                // the FileOutputStream has already truncated.
                fileNameOutChannel.transferFrom(fileNameInChannel, 0, fileNameInChannel.size());
            } catch (Throwable e) {
                Logger.error(FileUtils.class.getSimpleName(), "copyFile stream exception", e);
            } finally {
                try {
                    // Each close is null-checked because opening may have failed part way.
                    if (fileNameInChannel != null) {
                        fileNameInChannel.close();
                    }
                    if (fileNameOutChannel != null) {
                        fileNameOutChannel.close();
                    }
                    if (inStream != null) {
                        inStream.close();
                    }
                    if (outStream != null) {
                        outStream.close();
                    }
                } catch (Throwable e) {
                    Logger.error(FileUtils.class.getSimpleName(), "copyFile stream exception", e);
                }
            }
        } catch (Throwable e) {
            Logger.error(FileUtils.class.getSimpleName(), "copyFile exception", e);
        }
    }
}
