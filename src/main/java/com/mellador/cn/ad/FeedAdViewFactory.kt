/*
 * Builds feed ad views from a TTFeedAd by inflating a layout chosen by the ad's image mode,
 * gathering its widgets into a matching holder and binding ad data to them. createFeedAdView
 * dispatches on the mode, and the two video modes go through createLargeVideoView, which also
 * moves the ad's own media view into a container. Every built view ends in bindAdViews, which sets
 * up dislike, click registration, text, icon, logo and the creative button. Each holder is kept as
 * the view's tag, and Glide loads images after binding. The object also keeps one ReloadAction set
 * through setAdListener.
 */
package com.mellador.cn.ad

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.TTFeedAd

object FeedAdViewFactory {

    @JvmField
    var adListener:ReloadAction?=null
    /**
     * 创建不同类型的信息流广告View
     * @param ad 广告对象
     * @param activity 上下文
     * @param listener 广告交互监听器,可以为空
     *
     */

    fun createFeedAdView(ad: TTFeedAd, activity: Activity, listener: FeedInteractionListener?): View? {
        // Stays null for any image mode not matched below, so the caller gets null after the
        // toast.
        var adView: View? = null
        // Each picture branch keeps the same order: inflate, fill a holder, tag the view, bind,
        // then load images; a missing view id makes its non-null cast throw.
        when (ad.imageMode) {
            // 小图
            2 -> {
                // A null parent with attachToRoot false returns the layout root unattached, ready
                // for the caller to place.
                adView = LayoutInflater.from(activity)
                    .inflate(R.layout.mediation_listitem_ad_small_pic, null, false)
                val smallHolder = SmallPicViewHolder()
                smallHolder.titleView = adView.findViewById<View>(R.id.tv_listitem_ad_title) as TextView
                smallHolder.sourceView = adView.findViewById<View>(R.id.tv_listitem_ad_source) as TextView
                smallHolder.descView = adView.findViewById<View>(R.id.tv_listitem_ad_desc) as TextView
                smallHolder.imageView =
                    adView.findViewById<View>(R.id.iv_listitem_image) as ImageView
                smallHolder.iconView =
                    adView.findViewById<View>(R.id.iv_listitem_icon) as ImageView
                smallHolder.dislikeView =
                    adView.findViewById<View>(R.id.iv_listitem_dislike) as ImageView
                smallHolder.creativeButton =
                    adView.findViewById<View>(R.id.btn_listitem_creative) as Button
                smallHolder.adLogoLayout =
                    adView.findViewById<View>(R.id.tt_ad_logo) as RelativeLayout
                smallHolder.appInfoLayout =
                    adView.findViewById<View>(R.id.app_info) as LinearLayout

                adView.findViewById<TextView>(R.id.app_name)
                adView.findViewById<TextView>(R.id.author_name)
                adView.findViewById<TextView>(R.id.package_size)
                adView.findViewById<TextView>(R.id.permissions_url)
                adView.findViewById<TextView>(R.id.permissions_content)
                adView.findViewById<TextView>(R.id.privacy_agreement)
                adView.findViewById<TextView>(R.id.version_name)

                // Keeping the holder on the tag lets it be read back from the view later.
                adView.tag = smallHolder

                // Binding runs before the image load, so text, clicks and logo are set even when
                // the ad carries no images.
                bindAdViews(adView, smallHolder, ad, activity, listener)
                // Only the first image is used; with a null or empty list the image view keeps
                // whatever the layout gives it.
                if (ad.imageList != null && !ad.imageList.isEmpty()) {
                    val image = ad.imageList[0]
                    Glide.with(activity).load(image.imageUrl).into(smallHolder.imageView)
                }
            }

            // 大图
            3 -> {
                adView = LayoutInflater.from(activity)
                    .inflate(R.layout.mediation_listitem_ad_large_pic, null, false)
                val largeHolder = LargePicViewHolder()
                largeHolder.titleView = adView.findViewById<View>(R.id.tv_listitem_ad_title) as TextView
                largeHolder.descView = adView.findViewById<View>(R.id.tv_listitem_ad_desc) as TextView
                largeHolder.sourceView = adView.findViewById<View>(R.id.tv_listitem_ad_source) as TextView
                largeHolder.imageView =
                    adView.findViewById<View>(R.id.iv_listitem_image) as ImageView
                largeHolder.iconView =
                    adView.findViewById<View>(R.id.iv_listitem_icon) as ImageView
                largeHolder.dislikeView =
                    adView.findViewById<View>(R.id.iv_listitem_dislike) as ImageView
                largeHolder.creativeButton =
                    adView.findViewById<View>(R.id.btn_listitem_creative) as Button

                largeHolder.adLogoLayout =
                    adView.findViewById<View>(R.id.tt_ad_logo) as RelativeLayout
                largeHolder.appInfoLayout =
                    adView.findViewById<View>(R.id.app_info) as LinearLayout

                adView.findViewById<TextView>(R.id.app_name)
                adView.findViewById<TextView>(R.id.author_name)
                adView.findViewById<TextView>(R.id.package_size)
                adView.findViewById<TextView>(R.id.permissions_url)
                adView.findViewById<TextView>(R.id.permissions_content)
                adView.findViewById<TextView>(R.id.privacy_agreement)
                adView.findViewById<TextView>(R.id.version_name)

                adView.tag = largeHolder

                // 绑定视图、初始化控件并展示内容
                bindAdViews(adView, largeHolder, ad, activity, listener)
                if (ad.imageList != null && !ad.imageList.isEmpty()) {
                    val image = ad.imageList[0]
                    // Glide.with(activity) ties the request to the activity's lifecycle and fills
                    // the view asynchronously.
                    Glide.with(activity).load(image.imageUrl).into(largeHolder.imageView)
                }
            }

            // 组图
            4 -> {
                adView = LayoutInflater.from(activity)
                    .inflate(R.layout.mediation_listitem_ad_group_pic, null, false)
                val groupHolder = GroupPicViewHolder()
                groupHolder.titleView = adView.findViewById<View>(R.id.tv_listitem_ad_title) as TextView
                groupHolder.sourceView = adView.findViewById<View>(R.id.tv_listitem_ad_source) as TextView
                groupHolder.descView = adView.findViewById<View>(R.id.tv_listitem_ad_desc) as TextView
                groupHolder.imageView =
                    adView.findViewById<View>(R.id.iv_listitem_image1) as ImageView
                groupHolder.image2View =
                    adView.findViewById<View>(R.id.iv_listitem_image2) as ImageView
                groupHolder.image3View =
                    adView.findViewById<View>(R.id.iv_listitem_image3) as ImageView
                groupHolder.iconView =
                    adView.findViewById<View>(R.id.iv_listitem_icon) as ImageView
                groupHolder.dislikeView =
                    adView.findViewById<View>(R.id.iv_listitem_dislike) as ImageView
                groupHolder.creativeButton =
                    adView.findViewById<View>(R.id.btn_listitem_creative) as Button

                groupHolder.adLogoLayout =
                    adView.findViewById<View>(R.id.tt_ad_logo) as RelativeLayout
                groupHolder.appInfoLayout =
                    adView.findViewById<View>(R.id.app_info) as LinearLayout

                adView.findViewById<TextView>(R.id.app_name)
                adView.findViewById<TextView>(R.id.author_name)
                adView.findViewById<TextView>(R.id.package_size)
                adView.findViewById<TextView>(R.id.permissions_url)
                adView.findViewById<TextView>(R.id.permissions_content)
                adView.findViewById<TextView>(R.id.privacy_agreement)
                adView.findViewById<TextView>(R.id.version_name)

                adView.tag = groupHolder

                bindAdViews(adView, groupHolder, ad, activity, listener)
                // Group mode needs at least three images: a list of two loads none of them, and
                // any fourth or later image is ignored.
                if (ad.imageList != null && ad.imageList.size >= 3) {
                    val image1 = ad.imageList[0].imageUrl
                    val image2 = ad.imageList[1].imageUrl
                    val image3 = ad.imageList[2].imageUrl
                    // Each URL is checked on its own, so a null one leaves only that slot
                    // unloaded.
                    if (image1 != null) {
                        Glide.with(activity).load(image1).into(groupHolder.imageView)
                    }
                    if (image2 != null) {
                        Glide.with(activity).load(image2).into(groupHolder.image2View)
                    }
                    if (image3 != null) {
                        Glide.with(activity).load(image3).into(groupHolder.image3View)
                    }
                }
            }

            // 视频
            5 -> {
                // ad is non-null here, so createLargeVideoView goes on to build and bind the video
                // card.
                adView = createLargeVideoView(ad, activity, listener)
            }

            // 竖图
            16 -> {
                adView = LayoutInflater.from(activity)
                    .inflate(R.layout.mediation_listitem_ad_vertical_pic, null, false)
                // Vertical mode uses its own layout and holder but the same ids and binding steps
                // as the small and large picture branches.
                val verticalHolder = VerticalPicViewHolder()
                verticalHolder.titleView = adView.findViewById<View>(R.id.tv_listitem_ad_title) as TextView
                verticalHolder.sourceView = adView.findViewById<View>(R.id.tv_listitem_ad_source) as TextView
                verticalHolder.descView = adView.findViewById<View>(R.id.tv_listitem_ad_desc) as TextView
                verticalHolder.imageView =
                    adView.findViewById<View>(R.id.iv_listitem_image) as ImageView
                verticalHolder.iconView =
                    adView.findViewById<View>(R.id.iv_listitem_icon) as ImageView
                verticalHolder.dislikeView =
                    adView.findViewById<View>(R.id.iv_listitem_dislike) as ImageView
                verticalHolder.creativeButton =
                    adView.findViewById<View>(R.id.btn_listitem_creative) as Button

                verticalHolder.adLogoLayout =
                    adView.findViewById<View>(R.id.tt_ad_logo) as RelativeLayout
                verticalHolder.appInfoLayout =
                    adView.findViewById<View>(R.id.app_info) as LinearLayout

                adView.findViewById<TextView>(R.id.app_name)
                adView.findViewById<TextView>(R.id.author_name)
                adView.findViewById<TextView>(R.id.package_size)
                adView.findViewById<TextView>(R.id.permissions_url)
                adView.findViewById<TextView>(R.id.permissions_content)
                adView.findViewById<TextView>(R.id.privacy_agreement)
                adView.findViewById<TextView>(R.id.version_name)

                adView.tag = verticalHolder

                bindAdViews(adView, verticalHolder, ad, activity, listener)
                if (ad.imageList != null && !ad.imageList.isEmpty()) {
                    val image = ad.imageList[0]
                    Glide.with(activity).load(image.imageUrl).into(verticalHolder.imageView)
                }
            }

            // 视频
            15 -> {
                // Mode 15 shares the video path with mode 5 and gets the same layout and holder.
                adView = createLargeVideoView(ad, activity, listener)
            }

            else -> {
                // 未知类型默认提示
                Toast.makeText(activity, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show()
            }
        }
        return adView
    }


    /**
     * 创建大视频广告的视图，并绑定广告内容与交互逻辑。
     * @param ad 广告数据对象（含各种广告元素与交互方法）
     * @param activity 上下文（用于加载图片等）
     * @param listener 广告交互回调（点击/展示等）
     * @return 构建好的广告视图；若广告数据为空则返回 null
     */
    fun createLargeVideoView(ad: TTFeedAd?, activity: Activity, listener: FeedInteractionListener?): View? {
        // A null ad yields null before anything is inflated.
        if (ad == null) {
            return null
        }

        val adView = LayoutInflater.from(activity)
            .inflate(R.layout.mediation_listitem_ad_large_video, null, false)

        // The video holder has a container in place of image views; apply fills all its fields in
        // one block.
        val largeHolder = LargeVideoViewHolder().apply {
            titleView = adView.findViewById<View>(R.id.tv_listitem_ad_title) as TextView
            descView = adView.findViewById<View>(R.id.tv_listitem_ad_desc) as TextView
            sourceView = adView.findViewById<View>(R.id.tv_listitem_ad_source) as TextView

            videoContainer = adView.findViewById<View>(R.id.iv_listitem_video) as FrameLayout
            iconView = adView.findViewById<View>(R.id.iv_listitem_icon) as ImageView
            dislikeView = adView.findViewById<View>(R.id.iv_listitem_dislike) as ImageView
            creativeButton = adView.findViewById<View>(R.id.btn_listitem_creative) as Button
            adLogoLayout = adView.findViewById<View>(R.id.tt_ad_logo) as RelativeLayout
            appInfoLayout = adView.findViewById<View>(R.id.app_info) as LinearLayout
        }

        adView.findViewById<TextView>(R.id.app_name)
        adView.findViewById<TextView>(R.id.author_name)
        adView.findViewById<TextView>(R.id.package_size)
        adView.findViewById<TextView>(R.id.permissions_url)
        adView.findViewById<TextView>(R.id.permissions_content)
        adView.findViewById<TextView>(R.id.privacy_agreement)
        adView.findViewById<TextView>(R.id.version_name)

        adView.tag = largeHolder
        // The ad's own media view; when it is null the container stays as inflated but the rest of
        // the card is still bound.
        val videoView = ad.adView

        if (videoView != null) {
            val container = largeHolder.videoContainer

            // 从父视图中移除视频
            if (container != null) {
                // An Android view can have only one parent, so it is detached from any current
                // parent before being added; a failure here is only printed and the method goes
                // on.
                try {
                    val videoParent = videoView.parent
                    if (videoParent != null && videoParent is ViewGroup) {
                        videoParent.removeView(videoView)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Clears whatever the inflated layout put in the container so the media view
                // becomes its only child.
                container.removeAllViews()
                // -1 and -1 are MATCH_PARENT for width and height, so the media view fills the
                // container.
                container.addView(videoView, -1, -1)
            }
        }

        // Binding comes after the media view is placed, so videoContainer already holds it when it
        // joins the click list.
        bindAdViews(adView, largeHolder, ad, activity, listener)
        return adView
    }

    /**
     * Same effect as assigning adListener directly.
     */
    fun setAdListener(listener: ReloadAction){
        this.adListener = listener
    }

    /**
     * 绑定广告视图
     * @param adView 广告视图view对象
     * @param viewHolder 包含广告视图控件
     * @param ad 广告数据对象
     * @param activity 上下文
     * @param listener 广告交互回调
     */
    fun bindAdViews(adView: View, viewHolder: AdViewHolder, ad: TTFeedAd, activity: Activity, listener: FeedInteractionListener?) {
        // 1. 判断是否启用dislike功能并设置图标
        if (ad.mediationManager.hasDislike()) {
            // The dialog is fetched once and held by the click listener, so every tap on the
            // dislike icon uses this one instance.
            val dislikeDialog = ad.getDislikeDialog(activity)
            viewHolder.dislikeView?.apply {
                visibility = View.VISIBLE
                setOnClickListener(DislikeClickListener(dislikeDialog))
            }
        } else {
            // GONE rather than INVISIBLE, so the missing icon takes no space in the row.
            viewHolder.dislikeView?.visibility = View.GONE
        }

        // 2. 隐藏应用信息区域
        if (viewHolder != null) {
            if (ad.complianceInfo == null) {
                viewHolder.appInfoLayout?.visibility = View.GONE
            } else {
                viewHolder.appInfoLayout?.visibility = View.GONE
            }
        }

        // 3. 设置广告互动区域
        val clickViews = ArrayList<View?>()
        // Adding the root puts the whole card in the click area handed to the ad.
        clickViews.add(adView)

        // Holder fields may be null; the list takes null entries and passes them on as they are.
        clickViews.add(viewHolder.sourceView)
        clickViews.add(viewHolder.titleView)
        clickViews.add(viewHolder.descView)
        // After these shared views, the type check below adds the media views; a holder type not
        // listed there adds none.
        clickViews.add(viewHolder.iconView)

        // 3.4 根据不同广告类型添加可点击视图
        when (viewHolder) {
            is LargePicViewHolder -> clickViews.add(viewHolder.imageView)
            is SmallPicViewHolder -> clickViews.add(viewHolder.imageView)
            is VerticalPicViewHolder -> clickViews.add(viewHolder.imageView)
            is LargeVideoViewHolder -> clickViews.add(viewHolder.videoContainer)
            is GroupPicViewHolder -> {
                // Group cards register all three image slots as clickable.
                clickViews.add(viewHolder.imageView)
                clickViews.add(viewHolder.image2View)
                clickViews.add(viewHolder.image3View)
            }
        }

        // 3.5 创意按钮单独添加
        val creativeViews = ArrayList<View?>()
        // The creative button goes in its own list, apart from the general click views.
        creativeViews.add(viewHolder.creativeButton)

        // The root must be a ViewGroup; an inflated root of any other type makes this cast throw
        // ClassCastException before any text is set.
        ad.registerViewForInteraction(adView as ViewGroup, null, clickViews, creativeViews, null, listener)

        // 4. 设置 UI 数据内容
        // 4.1 设置标题
        viewHolder.titleView?.text = ad.title

        // 4.2 设置描述
        viewHolder.descView?.text = ad.description

        // 4.3 设置来源
        viewHolder.sourceView?.text = if (TextUtils.isEmpty(ad.source)) "" else ad.source

        // 4.5 加载图标
        val iconUrl = ad.icon?.imageUrl
        // isEmpty treats both null and empty as missing, so an ad without an icon keeps the
        // layout's icon image.
        if (!TextUtils.isEmpty(iconUrl)) {
            Glide.with(activity).load(iconUrl).into(viewHolder.iconView)
        }

        // 4.6 加载广告 logo
        val logoLayout = viewHolder.adLogoLayout
        // When the holder has no logo layout, the whole logo step is skipped.
        if (logoLayout != null) {
            val adLogo = ad.adLogo
            if (adLogo != null) {
                // Removing old children first keeps a single logo image in the layout.
                logoLayout.removeAllViews()
                logoLayout.visibility = View.VISIBLE
                val imageView = ImageView(activity).apply {
                    setImageBitmap(adLogo)
                    scaleType = ImageView.ScaleType.CENTER_INSIDE
                }

                val layoutParams = logoLayout.layoutParams
                layoutParams?.apply {
                    // 38 dp converted to pixels with rounding: at density 2.75 this is 104.5 + 0.5
                    // = 105 px, and at 3.0 it is 114.5, truncated to 114 px; the box is square.
                    width = (38 * activity.resources.displayMetrics.density + 0.5f).toInt()
                    height = (38 * activity.resources.displayMetrics.density + 0.5f).toInt()
                }
                // Assigning the params back makes the new size take effect; changing their fields
                // alone does not request a new layout.
                logoLayout.layoutParams = layoutParams

                // The bitmap view fills the 38 dp box, and CENTER_INSIDE scales the logo down
                // uniformly without cropping.
                logoLayout.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            } else {
                logoLayout.visibility = View.GONE
            }
        }

        // 4.7 配置创意按钮文字
        val button = viewHolder.creativeButton
        // Types 2, 3 and 4 show the ad's own button text with a fallback when it is empty, type 5
        // always uses fixed text, and any other type hides the button and shows a toast.
        when (ad.interactionType) {
            2, 3 -> {
                button?.visibility = View.VISIBLE
                button?.text = if (TextUtils.isEmpty(ad.buttonText)) StringDecoder.decode("", "") else ad.buttonText
            }
            4 -> {
                button?.visibility = View.VISIBLE
                button?.text = if (TextUtils.isEmpty(ad.buttonText)) StringDecoder.decode("", "") else ad.buttonText
            }
            5 -> {
                button?.visibility = View.VISIBLE
                button?.text = StringDecoder.decode("", "")
            }
            else -> {
                button?.visibility = View.GONE
                Toast.makeText(activity, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
