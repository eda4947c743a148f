/*
 * Declares getters for a title string and a bitmap.
 */
package ai.telnonix.moment.c.a;

import android.graphics.Bitmap;

public interface BitmapSource {

    String getTitle();

    Bitmap getBitmap();

}
