// Stand-in for the Umeng statistics SDK's page-tracking agent (com.umeng.analytics.MobclickAgent):
// keeps the page collection mode it was set to.
package com.umeng.analytics

object MobclickAgent {
    enum class PageMode { AUTO }

    var pageMode: PageMode? = null
        private set

    @JvmStatic
    fun setPageCollectionMode(mode: PageMode) {
        pageMode = mode
    }
}
