/*
 * Holds an app's ID and name together with one placement ID per ad format, all as immutable
 * strings.
 */
package com.mellador.cn.common.bean

data class AdGroMore (val appId:String
                           , val appName:String
                           , val bannerId:String
                           , val interstitialId:String
                           , val nativeId:String
                           , val rewardId:String
                           , val splashId:String)
