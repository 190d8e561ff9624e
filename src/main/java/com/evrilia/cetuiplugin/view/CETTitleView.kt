/*
 * Builds a single-row form field from a layout holding a left label, right text, input box, unit
 * text and right image. The attribute-taking constructors inflate the layout and bind the five
 * child views. They then fill texts, icon, hint and single-line mode from XML attributes. Finally,
 * titleType hides the children that style does not use. Binding must come before initView and
 * initType, because both write to the lateinit view fields.
 */
package com.evrilia.cetuiplugin.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.evrilia.cetuiplugin.R

class CETTitleView :
    RelativeLayout {
    /**
     * Read from the titleType attribute (default 0, the common style) and used only during init.
     */
    private var titleType: Int = COMMON_TITLE
    private lateinit var leftText: TextView
    private lateinit var rightText: TextView
    private lateinit var editText: EditText
    private lateinit var companyText: TextView
    private lateinit var rightImg: ImageView

    /**
     * This constructor skips init, so the lateinit views stay unbound and no layout is inflated.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, unit: Int) : super(context, attrs, unit) {
        init(attrs)
    }

    /**
     * Order matters: inflate, then bind views, then read attributes, then fill and style the
     * views. The attributes are recycled only after every value has been read.
     */
    fun init(attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.title_view_layout, this, true)
        prepareView()
        val obtainStyledAttributes = context.obtainStyledAttributes(
            attrs,
            com.evrilia.cetuiplugin.R.styleable.CETTitleView
        )
        titleType =
            obtainStyledAttributes.getInt(com.evrilia.cetuiplugin.R.styleable.CETTitleView_titleType, 0)

        val leftText =
            obtainStyledAttributes.getString(com.evrilia.cetuiplugin.R.styleable.CETTitleView_title_text)
        val rightText =
            obtainStyledAttributes.getString(com.evrilia.cetuiplugin.R.styleable.CETTitleView_title_content)
        val companyText =
            obtainStyledAttributes.getString(com.evrilia.cetuiplugin.R.styleable.CETTitleView_company_text)
        // When the attribute is absent, the bundled enter icon is used for the right image.
        val enterIcon = obtainStyledAttributes.getResourceId(
            com.evrilia.cetuiplugin.R.styleable.CETTitleView_enter_icon,
            com.evrilia.cetuiplugin.R.drawable.ic_enter_icon
        )
        val hintText =
            obtainStyledAttributes.getString(com.evrilia.cetuiplugin.R.styleable.CETTitleView_hint_text)
        val singleLine = obtainStyledAttributes.getBoolean(com.evrilia.cetuiplugin.R.styleable.CETTitleView_single_line, false)
        initView(leftText, rightText, companyText, enterIcon, hintText, singleLine)
        initType(titleType)
        obtainStyledAttributes.recycle()
    }

    private fun initView(
        title: String?,
        content: String?,
        company: String?,
        icon: Int,
        hint: String?,
        singleLine: Boolean
    ) {
        this.leftText.text = title
        this.rightText.text = content
        this.companyText.text = company
        this.rightImg.setImageResource(icon)
        this.editText.hint = hint
        // false leaves the layout's own line settings untouched. true keeps the right text on one
        // line, truncated at the end, and makes the input single-line.
        if (singleLine) {
            rightText.isSingleLine = true
            rightText.ellipsize = TextUtils.TruncateAt.END
            editText.isSingleLine = true
        }
    }

    /**
     * initType only hides views and sets gravity, and nothing shows views again afterwards. An
     * unknown type matches no branch, so every child stays visible.
     */
    private fun initType(type: Int) {
        when (type) {
            COMMON_TITLE -> {  //普通title
                editText.visibility = View.GONE
                companyText.visibility = View.GONE
                rightImg.visibility = View.GONE
            }
            // The right image stays visible here as the navigation arrow, and the right text is
            // aligned to the end beside it.
            TITLE_NAVIGATION -> {  //title+箭头
                editText.visibility = View.GONE
                companyText.visibility = View.GONE
                rightText.gravity = Gravity.END
            }
            TITLE_INPUT -> {  //输入框
                rightText.visibility = View.GONE
                companyText.visibility = View.GONE
                rightImg.visibility = View.GONE
                editText.gravity = Gravity.START
            }
            // The unit text stays visible beside the input, so the input is aligned to the end
            // next to it.
            TITLE_INPUT_COMPANY -> {  //输入框+单位
                rightText.visibility = View.GONE
                rightImg.visibility = View.GONE
                editText.gravity = Gravity.END
            }
        }
    }

    private fun prepareView() {
        leftText = findViewById(R.id.left_text)
        rightText = findViewById(R.id.right_text)
        editText = findViewById(R.id.edit_text)
        companyText = findViewById(R.id.company)
        rightImg = findViewById(R.id.right_image)
    }

    /**
     * Values accepted by the titleType attribute and matched in initType.
     */
    companion object {
        const val COMMON_TITLE = 0  //普通样式
        const val TITLE_NAVIGATION = 1  //右边导航栏
        const val TITLE_INPUT = 2  //输入框
        const val TITLE_INPUT_COMPANY = 3  //输入框+单位
    }
}
