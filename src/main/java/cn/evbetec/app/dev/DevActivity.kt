/*
 * Lets the user turn a developer mode on or off and choose a home URL, with a list of past URLs.
 * State is read from DevViewModel through LiveData observers, and changes are broadcast as
 * DevUpdateInfoEvent on the default EventBus, tagged MODE or HOME_URL. initView wires the
 * listeners and creates historyAdapter. initData reads the state, attaches the observers and
 * triggers loading, so it needs initView to have run first, since the historyList observer uses
 * the lateinit adapter.
 */
package cn.evbetec.app.dev

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.evbetec.app.R
import cn.evbetec.app.core.AppActivity
import cn.evbetec.app.event.DevType
import cn.evbetec.app.event.DevUpdateInfoEvent

import com.hjq.widget.view.SwitchButton

import org.greenrobot.eventbus.EventBus

class DevActivity : AppActivity(), SwitchButton.OnCheckedChangeListener {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, DevActivity::class.java))
        }
    }

    /**
     * Each view is looked up once, on first access, and the !! fails at that point if the layout
     * lacks the id.
     */
    private val devSwitchView by lazy { findViewById<SwitchButton>(R.id.sb_dev_switch)!! }
    private val homeUrlEditText by lazy { findViewById<EditText>(R.id.et_home_url)!! }
    private val saveUrlButton by lazy { findViewById<Button>(R.id.btn_save_url)!! }
    private val historyRecyclerView by lazy { findViewById<RecyclerView>(R.id.rv_history)!! }
    
    private val viewModel: DevViewModel by viewModels()
    private lateinit var historyAdapter: HistoryAdapter

    override fun getLayoutId(): Int = R.layout.activity_dev

    override fun initView() {
        devSwitchView.setOnCheckedChangeListener(this)
        saveUrlButton.setOnClickListener(this)
        setupRecyclerView()
    }

    /**
     * Enabling or disabling the mode also unlocks or locks the URL editor and save button, so they
     * always follow the mode.
     */
    private fun handleDevModeChange(isEnabled: Boolean) {
        homeUrlEditText.isEnabled = isEnabled
        saveUrlButton.isEnabled = isEnabled
        EventBus.getDefault().post(DevUpdateInfoEvent(DevType.MODE, isEnabled))
        
        // 如果开启，同步一次当前的 URL
        if (isEnabled) {
            // A null stored URL is broadcast as an empty string rather than skipped.
            val currentUrl = viewModel.currentHomeUrl() ?: ""
            EventBus.getDefault().post(DevUpdateInfoEvent(DevType.HOME_URL, currentUrl))
        }
    }

    private fun setupRecyclerView() {
        // The first lambda handles tapping an entry and the second handles its delete action.
        historyAdapter = HistoryAdapter({ url ->
            // 点击项：更新输入框并发送主页地址更新事件
            homeUrlEditText.setText(url)
            homeUrlEditText.setSelection(url.length)
            toast("已更新: $url")
            EventBus.getDefault().post(DevUpdateInfoEvent(DevType.HOME_URL, url))
        }, { url ->
            // 点击删除：删除该历史记录
            viewModel.deleteHistory(url)
            toast("已删除: $url")
        })
        historyRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@DevActivity)
            adapter = historyAdapter
        }
    }

    override fun initData() {
        // Init Dev Mode Status
        val isEnabled = viewModel.isDevModeEnabled()
        // The UI is set from the stored value right away, before the observers are attached below.
        handleDevModeChange(isEnabled)
        devSwitchView.isChecked = isEnabled
        
        // Setup Observers
        viewModel.devModeEnabled.observe(this) { enabled ->
            handleDevModeChange(enabled)
        }

        viewModel.homeUrl.observe(this) { url ->
            homeUrlEditText.setText(url)
        }

        viewModel.historyList.observe(this) { list ->
            historyAdapter.setItems(list)
        }

        // Trigger loading
        viewModel.loadHomeUrl()
        viewModel.loadHistory()
    }

    override fun onCheckedChanged(button: SwitchButton, checked: Boolean) {
        // Only the developer switch is acted on; other switch ids are ignored.
        if (button.id == R.id.sb_dev_switch) {
            viewModel.setDevModeEnabled(checked)
            toast("开发者模式已${if (checked) "开启" else "关闭"}")
        }
    }

    override fun onClick(view: View) {
        if (view == devSwitchView) {
            devSwitchView.isChecked = !devSwitchView.isChecked
        } else if (view == saveUrlButton) {
            val url = homeUrlEditText.text.toString().trim()
            if (url.isNotEmpty()) {
                if (!url.startsWith("http")) {
                    toast("请输入有效的 http 地址")
                    return
                }
                // The URL is saved, recorded in history and broadcast, in that order, only after
                // it passes both checks.
                viewModel.saveHomeUrl(url)
                viewModel.addHistory(url)
                EventBus.getDefault().post(DevUpdateInfoEvent(DevType.HOME_URL, url))
                toast("主页地址已保存")
            } else {
                toast("请输入主页地址")
            }
        }
    }
}
