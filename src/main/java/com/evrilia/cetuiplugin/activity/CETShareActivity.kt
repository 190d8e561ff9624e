package com.evrilia.cetuiplugin.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.evrilia.cetuiplugin.R
import com.evrilia.cetuiplugin.view.CETShareView
import java.io.Serializable

/** What the share screen is opened with (extra "cet_share_info"): the address for the QR code when the share service fails. */
class CETShareBean : Serializable {
    var qrPath: String? = null
}

/** The app's QR share page (About us, "share"). */
class CETShareActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cet_share)
        findViewById<View>(R.id.back_icon).setOnClickListener { finish() }
        val bean = intent.getSerializableExtra("cet_share_info") as? CETShareBean
        val shareView = findViewById<CETShareView>(R.id.share_view)
        bean?.qrPath?.let { shareView.setQrCodeAddress(it) } ?: shareView.reloadViewDefault()
    }
}
