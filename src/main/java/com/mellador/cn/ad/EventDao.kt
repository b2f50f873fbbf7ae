/*
 * Suspend data access for stored events, called from coroutines, with deletions taking lists of
 * event ids.
 */
package com.mellador.cn.ad

import com.mellador.cn.common.bean.Event

/**
 * 事件表的数据访问接口
 */
interface EventDao {
    suspend fun insert(event: Event)

    suspend fun deleteUploaded(eventIds: ArrayList<Long>)

    suspend fun getAll(): List<Event>

    suspend fun count(): Int

    suspend fun deleteByIds(eventIds: ArrayList<Long>)
}
