package com.mellador.cn.ad

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle

/**
 * 获取配置在 AndroidManifest.xml 中 <meta-data> 标签下的值
 */
object ManifestMetaData {

    fun getMetaBoolean(context: Context, key: String): Boolean? {
        var value: Boolean? = null
        try {
            // 1. 获取 ApplicationInfo
            val ai: ApplicationInfo = context.packageManager
                .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            // 2. 拿到 Bundle 并读取指定 key 的 Boolean 值
            val bundle: Bundle? = ai.metaData
            bundle?.let {  // 用 let 确保 bundle 非 null 才取值
                if (it.containsKey(key)) value = it.getBoolean(key)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // 打印异常
            e.printStackTrace()
        }
        return value
    }


    fun getMetaString(context: Context, key: String): String? {
        var value: String? = null
        try {
            // 1. 获取 ApplicationInfo
            val ai: ApplicationInfo = context.packageManager
                .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            // 2. 拿到 Bundle 并读取指定 key 的 String 值
            val bundle: Bundle? = ai.metaData
            bundle?.let {
                value = it.getString(key)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return value
    }

}
