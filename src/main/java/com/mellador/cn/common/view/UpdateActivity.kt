/*
 * Shows an app update prompt whose title and HTML body come from AdConfigManager.bmsConfig, and
 * wires three views to the companion's static handlers. The update handler opens verUpUrl with an
 * intent when some installed activity can resolve it. Otherwise it copies the URL to the clipboard
 * and shows a long toast, and any exception along that path shows a short toast instead. The later
 * and close handlers both store a true flag in MmkvStore under a key built from the formatted
 * network time, then finish the activity.
 */
package com.mellador.cn.common.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.mellador.cn.ad.AdConfigManager
import com.mellador.cn.ad.DateFormatHelper
import com.mellador.cn.ad.MmkvStore
import com.mellador.cn.ad.NetworkTimeUtils
import com.mellador.cn.ad.R
import com.mellador.cn.ad.StringDecoder
import java.util.Date

class UpdateActivity : BaseActivity() {

    companion object{

        const val DEFAULT_FLAG = 0

        /**
         * 打开下载链接
         */
        @JvmStatic
        fun openUpdateLink( activity: UpdateActivity,view: View){
            // If bmsConfig or verUpUrl is null, the click does nothing and the screen stays open.
            AdConfigManager.bmsConfig?.apply {
                verUpUrl?.let {url->
                    val context = activity.baseContext
                    val uri = Uri.parse(url)
                    //用可处理该链接的应用打开
                    val intent = Intent(StringDecoder.decode("", ""), uri)
                    intent.addCategory(StringDecoder.decode("", ""))
                    // The intent is started from the base context rather than the activity, and
                    // Android requires NEW_TASK when starting an activity from a non-activity
                    // context; CLEAR_TASK is added alongside it.
                    intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                            or Intent.FLAG_ACTIVITY_CLEAR_TASK)

                    try {
                        // resolveActivity returns null when no installed app can handle the
                        // intent; in that case the URL goes to the clipboard so the user can still
                        // paste it elsewhere.
                        if (intent.resolveActivity(context.packageManager) != null) {
                            context.startActivity(intent)
                        }else{
                            val clipboard = context.getSystemService(StringDecoder.decode("", "")) as ClipboardManager
                            val clip = ClipData.newPlainText( StringDecoder.decode("", ""), url)
                            clipboard.setPrimaryClip(clip)
                            val msg = StringDecoder.decode("", "")
                            Toast.makeText( context, msg, Toast.LENGTH_LONG).show()
                        }

                    }catch (e:Exception){
                        // An exception from starting the activity or from the clipboard path is
                        // caught here, so the click shows a toast instead of crashing.
                        val msg = StringDecoder.decode("", "")
                        Toast.makeText( context, msg, Toast.LENGTH_SHORT).show()
                    }

                }
            }
        }
        @JvmStatic
        fun onLaterClick(activity: UpdateActivity,view: View){
            // The key suffix is the network time formatted with the decoded pattern, so clicks
            // whose times format to the same string write the same key.
            val currentTime = Date(NetworkTimeUtils.getCurrentTime())
            val json_sdf = StringDecoder.decode("", "")
            val currentTimeStr  = DateFormatHelper.format(currentTime, json_sdf)
            MmkvStore.putBoolean("KV_IS_TODAY_CHECK_$currentTimeStr", true)
            activity.finish()
        }

        /**
         * Runs exactly the same steps as onLaterClick, so closing and postponing leave identical
         * state.
         */
        @JvmStatic
        fun onCloseClick(activity: UpdateActivity,view: View){
            val currentTime = Date(NetworkTimeUtils.getCurrentTime())
            val json_sdf = StringDecoder.decode("", "")
            val currentTimeStr  = DateFormatHelper.format(currentTime, json_sdf)
            MmkvStore.putBoolean("KV_IS_TODAY_CHECK_$currentTimeStr", true)
            activity.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update)
        findViewById<TextView>(R.id.tv_Title).text = AdConfigManager.bmsConfig?.verUpTitle
        // The content is placed into the body without escaping and with a null base URL; a null
        // bmsConfig or verUpContent makes the Kotlin template render the text "null".
        findViewById<WebView>(R.id.web_view).loadDataWithBaseURL( null,"<html><body>${AdConfigManager.bmsConfig?.verUpContent}</body></html>",
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), null)
        // Each listener hands this activity and the clicked view to the matching companion
        // function.
        findViewById<TextView>(R.id.tv_update).setOnClickListener { openUpdateLink(this,it) }
        findViewById<TextView>(R.id.tv_later).setOnClickListener { onLaterClick(this,it) }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { onCloseClick(this,it) }

    }
}
