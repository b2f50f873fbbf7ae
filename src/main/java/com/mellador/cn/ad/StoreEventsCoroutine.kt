/*
 * Inserts a batch of events one at a time through the event DAO.
 */
package com.mellador.cn.ad

import com.mellador.cn.common.bean.Event
import com.mellador.cn.common.stat.room.EventDatabase

// 批量入库协程
class StoreEventsCoroutine(private val events: ArrayList<Event>) {
    suspend operator fun invoke() {
        // Returns without storing anything when the database instance has not been created yet.
        val dao = EventDatabase.INSTANCE?.eventDao() ?: return
        for (event in events) dao.insert(event)
    }
}
