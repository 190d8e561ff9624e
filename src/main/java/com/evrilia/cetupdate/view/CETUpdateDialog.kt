/*
 * Shows an app-update prompt and then the download's progress, retry and install states, all in
 * one dialog built from update_layout_dialog. Every constructor loads that layout, hides the title
 * and message, and wires the confirm and cancel buttons to one shared Boolean callback. Callers
 * set the callback and text, then call setProgressView, feed updateProgress, and finish with
 * setRetryView or setSuccessView. show() stretches the window to full width once it is on screen.
 */
package com.evrilia.cetupdate.view

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView

import com.evrilia.cetupdate.R

/**
 * 自定义弹框
 *
 */
class CETUpdateDialog : Dialog {
    /**
     * Shared by both buttons and null until setClickListener runs, so an early confirm click only
     * dismisses the dialog.
     */
    private var block: ((flag: Boolean) -> Unit)? = null


    constructor(context: Context) : super(context) {
        setContentView(R.layout.update_layout_dialog)
        // With no arguments both title and content start hidden until setInfo is called again with
        // text.
        setInfo()
        initClick()
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        setContentView(R.layout.update_layout_dialog)
        setInfo()
        initClick()
    }

    constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener) {
        setContentView(R.layout.update_layout_dialog)
        setInfo()
        initClick()
    }

    private fun initClick() {
        findViewById<View>(R.id.confirm).setOnClickListener {
            dismiss()
            // Confirm dismisses before reporting true, while cancel reports false and leaves the
            // dialog open, so the callback must close it.
            this@CETUpdateDialog.block?.invoke(true)
        }
        findViewById<View>(R.id.cancel).setOnClickListener {
            this@CETUpdateDialog.block?.invoke(false)
        }
    }

    override fun show() {
        // The attributes are changed after super.show() and then written back by reassigning
        // window.attributes.
        super.show()
        val dialogWindow = this.window
        val lp = dialogWindow?.attributes
        if (lp != null) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
        }
        if (lp != null) {
            lp.horizontalMargin = 0f
        }
        window?.attributes = lp
    }

    fun setClickListener(block: (flag: Boolean) -> Unit) {
        this.block = block
    }

    /**
     * A null argument sets the view to GONE, so it takes no space; any non-null string, even an
     * empty one, shows it.
     */
    fun setInfo(title: String? = null, content: String? = null) {
        val titleView = findViewById<TextView>(R.id.title)
        val contentView = findViewById<TextView>(R.id.content)
        when {
            title == null -> {
                titleView.visibility = View.GONE
            }
            else -> {
                titleView.visibility = View.VISIBLE
                titleView.text = title
            }
        }
        when {
            content == null -> {
                contentView.visibility = View.GONE
            }
            else -> {
                contentView.visibility = View.VISIBLE
                contentView.text = content
            }
        }
    }

    /**
     * Swaps the common layout for the progress layout; in that state cancel_text runs the given
     * block.
     */
    fun setProgressView(block: () -> Unit) {
        val commonLayout = findViewById<View>(R.id.common_layout)
        commonLayout.visibility = View.GONE
        val progressView = findViewById<View>(R.id.update_bg)
        progressView.visibility = View.VISIBLE
        findViewById<View>(R.id.cancel_text).setOnClickListener { block() }
    }

    /**
     * Retry and success both act inside the progress layout: each hides cancel_text and shows
     * exactly one of retry_text or install_text.
     */
    fun setRetryView(block: () -> Unit) {
        findViewById<View>(R.id.cancel_text).visibility = View.GONE
        findViewById<View>(R.id.install_text).visibility = View.GONE
        findViewById<View>(R.id.retry_text).visibility = View.VISIBLE
        findViewById<View>(R.id.retry_text).setOnClickListener { block() }
    }

    fun setSuccessView(block: () -> Unit) {
        findViewById<View>(R.id.cancel_text).visibility = View.GONE
        findViewById<View>(R.id.install_text).visibility = View.VISIBLE
        findViewById<View>(R.id.retry_text).visibility = View.GONE
        findViewById<View>(R.id.install_text)
            .setOnClickListener { block() }
    }

    /**
     * The value goes straight to the ProgressBar, which clamps it to its range.
     */
    fun updateProgress(progress: Int) {
        findViewById<ProgressBar>(R.id.progress).progress = progress
    }
}
