/*
 * Shows a bottom sheet with a single date wheel between cancel and ok labels, and reports the
 * picked time as a Calendar. Each of the three constructors inflates the same layout and then
 * calls initView, which looks up the wheel and wires both labels. Both labels pass the wheel's
 * current value to the callback stored by setOnClickListener. Neither label closes the sheet, so
 * the caller must dismiss it. setColor recolours the title row after construction.
 */
package com.evrilia.cetuiplugin.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import com.evrilia.cetuiplugin.R
import com.evrilia.cetuiplugin.utils.UIPluginOptions
import com.evrilia.cetuiplugin.view.CETDateWheelView
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Calendar

class CETDateWheelDialog : BottomSheetDialog {
    /**
     * The explicit getDateView() below would clash with the property's generated getter on the
     * JVM, so the getter is renamed.
     */
    @get:JvmName("dateViewValue")
    lateinit var dateView: CETDateWheelView
        private set

    // the function form of WrongManagerActivity
    fun getDateView() = dateView
    /**
     * Stays null until setOnClickListener is called, and until then taps on cancel or ok do
     * nothing.
     */
    private var block: ((isConfirm: Boolean, calendar: Calendar) -> Unit)? = null

    constructor(context: Context) : super(context) {
        setContentView(R.layout.layout_dialog_date)
        initView()
    }

    fun setOnClickListener(block: (isConfirm: Boolean, calendar: Calendar) -> Unit) {
        this.block = block
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        setContentView(R.layout.layout_dialog_date)
        initView()
    }

    constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener) {
        setContentView(R.layout.layout_dialog_date)
        initView()
    }

    private fun initView() {

        val root = findViewById<View>(R.id.root)
        // Posted so the height is read after layout. Setting the peek height to the full content
        // height shows the whole sheet in its collapsed state.
        root?.post {
            val height = root.height
            behavior.peekHeight = height
        }
        // 通过ID获取DateView
        dateView = findViewById<CETDateWheelView>(R.id.date_view)!!

        // Dragging down cannot hide the sheet, so it only goes away through dismiss or cancel.
        behavior.isHideable = false
        val textViewCancel = findViewById<TextView?>(R.id.cancel)
        // Cancel still hands over the wheel's value with isConfirm false, and it leaves dismissing
        // to the callback.
        textViewCancel?.setOnClickListener {
            block?.invoke(false, dateView.dateBean)
            return@setOnClickListener
        }
        val textViewOk = findViewById<TextView?>(R.id.ok)
        textViewOk?.setOnClickListener {
            block?.invoke(true, dateView.dateBean)
            return@setOnClickListener
        }
        val okView = findViewById<TextView?>(R.id.ok)
        // initView gives ok the theme colour, but a later setColor call overrides it. Calling
        // setColor() with no arguments turns ok black.
        okView?.setTextColor(context.getColor(UIPluginOptions.themeColor))
    }

    fun setColor(
        titleLeftColor: Int = context.getColor(R.color.black),
        titleMiddleColor: Int = context.getColor(R.color.black),
        titleRightColor: Int = context.getColor(R.color.black)
    ) {
        //取消
        val tvCancel = findViewById<TextView?>(R.id.cancel)
        tvCancel?.setTextColor(titleLeftColor)

        //头部
        val tvTitle = findViewById<TextView?>(R.id.middle)
        tvTitle?.setTextColor(titleMiddleColor)

        //确定
        val tvOk = findViewById<TextView?>(R.id.ok)
        tvOk?.setTextColor(titleRightColor)
    }

}
