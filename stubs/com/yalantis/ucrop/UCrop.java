// Stand-in for the uCrop image-cropping library (not served here): start() opens UCropActivity, which
// copies the picked image to the destination (no cropping UI) and returns it as the result.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;
    static final String EXTRA_INPUT = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";

    private final Intent intent = new Intent();

    private UCrop(Uri source, Uri destination) {
        intent.putExtra(EXTRA_INPUT, source).putExtra(EXTRA_OUTPUT, destination);
    }

    public static UCrop of(Uri source, Uri destination) { return new UCrop(source, destination); }

    /**
     * uCrop fixes its crop box to this ratio and limits the result to the max size, but this
     * stub's UCropActivity reads neither extra and copies the image unchanged.
     */
    public UCrop withAspectRatio(float x, float y) {
        intent.putExtra("com.yalantis.ucrop.AspectRatioX", x).putExtra("com.yalantis.ucrop.AspectRatioY", y);
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        intent.putExtra("com.yalantis.ucrop.MaxSizeX", width).putExtra("com.yalantis.ucrop.MaxSizeY", height);
        return this;
    }

    public UCrop withOptions(Options options) {
        intent.putExtras(options.extras);
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(new Intent(intent).setClass(activity, UCropActivity.class), REQUEST_CROP);
    }

    public void start(android.content.Context context, androidx.fragment.app.Fragment fragment) {
        fragment.startActivityForResult(new Intent(intent).setClass(context, UCropActivity.class), REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) { return result.getParcelableExtra(EXTRA_OUTPUT); }

    public static Throwable getError(Intent result) { return (Throwable) result.getSerializableExtra(EXTRA_ERROR); }

    /**
     * uCrop styles its crop screen with these options, but this stub shows no screen, so they
     * change nothing.
     */
    public static class Options {
        final android.os.Bundle extras = new android.os.Bundle();

        public void setToolbarColor(int color) { extras.putInt("com.yalantis.ucrop.ToolbarColor", color); }
        public void setStatusBarColor(int color) { extras.putInt("com.yalantis.ucrop.StatusBarColor", color); }
        public void setToolbarWidgetColor(int color) { extras.putInt("com.yalantis.ucrop.UcropToolbarWidgetColor", color); }
        public void setRootViewBackgroundColor(int color) { extras.putInt("com.yalantis.ucrop.UcropRootViewBackgroundColor", color); }
        public void setAppBarBackgroundColor(int color) { setToolbarColor(color); }
        public void setAppBarTitleTextColor(int color) { setToolbarWidgetColor(color); }
        public void setToolbarTitle(String title) { extras.putString("com.yalantis.ucrop.UcropToolbarTitleText", title); }

        public void withAspectRatio(float x, float y) {
            extras.putFloat("com.yalantis.ucrop.AspectRatioX", x);
            extras.putFloat("com.yalantis.ucrop.AspectRatioY", y);
        }
    }
}
