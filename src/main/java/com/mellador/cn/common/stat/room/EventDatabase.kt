/*
 * Declares the Room database type that hands out the event DAO and keeps a shared, volatile
 * instance slot in its companion.
 */
package com.mellador.cn.common.stat.room

import androidx.room.RoomDatabase
import com.mellador.cn.ad.EventDao
import com.mellador.cn.ad.AdPlaceholder

abstract class EventDatabase : RoomDatabase() {
    abstract fun eventDao(): EventDao

    companion object {
        val companion = AdPlaceholder()
        @Volatile
        @JvmField
        var INSTANCE: EventDatabase? = null
    }
}
