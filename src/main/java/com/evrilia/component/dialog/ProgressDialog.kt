/*
 * A Dialog that shows the progress layout, with or without a theme; both constructors set the same
 * content view.
 */
package com.evrilia.component.dialog

import android.app.Dialog
import android.content.Context

import com.evrilia.component.R

class ProgressDialog : Dialog {
    constructor(context: Context) : super(context) {
        setContentView(R.layout.dialog_progress)
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        setContentView(R.layout.dialog_progress)
    }
}
