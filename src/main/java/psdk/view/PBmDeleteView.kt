/*
 * Provides the edit-mode bottom bar, with a delete button and a select-all button inflated into
 * this LinearLayout. updateNum sets the delete label and colour and the select-all label. It also
 * writes a "0"/"1" tag onto both buttons, recording whether every item is selected. onClick reads
 * those tags to choose which listener callback fires. Tapping select-all flips its own tag and
 * text immediately, while the delete button's tag changes only on the next updateNum.
 */
package psdk.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import com.iqiyi.psdk.base.utils.PBUtils
import org.velreren.android.video.ui.account.R
import org.velreren.basecore.utils.ExceptionUtils

/*******************************
 * 编辑模式下底部的view
 */
class PBmDeleteView : LinearLayout, View.OnClickListener {
    /**
     * Stays null if inflation failed, and then updateNum and initListener do nothing.
     */
    private var mDeleteBtn: Button? = null
    private var mSelectBtn: Button? = null
    private var mOnDelClickListener: OnDelClickListener? = null
    /**
     * When non-empty, replaces the default delete label in every branch of updateNum.
     */
    private var mDeleteText: String? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)  {
        // initView must run first, because initListener only attaches listeners to buttons it has
        // found.
        initView(context)
        initListener()
    }

    constructor(context: Context) : super(context) {
        initView(context)
        initListener()
    }

    private fun initView(context: Context) {
        // Inflating with this as root attaches the layout and returns this, so the lookups search
        // the bar itself.
        val ll_layout = inflateView(context, R.layout.psdk_bottom_del_menu_layout, this)
        if (ll_layout != null) {
            mDeleteBtn = ll_layout.findViewById<View>(R.id.psdk_menu_item_delete) as Button
            mSelectBtn = ll_layout.findViewById<View>(R.id.psdk_menu_item_select_all) as Button

            // Both tags start at "0": nothing is fully selected, so delete means delete and select
            // means select all.
            mSelectBtn?.setTag("0")
            mDeleteBtn?.setTag("0")
        }
    }

    /**
     * A RuntimeException during inflation is logged and turned into a null result.
     */
    fun inflateView(context: Context?, resource: Int, root: ViewGroup?): View? {
        var view: View? = null
        try {
            view = inflate(context, resource, root)
        } catch (e: RuntimeException) {
            ExceptionUtils.printStackTrace(e)
        }
        return view
    }

    fun updateNum(selectNum: Int, totalNum: Int, showNum: Boolean) {
        var string: String?
        if (mDeleteBtn != null && mSelectBtn != null) {
            // With a selection, the label may include the count, and the colour becomes
            // base_red1_CLR. For example, selectNum 3 with showNum true formats
            // psdk_bottom_delete_text_with_num with the label and "3".
            if (selectNum > 0) {
               if (showNum) {
                   string = if (!PBUtils.isEmpty(mDeleteText)) {
                       String.format(context.getString(R.string.psdk_bottom_delete_text_with_num),
                               mDeleteText, "" + selectNum);
                   } else {
                       String.format(context.getString(R.string.psdk_bottom_delete_text_with_num),
                               context.resources.getString(R.string.psdk_bottom_delete), "" + selectNum);
                   }
                } else {
                   string = if (!PBUtils.isEmpty(mDeleteText)) {
                       mDeleteText;
                   } else {
                       context.resources.getString(R.string.psdk_bottom_delete);
                   }
                }
                mDeleteBtn?.setTextColor(context.resources.getColor(R.color.base_red1_CLR))
            } else {
                // With nothing selected, the plain label and base_level3_CLR are used whatever
                // showNum is.
                string = if (!PBUtils.isEmpty(mDeleteText)) {
                    mDeleteText;
                } else {
                    context.resources.getString(R.string.psdk_bottom_delete);
                }
                mDeleteBtn?.setTextColor(context.resources.getColor(R.color.base_level3_CLR));
            }

            mDeleteBtn?.setText(string);
            // The all-selected state needs at least one item: 5 of 5 sets the tags to "1", while 0
            // of 0 keeps them at "0".
            if (selectNum == totalNum && selectNum > 0) {
                mSelectBtn?.setText(R.string.psdk_bottom_unselect_all_text);
                mSelectBtn?.setTag("1");
                mDeleteBtn?.setTag("1");
            } else {
                mSelectBtn?.setText(R.string.psdk_bottom_select_all_text);
                mSelectBtn?.setTag("0");
                mDeleteBtn?.setTag("0");
            }

        }
    }

    /**
     * Passing null disables both buttons' callbacks, because onClick checks for a listener first.
     */
    fun setOnDelClickListener(onDelClickListener: OnDelClickListener?) {
        mOnDelClickListener = onDelClickListener
    }

    private fun initListener() {
        if (mDeleteBtn != null && mSelectBtn != null) {
            mDeleteBtn?.setOnClickListener(this);
            mSelectBtn?.setOnClickListener(this);
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.psdk_menu_item_delete -> {
                if (mOnDelClickListener != null) {
                    // Tag "1" means everything is selected, which triggers onClearClick; otherwise
                    // onDeleteClick fires.
                    if ("1" == v.tag) {
                        mOnDelClickListener?.onClearClick();
                    } else if ("0" == v.tag) {
                        mOnDelClickListener?.onDeleteClick();
                    }
                }
            }
            R.id.psdk_menu_item_select_all -> {
                if (mOnDelClickListener != null) {
                    // Toggles the select-all tag and text locally before notifying, without
                    // touching the delete button's tag.
                    if ("1" == v.tag) {
                        v.tag = "0";
                        mSelectBtn?.setText(R.string.psdk_bottom_select_all_text);
                        mOnDelClickListener?.onCancelSelectAllClick();
                    } else if ("0" == v.tag) {
                        v.tag = "1";
                        mSelectBtn?.setText(R.string.psdk_bottom_unselect_all_text);
                        mOnDelClickListener?.onSelectAllClick();
                    }
                }
            }
        }
    }

    /**
     * Receives the bar's actions: delete, clear when all are selected, select all, and cancel
     * select all.
     */
    interface OnDelClickListener {
        fun onDeleteClick()
        fun onSelectAllClick()
        fun onCancelSelectAllClick()
        fun onClearClick()
    }
}
