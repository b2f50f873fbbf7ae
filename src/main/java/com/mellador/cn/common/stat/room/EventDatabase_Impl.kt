/*
 * Implements the event database for Room: it builds an invalidation tracker with no shadow tables
 * or views, returns an open delegate, and declares that no type converters or auto-migrations are
 * needed. The DAO is created lazily through the companion factory the first time eventDao is
 * called, and that same instance is reused afterwards.
 */
package com.mellador.cn.common.stat.room

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegateMarker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import com.mellador.cn.ad.EventDao
import com.mellador.cn.ad.EventDao_Impl
import com.mellador.cn.ad.OpenDelegate
import com.mellador.cn.ad.StringDecoder
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
class EventDatabase_Impl : EventDatabase() {
  /**
   * Kotlin's default lazy is synchronized, so concurrent first calls still produce a single DAO
   * instance.
   */
  private val eventDaoLazy = lazy { createEventDao(this) }

  override fun createInvalidationTracker(): InvalidationTracker {
    val shadowTablesMap = mutableMapOf<String, String>()
    val viewTables = mutableMapOf<String, Set<String>>()
    return InvalidationTracker(this, shadowTablesMap, viewTables, StringDecoder.decode("", ""))
  }

  override fun createOpenDelegate(): RoomOpenDelegateMarker {
    return OpenDelegate(this)
  }

  override fun clearAllTables() {
    // Delegates clearing to Room's base implementation, naming the tables through the decoded
    // string.
    super.performClear(false, StringDecoder.decode("", ""))
  }

  override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val map = mutableMapOf<KClass<*>, List<KClass<*>>>()
    // EventDao is mapped to an empty list, meaning it requires no type converters.
    map[EventDao::class] = emptyList()
    return map
  }

  override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val set = mutableSetOf<KClass<out AutoMigrationSpec>>()
    return set
  }

  override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    // Left empty, matching the empty spec set declared above.
    val migrations = mutableListOf<Migration>()
    
    return migrations
  }

  override fun eventDao(): EventDao = eventDaoLazy.value

    companion object {
    internal fun createEventDao(receiver: EventDatabase_Impl): EventDao_Impl {
      return EventDao_Impl(receiver) 
    }

    /**
     * Hands the connection to the database's internal invalidation tracker setup.
     */
    internal fun initInvalidationTracker(receiver: EventDatabase_Impl,
        connection: SQLiteConnection) {
      receiver.internalInitInvalidationTracker(connection)
    }
  }
}
