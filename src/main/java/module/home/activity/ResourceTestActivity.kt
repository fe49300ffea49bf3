/*
 * Shows a RecommendFragment under a back button and a fixed title, and passes the launching
 * intent's "channel" extra to that fragment as its "channelTest" argument.
 */
package module.home.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import common.base.activity.BaseFragmentActivity

import kotterknife.bindView

import module.home.fragment.RecommendFragment

import tv.landerel.androidphone.R

/**
 * 资源位测试界面
 */
class ResourceTestActivity : BaseFragmentActivity() {
    val ivBack: ImageView by bindView(R.id.ivBack)
    val tvTitle: TextView by bindView(R.id.tvTitle)
    val flContainer: LinearLayout by bindView(R.id.flContainer)

    /**
     * Stays empty when the intent has no "channel" extra, so the fragment then gets an empty
     * string, never null.
     */
    var channel: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_resource_test)
        initView()
    }

    fun initView() {
        tvTitle.text = "资源位组测试"

        val intent = intent
        if (intent.getStringExtra("channel") != null) {
            channel = intent.getStringExtra("channel") ?: ""
        }

        ivBack.setOnClickListener {
            finishPage()
        }

        val bundle = Bundle()
        val recommendFragment = RecommendFragment()
        bundle.putString("channelTest", channel)
        recommendFragment.arguments = bundle
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        // replace removes any fragment already in flContainer, so calling initView again does not
        // stack fragments.
        transaction.replace(R.id.flContainer, recommendFragment)
        // Commits even if the activity's state was already saved, though the change may then be
        // lost when that state is restored.
        transaction.commitAllowingStateLoss()
    }

}
