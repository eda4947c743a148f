package com.dalritix.dalritix.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseViewBindingActivity
import com.dalritix.dalritix.databinding.ActivitySimpleQrScannerBinding
import com.google.zxing.Result
import me.dm7.barcodescanner.zxing.ZXingScannerView

/**
 * The search drawer's QR scanner: the camera runs while the screen is shown; a scanned web address
 * opens in the app's web screen, any other text is shown as a toast, and the scanner closes.
 */
class SimpleQRScannerActivity : BaseViewBindingActivity<ActivitySimpleQrScannerBinding>(), ZXingScannerView.ResultHandler {

    private lateinit var scannerView: ZXingScannerView

    override fun setBinding(layoutInflater: LayoutInflater): ActivitySimpleQrScannerBinding =
        ActivitySimpleQrScannerBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAppBarTitle(R.string.qr_scanner_title)
        setBackButtonImage(R.drawable.ic_back_black)
        scannerView = ZXingScannerView(this)
        binding.flQrScanner.addView(scannerView)
    }

    override fun onResume() {
        super.onResume()
        scannerView.setResultHandler(this)
        scannerView.startCamera()
    }

    override fun onPause() {
        super.onPause()
        scannerView.stopCamera()
    }

    override fun handleResult(rawResult: Result) {
        val text = rawResult.text
        if (text.startsWith("http://") || text.startsWith("https://")) {
            startActivity(Intent(this, DalriTixCommonWebviewActivity::class.java).putExtra("url", text))
        } else {
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
        }
        finish()
    }

    override fun onClickAppBarBackBtn() {
        onBackPressed()
    }
}
