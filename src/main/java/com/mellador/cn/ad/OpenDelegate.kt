/*
 * Room open delegate for the event database at schema version 1; the two strings passed to the
 * constructor are the identity hashes Room checks against the one stored in the file. Room calls
 * it to create the schema on a first open, to drop the tables on a destructive migration, to
 * prepare and validate a migration, and to hook the invalidation tracker on every open.
 */
package com.mellador.cn.ad

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.mellador.cn.common.stat.room.EventDatabase_Impl

// Room 生成的数据库打开委托：建表、删表与表结构校验
internal class OpenDelegate(private val db: EventDatabase_Impl) :
  RoomOpenDelegate(1, StringDecoder.decode("", ""), StringDecoder.decode("", "")) {
  /**
   * Runs the three SQL statements that build the schema when the file has no schema yet.
   */
  override fun createAllTables(connection: SQLiteConnection) {
    connection.execSQL(StringDecoder.decode("", ""))
    connection.execSQL(StringDecoder.decode("", ""))
    connection.execSQL(StringDecoder.decode("", ""))
  }

  /**
   * Runs the single drop statement that Room uses when it falls back to a destructive migration.
   */
  override fun dropAllTables(connection: SQLiteConnection) {
    connection.execSQL(StringDecoder.decode("", ""))
  }

  /**
   * There is no extra work after creation.
   */
  override fun onCreate(connection: SQLiteConnection) {
  }

  override fun onOpen(connection: SQLiteConnection) {
    // Passes each opened connection to the database's invalidation tracker setup, so observers
    // hear about table changes.
    EventDatabase_Impl.initInvalidationTracker(db, connection)
  }

  override fun onPreMigrate(connection: SQLiteConnection) {
    // Removes FTS sync triggers before migrating, so the migration works on plain tables.
    dropFtsSyncTriggers(connection)
  }

  override fun onPostMigrate(connection: SQLiteConnection) {
  }

  /**
   * Builds the table shape the entity expects and compares it with the table actually read from
   * the connection. On a mismatch, it returns false with both shapes printed, and Room treats that
   * as a failed migration.
   */
  override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
    val _columnsEvent: MutableMap<String, TableInfo.Column> = mutableMapOf()
    // Column arguments are the name, type, not-null flag, primary-key position (0 means not part
    // of the key), default value and origin. Of the 17 columns, this one, the next two and the
    // last are not null.
    _columnsEvent.put(StringDecoder.decode("", ""), TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsEvent.put(StringDecoder.decode("", ""), TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    // Primary-key position 1 makes this the table's only key column.
    _columnsEvent.put(StringDecoder.decode("", ""), TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 1, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsEvent.put(StringDecoder.decode("", ""), TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsEvent.put(StringDecoder.decode("", ""), TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsEvent.put(StringDecoder.decode("", ""), TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsEvent.put(StringDecoder.decode("", ""), TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsEvent.put(StringDecoder.decode("", ""), TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsEvent.put(StringDecoder.decode("", ""), TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsEvent.put(StringDecoder.decode("", ""), TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsEvent.put(StringDecoder.decode("", ""), TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsEvent.put(StringDecoder.decode("", ""), TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsEvent.put(StringDecoder.decode("", ""), TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsEvent.put(StringDecoder.decode("", ""), TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsEvent.put(StringDecoder.decode("", ""), TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsEvent.put(StringDecoder.decode("", ""), TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsEvent.put(StringDecoder.decode("", ""), TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    // The entity declares no foreign keys or indices, so the table on disk must have none either
    // for the comparison to match.
    val _foreignKeysEvent: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesEvent: MutableSet<TableInfo.Index> = mutableSetOf()
    val _infoEvent: TableInfo = TableInfo(StringDecoder.decode("", ""), _columnsEvent, _foreignKeysEvent, _indicesEvent)
    val _existingEvent: TableInfo = TableInfo.read(connection, StringDecoder.decode("", ""))
    // TableInfo equality compares the name, columns, foreign keys and indices.
    if (!_infoEvent.equals(_existingEvent)) {
      return RoomOpenDelegate.ValidationResult(false, "Expected:\n" + _infoEvent + "\nFound:\n" + _existingEvent)
    }
    return RoomOpenDelegate.ValidationResult(true, null)
  }
}
