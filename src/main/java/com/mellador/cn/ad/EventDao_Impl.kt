/*
 * Stores and reads Event rows through Room's suspending connection helpers: insert hands the
 * entity to EventInsertAdapter, getAll maps each result row back into an Event, count returns one
 * number, and deleteByIds removes rows whose id is in a list. Every SQL text and column name comes
 * from StringDecoder.decode, so the column lookups in getAll and the placeholder count in
 * deleteByIds must agree with that text. Event types are stored as text: EventInsertAdapter writes
 * it and __EventType_stringToEnum reads it back, so the two mappings must match. deleteUploaded
 * wraps deleteByIds in a transaction.
 */
package com.mellador.cn.ad

import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.mellador.cn.common.bean.Event
import com.mellador.cn.common.bean.EventType
import com.mellador.cn.common.stat.room.EventDatabase_Impl

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class EventDao_Impl(
  __db: EventDatabase_Impl,
) : EventDao {
  private val __db: EventDatabase_Impl

  /**
   * Built once with this DAO and reused for every insert; it binds the 17 Event values in the
   * order its query expects.
   */
  private val __insertAdapterOfEvent: EventInsertAdapter

  init {
    this.__db = __db
    this.__insertAdapterOfEvent = EventInsertAdapter(this)
  }

  /**
   * Opens a writable call (isReadOnly false) inside a transaction (inTransaction true); the
   * adapter prepares, binds and runs the insert on the supplied connection.
   */
  public override suspend fun insert(event: Event): Unit = performSuspending(__db, false, true) {
      _connection ->
    __insertAdapterOfEvent.insert(_connection, event)
  }

  // Runs the deletion of the given ids inside a single transaction.
  public override suspend fun deleteUploaded(eventIds: ArrayList<Long>): Unit = performInTransactionSuspending(__db)
    {
      // The id deletion therefore joins the surrounding transaction rather than committing on its
      // own.
      deleteByIds(eventIds)
    }

  public override suspend fun getAll(): List<Event> {
    val _sql: String = StringDecoder.decode("", "")
    // Read-only and outside a transaction; the finally block closes the statement even when a
    // column lookup or an enum conversion throws.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Each index is resolved by name once, before the loop; getColumnIndexOrThrow fails if the
        // result lacks that column, so renaming a column needs a matching change here.
        val _columnIndexOfEventType: Int = getColumnIndexOrThrow(_stmt, StringDecoder.decode("", ""))
        val _columnIndexOfTs: Int = getColumnIndexOrThrow(_stmt, StringDecoder.decode("", ""))
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, StringDecoder.decode("", ""))
        val _columnIndexOfAct: Int = getColumnIndexOrThrow(_stmt, StringDecoder.decode("", ""))
        val _columnIndexOfWds: Int = getColumnIndexOrThrow(_stmt, StringDecoder.decode("", ""))
        val _columnIndexOfTab1: Int = getColumnIndexOrThrow(_stmt, StringDecoder.decode("", ""))
        val _columnIndexOfTab2: Int = getColumnIndexOrThrow(_stmt, StringDecoder.decode("", ""))
        val _columnIndexOfTab3: Int = getColumnIndexOrThrow(_stmt, StringDecoder.decode("", ""))
        val _columnIndexOfTab4: Int = getColumnIndexOrThrow(_stmt, StringDecoder.decode("", ""))
        val _columnIndexOfTab5: Int = getColumnIndexOrThrow(_stmt, StringDecoder.decode("", ""))
        val _columnIndexOfAdT: Int = getColumnIndexOrThrow(_stmt, StringDecoder.decode("", ""))
        val _columnIndexOfPdi: Int = getColumnIndexOrThrow(_stmt, StringDecoder.decode("", ""))
        val _columnIndexOfPdt: Int = getColumnIndexOrThrow(_stmt, StringDecoder.decode("", ""))
        val _columnIndexOfPdn: Int = getColumnIndexOrThrow(_stmt, StringDecoder.decode("", ""))
        val _columnIndexOfOdn: Int = getColumnIndexOrThrow(_stmt, StringDecoder.decode("", ""))
        val _columnIndexOfDType: Int = getColumnIndexOrThrow(_stmt, StringDecoder.decode("", ""))
        val _columnIndexOfT: Int = getColumnIndexOrThrow(_stmt, StringDecoder.decode("", ""))
        val _result: ArrayList<Event> = ArrayList<Event>()
        // Each step advances one row and returns false after the last, so an empty table yields an
        // empty list.
        while (_stmt.step()) {
          val _item: Event
          val _tmpEventType: EventType
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfEventType)
          // Unknown type text throws IllegalArgumentException, which aborts the whole read instead
          // of skipping that row.
          _tmpEventType = __EventType_stringToEnum(_tmp)
          val _tmpTs: Long
          _tmpTs = _stmt.getLong(_columnIndexOfTs)
          // The constructor takes only type and timestamp; id and the remaining fields are
          // assigned afterwards through properties.
          _item = Event(_tmpEventType,_tmpTs)
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item.id = _tmpId
          // Each nullable text column is checked with isNull first so that SQL NULL becomes a
          // Kotlin null rather than being read as text.
          val _tmpAct: String?
          if (_stmt.isNull(_columnIndexOfAct)) {
            _tmpAct = null
          } else {
            _tmpAct = _stmt.getText(_columnIndexOfAct)
          }
          _item.act = _tmpAct
          val _tmpWds: String?
          if (_stmt.isNull(_columnIndexOfWds)) {
            _tmpWds = null
          } else {
            _tmpWds = _stmt.getText(_columnIndexOfWds)
          }
          _item.wds = _tmpWds
          val _tmpTab1: String?
          if (_stmt.isNull(_columnIndexOfTab1)) {
            _tmpTab1 = null
          } else {
            _tmpTab1 = _stmt.getText(_columnIndexOfTab1)
          }
          _item.tab1 = _tmpTab1
          val _tmpTab2: String?
          if (_stmt.isNull(_columnIndexOfTab2)) {
            _tmpTab2 = null
          } else {
            _tmpTab2 = _stmt.getText(_columnIndexOfTab2)
          }
          _item.tab2 = _tmpTab2
          val _tmpTab3: String?
          if (_stmt.isNull(_columnIndexOfTab3)) {
            _tmpTab3 = null
          } else {
            _tmpTab3 = _stmt.getText(_columnIndexOfTab3)
          }
          _item.tab3 = _tmpTab3
          val _tmpTab4: String?
          if (_stmt.isNull(_columnIndexOfTab4)) {
            _tmpTab4 = null
          } else {
            _tmpTab4 = _stmt.getText(_columnIndexOfTab4)
          }
          _item.tab4 = _tmpTab4
          val _tmpTab5: String?
          if (_stmt.isNull(_columnIndexOfTab5)) {
            _tmpTab5 = null
          } else {
            _tmpTab5 = _stmt.getText(_columnIndexOfTab5)
          }
          _item.tab5 = _tmpTab5
          val _tmpAd_t: String?
          if (_stmt.isNull(_columnIndexOfAdT)) {
            _tmpAd_t = null
          } else {
            _tmpAd_t = _stmt.getText(_columnIndexOfAdT)
          }
          _item.ad_t = _tmpAd_t
          val _tmpPdi: String?
          if (_stmt.isNull(_columnIndexOfPdi)) {
            _tmpPdi = null
          } else {
            _tmpPdi = _stmt.getText(_columnIndexOfPdi)
          }
          _item.pdi = _tmpPdi
          val _tmpPdt: String?
          if (_stmt.isNull(_columnIndexOfPdt)) {
            _tmpPdt = null
          } else {
            _tmpPdt = _stmt.getText(_columnIndexOfPdt)
          }
          _item.pdt = _tmpPdt
          val _tmpPdn: String?
          if (_stmt.isNull(_columnIndexOfPdn)) {
            _tmpPdn = null
          } else {
            _tmpPdn = _stmt.getText(_columnIndexOfPdn)
          }
          _item.pdn = _tmpPdn
          val _tmpOdn: String?
          if (_stmt.isNull(_columnIndexOfOdn)) {
            _tmpOdn = null
          } else {
            _tmpOdn = _stmt.getText(_columnIndexOfOdn)
          }
          _item.odn = _tmpOdn
          val _tmpD_type: String?
          if (_stmt.isNull(_columnIndexOfDType)) {
            _tmpD_type = null
          } else {
            _tmpD_type = _stmt.getText(_columnIndexOfDType)
          }
          _item.d_type = _tmpD_type
          val _tmpT: String
          // Read without an isNull check, matching the non-null String type of t.
          _tmpT = _stmt.getText(_columnIndexOfT)
          _item.t = _tmpT
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun count(): Int {
    val _sql: String = StringDecoder.decode("", "")
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // With no row the result is 0; otherwise the first column is read as a long, and toInt
        // keeps only its low 32 bits, so a count above Int.MAX_VALUE would wrap.
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteByIds(eventIds: ArrayList<Long>) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append(StringDecoder.decode("", ""))
    // Adds one comma-separated placeholder per id, e.g. three ids give three question marks, so
    // the bind loop below fills exactly eventIds.size slots.
    appendPlaceholders(_stringBuilder, eventIds.size)
    _stringBuilder.append(StringDecoder.decode("", ""))
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite parameter indexes start at 1, so ids bind to 1..n in list order.
        var _argIndex: Int = 1
        for (_item: Long in eventIds) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        // One step runs the delete; its Boolean result is not passed on, since the function yields
        // Unit.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reverse of the mapping in EventInsertAdapter.bind; unlike that exhaustive when, this one has
   * an else branch, so a new EventType constant still compiles here but its stored text throws
   * until a branch is added.
   */
  private fun __EventType_stringToEnum(_value: String): EventType {
    val _tmp:
        EventType = when (_value) {
      StringDecoder.decode("", "") -> EventType.inAppPay
      StringDecoder.decode("", "") -> EventType.userInfo
      StringDecoder.decode("", "") -> EventType.userAction
      StringDecoder.decode("", "") -> EventType.userOption
      StringDecoder.decode("", "") -> EventType.adAction
      else -> {
        throw IllegalArgumentException("Can't convert value to enum, unknown value: $_value")
      }
    }
    return _tmp
  }
}
