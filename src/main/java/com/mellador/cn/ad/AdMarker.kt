package com.mellador.cn.ad

import com.mellador.cn.common.bean.Event

/**
 * 广告标记（接口）
 */
interface AdMarker {
    suspend fun insert(event: Event)

    suspend fun insertAll(event: ArrayList<Long>)

    suspend fun getAll(): List<Event>

    suspend fun count(): Int

    suspend fun deleteByIds(eventIds: ArrayList<Long>)
}
