/*
 * Blurs a bitmap in place with RenderScript's intrinsic Gaussian blur and returns that same
 * bitmap.
 */
package com.dalritix.dalritix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class RenderScriptBlur {

  /**
   * render script 를 이용한 blur
   * @param radius  1-25
   */
  public static Bitmap blur(Context context, Bitmap bitmap, int radius) throws RSRuntimeException {
    RenderScript rs = null;
    try {
      rs = RenderScript.create(context);
      final Allocation input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE,
          Allocation.USAGE_SCRIPT);
      final Allocation output = Allocation.createTyped(rs, input.getType());
      final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
      script.setInput(input);
      // Radii above 25 are clamped to 25; lower values pass through unchanged.
      script.setRadius(radius > 25 ? 25 : radius);
      script.forEach(output);
      // Copies the result back over the input, so the caller's bitmap is modified.
      output.copyTo(bitmap);
    } finally {
      // Destroys the RenderScript context even when a step above throws.
      if (rs != null) {
        rs.destroy();
      }
    }
    return bitmap;
  }
}
