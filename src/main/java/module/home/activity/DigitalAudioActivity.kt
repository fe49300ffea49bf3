/*
 * Shows the digital audio setting for the device passed in the intent as "currentDevice", bound
 * through a SetDetailMoreViewModel. Each onResume asks the device for its audio pass-through state
 * under tag 303. onMsgResult turns a successful 303 reply into the view model's isAudioChecked
 * value. A successful 302 reply sends a fresh query, so the switch shown follows the device.
 */
package module.home.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.google.gson.Gson
import common.base.activity.BaseActivity
import common.utils.tool.Utils
import kotterknife.bindView
import module.qimo.aidl.Device
import module.qimo.model.CmdMapWrap
import module.qimo.model.QimoInfo
import module.setting.viewmodel.SetDetailMoreViewModel
import tv.landerel.androidphone.R
import tv.landerel.androidphone.databinding.ActivityDigitalAudioBinding

class DigitalAudioActivity : BaseActivity() {
    val ivBack by bindView<ImageView>(R.id.iv_back)
    val tvTitle by bindView<TextView>(R.id.tv_title)
    lateinit var binding: ActivityDigitalAudioBinding
    var currentDevice: Device? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // May be null, in which case the query goes out with a null uuid.
        currentDevice = intent?.getParcelableExtra("currentDevice")
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_digital_audio, null, false)
        // The view model is set before the root becomes the content view, so the first layout
        // already has its bindings.
        binding.vm = SetDetailMoreViewModel(currentDevice)
        setContentView(binding.root)
        initView()

    }

    fun initView() {
        tvTitle.text = getString(R.string.odigital_audio)
        ivBack.setOnClickListener { finishPage() }
    }

    override fun onResume() {
        super.onResume()
        // Asked once the page takes the box's answers (BaseActivity.onResume), or the answer is lost.
        updateAudioPassThrough()
    }

    private fun updateAudioPassThrough() {
        CmdMapWrap.getAudioPassThrough(currentDevice?.uuid, 303)
    }

    override fun onMsgResult(device: Device, msg: String, isSucceed: Boolean, tag: Int) {
        super.onMsgResult(device, msg, isSucceed, tag)
        // Only replies judged successful by Utils.isOperateSuccess are acted on; failed replies go
        // no further than the base class.
        if (tag == 302 && Utils.isOperateSuccess(msg)) {
            updateAudioPassThrough()
        } else if (tag == 303 && Utils.isOperateSuccess(msg)) {
            val getQimoAudioPassThroughInfo = Gson().fromJson(msg, QimoInfo::class.java)
            // If the parsed reply or its value is null, the method returns and the switch keeps
            // its previous state.
            getQimoAudioPassThroughInfo?.value ?: return
            val mode = getQimoAudioPassThroughInfo.value.mode
            binding.vm?.isAudioChecked?.set(getQimoAudioPassThroughInfo.value.mode)
        }
    }


}
