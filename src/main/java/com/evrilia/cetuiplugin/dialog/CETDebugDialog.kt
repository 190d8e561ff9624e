/*
 * Shows a custom in-app keypad as a bottom popup over an activity. The keypad types into one bound
 * EditText or into its own hex and decimal fields, and it keeps those two fields converted into
 * each other. bindEditText sets up the target field so that touching it opens the popup. Every
 * leaf view of the popup layout sends its click to onClick, where a text key inserts its label at
 * the cursor of the focused field and an image key deletes the character before the cursor. show
 * pads the activity content so the bound field stays visible, and dismiss removes that padding.
 * switchModel toggles between this keypad and the system keyboard.
 */
package com.evrilia.cetuiplugin.dialog

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.children
import com.evrilia.cetuiplugin.R
import com.evrilia.cetuiplugin.utils.SystemInfoUtils

class CETDebugDialog(val activity: Activity): PopupWindow(activity), View.OnClickListener {
    /**
     * Receives key presses when neither the hex field nor the decimal field has focus. It stays
     * null until bindEditText is called, and until then such keys are ignored.
     */
    private var bindEditText : EditText? = null
    private lateinit var hexEdit: EditText
    private lateinit var decEdit: EditText
    /**
     * Holds DEBUG_KEY_BOARD or LOCAL_KEY_BOARD. Only switchModel changes it, and show does nothing
     * unless it is DEBUG_KEY_BOARD.
     */
    var type = DEBUG_KEY_BOARD
        private set
    init {
        initView()
        initClick()
    }
    private fun initView(){
        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_cet_debug, null,false)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Uses a fully transparent background, so only the inflated layout draws.
        setBackgroundDrawable(ColorDrawable(0))
        initEditChange()
    }

    private fun initEditChange(){
        hexEdit = contentView.findViewById(R.id.hex_edit)
        decEdit = contentView.findViewById(R.id.dec_edit)
        // Both converter fields take input only from the popup's keys, so focusing them must not
        // raise the system keyboard.
        hexEdit.showSoftInputOnFocus = false
        decEdit.showSoftInputOnFocus = false
    }

    fun show(){
        if(type == DEBUG_KEY_BOARD){
            showAtLocation(activity.findViewById<View>(android.R.id.content), Gravity.BOTTOM, 0, 0)
            val view = contentView.findViewById<View>(R.id.debug_root)
            // Runs after layout through post, because the popup's height is not known until it has
            // been laid out. For example, with a screen height of 2000, a field at y 1500 that is
            // 100 tall, and a popup 600 tall, 1500 + 600 + 100 > 2000, so the content gets a
            // bottom padding of 200.
            view.post {
                val position = IntArray(2){0}
                bindEditText?.getLocationOnScreen(position)
                val y = position[1]
                val screenHeight = SystemInfoUtils.getScreenHeight(activity)
                // Push the activity content up so the bound edit text stays visible above the keyboard
                if(y + view.height + (bindEditText?.height ?: 0) > screenHeight){
                    val contentView = activity.window.decorView.findViewById<View>(android.R.id.content)
                    val paddingLeft = contentView.paddingLeft
                    val paddingTop = contentView.paddingTop
                    val paddingRight = contentView.paddingRight
                    contentView.setPadding(paddingLeft, paddingTop, paddingRight, y + view.height - screenHeight + bindEditText!!.height)
                }
            }
        }
    }

    /**
     * Lets the host activity consume a back press. It returns true only when it closed the popup.
     */
    fun onBackPress():Boolean{
        if(isShowing){
            dismiss()
            return true
        }
        return false
    }

    override fun onClick(v: View?) {
        // Text keys supply their label as input, and image keys act as backspace in the branch
        // further down. Any other view is ignored.
        if(v !is TextView && v !is ImageView)
            return
        if(v is TextView){
            // The hex and decimal fields are leaves of the layout, so they get this listener too,
            // and a tap on them must not count as a key.
            if(v is EditText)
                return
            if(hexEdit.hasFocus()){
                // The hex field accepts only keys that keep its text within a Long.
                if(textWithKey(hexEdit, v.text).toLongOrNull(16) == null){
                    Toast.makeText(contentView.context, "请输入正确数据", Toast.LENGTH_SHORT).show()
                    return
                }
                // Saved before setText moves the cursor. handleHexToDec sets the text again, so
                // the cursor is restored last, one place after the inserted key.
                val position = hexEdit.selectionStart + 1
                appendText(hexEdit, v.text.toString())
                handleHexToDec()
                hexEdit.setSelection(position)
                return
            }
            if(decEdit.hasFocus()){
                // The decimal field accepts only keys that keep its text a Long, so hex letters and
                // digits past the Long range are rejected.
                if(textWithKey(decEdit, v.text).toLongOrNull() == null){
                    Toast.makeText(contentView.context, "请输入正确数据", Toast.LENGTH_SHORT).show()
                    return
                }
                val position = decEdit.selectionStart + 1
                appendText(decEdit,v.text.toString())
                handleDecToHex()
                decEdit.setSelection(position)
                return
            }
            // Keys reach the bound field only when neither converter field has focus, and its text
            // is not validated.
            if (bindEditText == null)
                return
            val position = bindEditText!!.selectionStart + 1
            appendText(bindEditText!!, v.text.toString())
            bindEditText!!.setSelection(position)
            return
        }

        // An ImageView click deletes the character before the cursor in the focused field and
        // moves the cursor back one place, staying at 0 at the start.
        if(hexEdit.hasFocus()){
            var position = hexEdit.selectionStart - 1
            if(position < 0)
                position = 0
            removeEditInfo(hexEdit)
            handleHexToDec()
            hexEdit.setSelection(position)
            return
        }
        if(decEdit.hasFocus()){
            var position = decEdit.selectionStart - 1
            if(position < 0)
                position = 0
            removeEditInfo(decEdit)
            handleDecToHex()
            decEdit.setSelection(position)
            return
        }
        if (bindEditText == null)
            return
        var position = bindEditText!!.selectionStart - 1
        if(position < 0)
            position = 0
        removeEditInfo(bindEditText!!)
        bindEditText!!.setSelection(position)
    }

    /**
     * Replaces the whole text, so the caller has to restore the cursor afterwards.
     */
    private fun appendText(editText: EditText, content: String){
        editText.setText(textWithKey(editText, content))
    }

    // The field's text with the key inserted at the cursor
    private fun textWithKey(editText: EditText, key: CharSequence): String {
        val stringBuilder = StringBuilder(editText.text)
        stringBuilder.insert(editText.selectionStart, key)
        return stringBuilder.toString()
    }

    private fun removeEditInfo(editText: EditText){
        // With the cursor at 0 there is no character before it, and the text is left unchanged.
        val startpos = editText.selectionStart-1
        val editable = editText.text
        if(startpos >= 0)
            editText.setText(editable.delete(startpos, startpos+1))
    }

    /**
     * Copies the hex value into the decimal field, so "FF" gives 255. An empty hex field clears
     * both fields.
     */
    private fun handleHexToDec(){
        val string = hexEdit.text?.toString()
        if(string.isNullOrEmpty()){
            hexEdit.setText("")
            decEdit.setText("")
            return
        }
        val number = string.toLongOrNull(16)
        hexEdit.setText(string)
        decEdit.setText(number.toString())
    }

    /**
     * Does the reverse of handleHexToDec, so "255" gives "FF" in upper case. toLong has no
     * fallback, and onClick only inserts keys that leave the text a valid Long.
     */
    private fun handleDecToHex(){
        val string = decEdit.text?.toString()
        if(string.isNullOrEmpty()){
            hexEdit.setText("")
            decEdit.setText("")
            return
        }
        val number = string.toLong()
        val hex = number.toString(16)
        hexEdit.setText(hex.uppercase())
        decEdit.setText(string)
    }

    /**
     * Sets the content's bottom padding to 0, whatever it was before, then closes the popup.
     */
    override fun dismiss() {
        val contentView = activity.window.decorView.findViewById<View>(android.R.id.content)
        val paddingLeft = contentView.paddingLeft
        val paddingTop = contentView.paddingTop
        val paddingRight = contentView.paddingRight
        contentView.setPadding(paddingLeft, paddingTop, paddingRight, 0)
        super.dismiss()
    }


    private fun initClick(){
        contentView.findViewById<ViewGroup>(R.id.debug_root)?.let {
            setClickListener(it)
        }
    }

    private fun clearKeyBoardFocus(){
        hexEdit.clearFocus()
        decEdit.clearFocus()
    }

    /**
     * Walks the layout recursively and sets the listener on every view that is not a group. Groups
     * themselves get no listener, so a tap on empty space inside a container does nothing.
     */
    private fun setClickListener(viewGroup: ViewGroup){
        viewGroup.children.forEach {v->
            if(v is ViewGroup)
                setClickListener(v)
            else
                v.setOnClickListener(this@CETDebugDialog)
        }
    }

    fun bindEditText(editText: EditText){
        bindEditText = editText
        editText.showSoftInputOnFocus = false
        editText.inputType = InputType.TYPE_CLASS_TEXT
        // On each press, the bound field takes focus, the popup opens, and the converter fields
        // lose focus so that keys go to the bound field. Returning false lets the EditText still
        // handle the touch, for example to place its cursor.
        editText.setOnTouchListener{_,e->
            if(e != null && e.action == MotionEvent.ACTION_DOWN){
                editText.requestFocus()
                show()
                clearKeyBoardFocus()
            }
            return@setOnTouchListener false
        }
    }

    fun switchModel(){
        // The xor with 1 flips between 0 and 1.
        type = type xor 1
        when(type){
            DEBUG_KEY_BOARD ->{
                bindEditText?.showSoftInputOnFocus = false
                // Only when the bound field has focus, the system keyboard is hidden and the popup
                // is shown after a 500 ms delay.
                if(bindEditText?.hasFocus() == true){
                    hideLocalKeyBoard()
                    Handler(Looper.getMainLooper()).postDelayed({
                        show()
                    }, 500L)
                }
            }
            LOCAL_KEY_BOARD ->{
                bindEditText?.showSoftInputOnFocus = true
                // The system keyboard is raised only if the popup was open at the time of the
                // switch.
                if(isShowing){
                    dismiss()
                    showLocalKeyBoard()
                }
            }
        }
    }

    private fun showLocalKeyBoard(){
        bindEditText?.requestFocus()
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(bindEditText, 0)
    }

    private fun hideLocalKeyBoard(){
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(bindEditText?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }


    companion object{
        const val DEBUG_KEY_BOARD = 0
        const val LOCAL_KEY_BOARD = 1
    }
}
