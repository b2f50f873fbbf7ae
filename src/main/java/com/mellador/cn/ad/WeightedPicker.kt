/*
 * Maps a user id to one of several weighted names deterministically. It hashes the id into the
 * range below the total weight and looks up which cumulative range the result falls in.
 */
package com.mellador.cn.ad

import java.security.MessageDigest
import java.util.TreeMap

/**
 * 无状态加权选择器。
 *
 * 给定一组名称→权重的映射，`pick(userId)` 返回一个确定性的 key：
 * 先把 `userId` 哈希到 [0, totalWeight) 区间，再落入对应权重段。
 *
 * 特性：
 * - 同一个 userId 每次调用都返回相同结果
 * - 没有全局状态，并发安全
 */
class WeightedPicker(weights: Map<String, Int>) {

    val ranges: TreeMap<Int, String>
    val totalWeight: Int

    init {
        require(weights.isNotEmpty()) { StringDecoder.decode("", "") }

        var acc = 0
        val tree = TreeMap<Int, String>()
        weights.entries
            .filter { it.value > 0 }
            .forEach { (key, w) ->
                acc += w
                // Keys are cumulative exclusive upper bounds: a=2, b=3 gives {2:a, 5:b} with a
                // total of 5. Weights of 0 or less are dropped.
                tree[acc] = key
            }
        require(tree.isNotEmpty()) { StringDecoder.decode("", "") }
        ranges = tree
        totalWeight = acc
    }

    fun pick(userId: String): String {
        require(userId.isNotBlank()) { StringDecoder.decode("", "") }
        // The correction keeps idx in [0, totalWeight) even when the fallback hash is negative, as
        // Math.abs(Int.MIN_VALUE) is.
        val idx = (hashCode(userId) % totalWeight).let { if (it < 0) it + totalWeight else it }
        // With {2:a, 5:b}, idx 0 or 1 gives a, and idx 2 to 4 gives b.
        return ranges.higherEntry(idx)?.value ?: ranges.lastEntry()?.value ?: ""
    }

    /**
     * 摘要前 4 字节取非负 int；取摘要失败时退回 String.hashCode 的绝对值。
     */
    private fun hashCode(userId: String): Int = try {
        val md = MessageDigest.getInstance(StringDecoder.decode("", ""))
        val digest = md.digest(userId.toByteArray(Charsets.UTF_8))
        (((digest[0].toInt() and 0xFF) shl 24) or
                ((digest[1].toInt() and 0xFF) shl 16) or
                ((digest[2].toInt() and 0xFF) shl 8) or
                (digest[3].toInt() and 0xFF)) and Int.MAX_VALUE
    } catch (e: Exception) {
        Math.abs(userId.hashCode())
    }
}
