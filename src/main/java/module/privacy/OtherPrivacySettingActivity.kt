/*
 * Shows an on/off switch for a single boolean setting and reports its state back to the calling
 * screen. The starting state comes from the STORE_KEY extra. Each tap flips switchOn, redraws the
 * icon, and sets the activity result to an intent carrying the new value under the same STORE_KEY.
 * The caller must read the result with that key.
 */
package module.privacy

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import common.base.activity.BaseActivity
import common.utils.tool.StringUtil
import common.utils.tool.Utils

import tv.landerel.androidphone.R

/*
隐私设置-其他功能设置
 */
class OtherPrivacySettingActivity :BaseActivity() ,View.OnClickListener {

    companion object {
        const val STORE_KEY = "com.tvguor.enableSuggestion.storekey"
        const val EnableSuggestionIntentCode = 0
    }

    private var switchOn: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_other_privacy_setting)

        findViewById<TextView>(R.id.tvTitle).text = StringUtil.getString(R.string.other_function_setting)

        // The listener is attached before switchOn is read from the intent. This is harmless
        // because a tap can only arrive after onCreate returns.
        findViewById<ImageView>(R.id.imgview).setOnClickListener {
            switchOn = !switchOn
            updateSwitchBtn()
            val intentBack = Intent().also { intent ->
                intent.putExtra(STORE_KEY, switchOn)
            }
            // The result is replaced on every tap, so the caller receives the value from the last
            // tap. Two taps starting from true leave true.
            setResult(EnableSuggestionIntentCode, intentBack)
        }

        // Defaults to true, so a caller that passes no extra sees the switch start on. The first
        // tap then reports false.
        switchOn = intent.getBooleanExtra(STORE_KEY,true)
        updateSwitchBtn()

        findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)

    }

    private fun updateSwitchBtn() {
        if (switchOn) {
            findViewById<ImageView>(R.id.imgview).setImageDrawable(Utils.getDrawable(R.drawable.ic_switch_on))
        } else {
            findViewById<ImageView>(R.id.imgview).setImageDrawable(Utils.getDrawable(R.drawable.ic_switch_off))
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the switch listener as the activity is destroyed.
        findViewById<ImageView>(R.id.imgview).setOnClickListener(null)
    }
}
