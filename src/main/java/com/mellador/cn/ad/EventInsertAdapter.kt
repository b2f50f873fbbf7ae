/*
 * Binds one Event to the insert statement returned by createQuery, for use by
 * EventDao_Impl.insert. Values go to parameters 1 to 17 in a fixed order: type text, timestamp,
 * id, the nullable text fields, then t; this order must match the placeholders in the query text.
 */
package com.mellador.cn.ad

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import com.mellador.cn.common.bean.Event
import com.mellador.cn.common.bean.EventType

internal class EventInsertAdapter(private val dao: EventDao_Impl) : EntityInsertAdapter<Event>() {
  override fun bind(statement: SQLiteStatement, entity: Event) {
    // Exhaustive over EventType with no else, so adding a constant fails compilation until it gets
    // stored text here; that text must also be matched in EventDao_Impl.__EventType_stringToEnum
    // or getAll throws on those rows.
    val _tmp: String = when (entity.eventType) {
      EventType.userInfo -> StringDecoder.decode("", "")
      EventType.userAction -> StringDecoder.decode("", "")
      EventType.adAction -> StringDecoder.decode("", "")
      EventType.inAppPay -> StringDecoder.decode("", "")
      EventType.userOption -> StringDecoder.decode("", "")
    }
    statement.bindText(1, _tmp)
    statement.bindLong(2, entity.ts)
    statement.bindLong(3, entity.id)
    val _tmpAct: String? = entity.act
    // Null fields get bindNull so the column stores SQL NULL; parameters 4 to 16 all follow this
    // pattern.
    if (_tmpAct == null) {
      statement.bindNull(4)
    } else {
      statement.bindText(4, _tmpAct)
    }
    val _tmpWds: String? = entity.wds
    if (_tmpWds == null) {
      statement.bindNull(5)
    } else {
      statement.bindText(5, _tmpWds)
    }
    val _tmpTab1: String? = entity.tab1
    if (_tmpTab1 == null) {
      statement.bindNull(6)
    } else {
      statement.bindText(6, _tmpTab1)
    }
    val _tmpTab2: String? = entity.tab2
    if (_tmpTab2 == null) {
      statement.bindNull(7)
    } else {
      statement.bindText(7, _tmpTab2)
    }
    val _tmpTab3: String? = entity.tab3
    if (_tmpTab3 == null) {
      statement.bindNull(8)
    } else {
      statement.bindText(8, _tmpTab3)
    }
    val _tmpTab4: String? = entity.tab4
    if (_tmpTab4 == null) {
      statement.bindNull(9)
    } else {
      statement.bindText(9, _tmpTab4)
    }
    val _tmpTab5: String? = entity.tab5
    if (_tmpTab5 == null) {
      statement.bindNull(10)
    } else {
      statement.bindText(10, _tmpTab5)
    }
    val _tmpAd_t: String? = entity.ad_t
    if (_tmpAd_t == null) {
      statement.bindNull(11)
    } else {
      statement.bindText(11, _tmpAd_t)
    }
    val _tmpPdi: String? = entity.pdi
    if (_tmpPdi == null) {
      statement.bindNull(12)
    } else {
      statement.bindText(12, _tmpPdi)
    }
    val _tmpPdt: String? = entity.pdt
    if (_tmpPdt == null) {
      statement.bindNull(13)
    } else {
      statement.bindText(13, _tmpPdt)
    }
    val _tmpPdn: String? = entity.pdn
    if (_tmpPdn == null) {
      statement.bindNull(14)
    } else {
      statement.bindText(14, _tmpPdn)
    }
    val _tmpOdn: String? = entity.odn
    if (_tmpOdn == null) {
      statement.bindNull(15)
    } else {
      statement.bindText(15, _tmpOdn)
    }
    val _tmpD_type: String? = entity.d_type
    if (_tmpD_type == null) {
      statement.bindNull(16)
    } else {
      statement.bindText(16, _tmpD_type)
    }
    // t is non-null, so it is bound directly as text with no null branch.
    statement.bindText(17, entity.t)
  }

  /**
   * Supplies the statement text whose parameter positions bind fills, so any change here must keep
   * the order used above.
   */
  override fun createQuery(): String = StringDecoder.decode("", "")
}
