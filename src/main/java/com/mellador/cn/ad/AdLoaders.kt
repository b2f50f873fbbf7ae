package com.mellador.cn.ad

// Each loader asks the ad SDK manager to show its kind of ad.

class RewardVideoLoader {
    suspend operator fun invoke() { AdConfigResolver.adSdkManager?.loadAd(AdType.REWARD_VIDEO) }
}

class FullScreenVideoLoader {
    suspend operator fun invoke() { AdConfigResolver.adSdkManager?.loadAd(AdType.FULL_SCREEN_VIDEO) }
}

class BannerAdLoader {
    suspend operator fun invoke() { AdConfigResolver.adSdkManager?.loadAd(AdType.BANNER) }
}

class FeedAdLoader {
    suspend operator fun invoke() { AdConfigResolver.adSdkManager?.loadAd(AdType.FEED) }
}
