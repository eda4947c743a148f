/*
 * An AsyncTask that draws a string as a CODE_128 barcode bitmap off the main thread and hands it
 * to a listener. The caller assigns onTaskCallbackListener, then calls execute(). onPreExecute
 * notifies the listener, doInBackground encodes and paints the bitmap, and onPostExecute passes on
 * only a non-null result.
 */
package com.dalritix.dalritix.view.main.coupon.detail

import android.graphics.Bitmap
import android.graphics.Color
import android.os.AsyncTask
import com.dalritix.dalritix.util.Utils
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter

class BarcodeMakeTask : AsyncTask<String, Void, Bitmap>() {

    /**
     * Must be set before execute(); otherwise the first access, in onPreExecute, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onTaskCallbackListener: OnTaskCallbackListener

    interface OnTaskCallbackListener {
        fun onPreExecute()
        fun onPostExecute(barcodeImage: Bitmap)
    }

    override fun onPreExecute() {
        super.onPreExecute()

        onTaskCallbackListener.onPreExecute()
    }

    override fun doInBackground(vararg pinNo: String): Bitmap? {
        val writer = MultiFormatWriter()
        var bitmap: Bitmap? = null

        try {
            val width = Utils.dpToPx(240)
            val height = Utils.dpToPx(120)

            // Only the first argument is encoded; with no arguments the index error is caught
            // below and the result is null.
            val bitMatrix = writer.encode(pinNo[0], BarcodeFormat.CODE_128, width, height)

            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            // Paints the image one pixel at a time from the matrix: a set bit becomes black and a
            // clear bit white.
            for (x in 0 until width) {
                for (y in 0 until height) {
                    bitmap!!.setPixel(x, y, if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE)
                }
            }
        } catch (e: Exception) {
            // Any failure while encoding or drawing leaves bitmap null.
            e.printStackTrace()
        }

        return bitmap
    }

    override fun onPostExecute(barcodeImage: Bitmap?) {
        super.onPostExecute(barcodeImage)

        // On a null result the listener's onPostExecute is never called, so no completion callback
        // follows its onPreExecute.
        barcodeImage?.let { onTaskCallbackListener.onPostExecute(it) }
    }
}
