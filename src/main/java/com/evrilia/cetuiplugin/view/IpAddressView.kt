/*
 * An ImageView that opens a dialog when tapped, where the user enters an IP address and a port.
 * The dialog checks the input, stores it through IpAddressViewSpEngine and hands it to an optional
 * callback. Every constructor calls init, which reads the show_dialog_when_empty attribute
 * (default true), builds the single dialog and wires the clicks. The dialog refills its fields
 * from stored values each time it is shown. setDialogOptions and setOnConfirmListener work any
 * time after construction, because the dialog already exists by then.
 */
package com.evrilia.cetuiplugin.view

import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.evrilia.cetuiplugin.R
import com.evrilia.cetuiplugin.utils.IpAddressViewSpEngine

class IpAddressView : ImageView {

    /**
     * Created once in initDialog during construction, so every later method and listener can rely
     * on it being initialized.
     */
    private lateinit var noticeDialog: Dialog

    /**
     * Receives the normalized address and the port as typed, after a successful confirm; while
     * null, a confirm stores the values but notifies no one.
     */
    private var block:((String,String)->Unit)?=null

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?){
        // A view built in code has no attrs and always allows the auto-show; a view from XML
        // without the attribute also gets true.
        val autoShowDialog = if(attrs==null){
            true
        }else{
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.IpAddressView)
            val autoShow=typedArray.getBoolean(R.styleable.IpAddressView_show_dialog_when_empty, true)
            // The TypedArray must be released once read; autoShow already holds the needed value.
            typedArray.recycle()
            autoShow
        }
        initDialog(autoShowDialog)

        setOnClickListener {
            noticeDialog.show()
        }
        // Returning true consumes a long press, so it does not also count as a click and does not
        // open the dialog.
        setOnLongClickListener {
            true
        }
    }

    private fun initDialog(autoShowDialog: Boolean) {
        noticeDialog = Dialog(context)
        noticeDialog.setContentView(R.layout.ip_address_dialog)
        val ipEt=noticeDialog.findViewById<EditText>(R.id.ip)
        val portEt=noticeDialog.findViewById<EditText>(R.id.port)

        // Each show overwrites both fields with the stored values, so text that was typed and then
        // cancelled is gone next time. If nothing is stored (null), the fields keep whatever they
        // held.
        noticeDialog.setOnShowListener(){
            IpAddressViewSpEngine.getIpAndPort(context)?.apply {
                ipEt.setText(this.ip?:"")
                portEt.setText(this.port?:"")
            }
        }

        val cancel = noticeDialog.findViewById<View>(R.id.cancel)
        cancel.setOnClickListener {
            noticeDialog.dismiss()
        }

        val confirm = noticeDialog.findViewById<View>(R.id.confirm)
        confirm.setOnClickListener {
            val ip = ipEt.text?.toString()
            val port = portEt.text?.toString()
            // Both fields are required; on an empty one, a toast appears and the dialog stays open
            // for correction.
            if (ip.isNullOrEmpty() || port.isNullOrEmpty()){
                Toast.makeText(context, R.string.please_input_ip, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val address = (if (ip.lowercase().startsWith("http")) ip else "http://$ip").trim()
            if (!IpAddressViewSpEngine.isUrlValid(address)) {
                Toast.makeText(context, R.string.input_ip_right, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Only the address is normalized and validated; the port is stored exactly as typed.
            IpAddressViewSpEngine.putIpAndPortIntoSp(context,address,port)
            Toast.makeText(context, R.string.set_success, Toast.LENGTH_SHORT).show()
            // The callback runs after the values are stored and before the dialog closes.
            block?.invoke(address,port)
            noticeDialog.dismiss()
        }

        val deleteIp =noticeDialog.findViewById<View>(R.id.delete_ip)
        deleteIp.setOnClickListener {
            ipEt.setText("")
        }
        val deletePort =noticeDialog.findViewById<View>(R.id.delete_port)
        deletePort.setOnClickListener {
            portEt.setText("")
        }

        // Show automatically only when nothing has been stored yet (both ip and port empty)
        val ipAndPort = IpAddressViewSpEngine.getIpAndPort(context)
        // This check runs only once, during construction; later empty states do not reopen the
        // dialog by themselves.
        if(autoShowDialog){
            (ipAndPort==null || (ipAndPort.ip.isNullOrEmpty() && ipAndPort.port.isNullOrEmpty())).apply {
                if (this)noticeDialog.show()
            }
        }
    }

    /**
     * Replaces any earlier listener; only one callback is kept.
     */
    fun setOnConfirmListener(block:((String,String)->Unit)){
        this.block=block
    }

    /**
     * Only non-null options are applied. Text set here on the ip and port fields is overwritten on
     * show whenever stored values exist.
     */
    fun setDialogOptions(option: IpAddressViewOptions){
        noticeDialog.findViewById<TextView>(R.id.title).apply {
            option.title?.let{
                this.text=it
            }
            option.titleColor?.let {
                this.setTextColor(it)
            }
        }
        noticeDialog.findViewById<TextView>(R.id.ip).apply {
            option.ip?.let{
                this.text=it
            }
            option.ipColor?.let {
                this.setTextColor(it)
            }
        }
        noticeDialog.findViewById<TextView>(R.id.port).apply {
            option.port?.let{
                this.text=it
            }
            option.portColor?.let {
                this.setTextColor(it)
            }
        }
        noticeDialog.findViewById<TextView>(R.id.cancel).apply {
            option.cancel?.let{
                this.text=it
            }
            option.cancelColor?.let {
                this.setTextColor(it)
            }
        }
        noticeDialog.findViewById<TextView>(R.id.confirm).apply {
            option.confirm?.let{
                this.text=it
            }
            option.confirmColor?.let {
                this.setTextColor(it)
            }
        }
    }

    /**
     * Appearance settings for the dialog; every field left null keeps the layout's default.
     */
    class IpAddressViewOptions(
        var title: String? = null,
        var titleColor: Int? = null,
        var ip: String? = null,
        var ipColor: Int? = null,
        var port: String? = null,
        var portColor: Int? = null,
        var cancel: String? = null,
        var cancelColor: Int? = null,
        var confirm: String? = null,
        var confirmColor: Int? = null
    ) {
        /**
         * All setters change one shared instance, and build returns that same object. Calling
         * setters after build therefore changes options that were already built.
         */
        class Builder{
            private val instance=IpAddressViewOptions()
            fun title(str:String):Builder{
                instance.title=str
                return this
            }
            fun titleColor(color:Int):Builder{
                instance.titleColor=color
                return this
            }
            fun ip(str:String):Builder{
                instance.ip=str
                return this
            }
            fun ipColor(color:Int):Builder{
                instance.ipColor=color
                return this
            }
            fun port(str:String):Builder{
                instance.port=str
                return this
            }
            fun portColor(color:Int):Builder{
                instance.portColor=color
                return this
            }
            fun cancel(str:String):Builder{
                instance.cancel=str
                return this
            }
            fun cancelColor(color:Int):Builder{
                instance.cancelColor=color
                return this
            }
            fun confirm(str:String):Builder{
                instance.confirm=str
                return this
            }
            fun confirmColor(color:Int):Builder{
                instance.confirmColor=color
                return this
            }
            fun build(): IpAddressViewOptions {
                return instance
            }
        }
    }
}
