/*
 * Fills itself from layout_agreement_view on construction and adds no behaviour of its own.
 */
package cn.evbetec.app.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import cn.evbetec.app.R

/**
 * 登录页的协议勾选区域：勾选框 + 协议文字
 */
class AgreementView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        // attachToRoot true adds the inflated views into this LinearLayout instead of returning
        // them detached.
        LayoutInflater.from(context).inflate(R.layout.layout_agreement_view, this, true)
    }
}
