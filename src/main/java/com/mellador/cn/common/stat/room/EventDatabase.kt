package com.mellador.cn.common.stat.room

import androidx.room.RoomDatabase
import com.mellador.cn.ad.AdMarker
import com.mellador.cn.ad.AdPlaceholder

abstract class EventDatabase : RoomDatabase() {
    abstract fun eventDao(): AdMarker

    companion object {
        val companion = AdPlaceholder()
        @Volatile
        @JvmField
        var INSTANCE: EventDatabase? = null
    }
}
