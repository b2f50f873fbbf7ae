/*
 * Holders for the views of a self-rendered feed ad layout: the base keeps the views every layout
 * shares, and each subclass adds the image views or video container its own layout needs.
 */
package com.mellador.cn.ad

import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

/**
 * 自渲染信息流广告布局中的控件，由FeedAdViewFactory填充
 */
open class AdViewHolder {
    var titleView: TextView? = null
    var descView: TextView? = null
    var sourceView: TextView? = null
    /**
     * This is lateinit, so it must be set before it is read, or Kotlin throws.
     */
    lateinit var iconView: ImageView
    var dislikeView: ImageView? = null
    var creativeButton: Button? = null
    var adLogoLayout: RelativeLayout? = null
    var appInfoLayout: LinearLayout? = null
}

class SmallPicViewHolder : AdViewHolder() {
    lateinit var imageView: ImageView
}

class LargePicViewHolder : AdViewHolder() {
    lateinit var imageView: ImageView
}

class VerticalPicViewHolder : AdViewHolder() {
    lateinit var imageView: ImageView
}

/**
 * The group layout holds three images, each of which must be set before use.
 */
class GroupPicViewHolder : AdViewHolder() {
    lateinit var imageView: ImageView
    lateinit var image2View: ImageView
    lateinit var image3View: ImageView
}

/**
 * The video layout keeps a container for the video view instead of an image.
 */
class LargeVideoViewHolder : AdViewHolder() {
    var videoContainer: FrameLayout? = null
}
