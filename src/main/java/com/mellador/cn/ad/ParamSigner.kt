/*
 * Adds a seconds timestamp, a random nonce and a signature to request parameters. The signature is
 * a hex digest of the sorted pairs with a secret appended.
 */
package com.mellador.cn.ad

import java.security.MessageDigest
import java.util.UUID

object ParamSigner {

    // 签名用的密钥
    @JvmField
    val secret: String = StringDecoder.decode("", "")

    /**
     * 在原有参数基础上添加秒级时间戳、随机串与签名，并返回。
     */
    fun sign(inputParams: MutableMap<String, String>): MutableMap<String, String> {
        val ts = (System.currentTimeMillis() / 1000).toString()
        inputParams[StringDecoder.decode("", "")] = ts

        // This is a random UUID with one substring removed, so each call gets a fresh value.
        val nonce = UUID.randomUUID().toString().replace(StringDecoder.decode("", ""), "")
        inputParams[StringDecoder.decode("", "")] = nonce

        // Signing happens after the timestamp and nonce are inserted, so the signature covers
        // both; the same map is mutated and returned.
        val sign = buildQuery(inputParams)
        inputParams[StringDecoder.decode("", "")] = sign

        return inputParams
    }


    /**
     * 按 key 升序拼接参数（剔除一个固定字段）并追加密钥，返回其摘要的十六进制串。
     * @param params 原始请求参数
     */
    fun buildQuery(params: Map<String, String>): String {
        // —— 生成待签名字符串 ——
        val sortedParams = params.toSortedMap()

        // Keys are ordered by case-sensitive string comparison, and one key is excluded regardless
        // of case.
        val filteredParams = sortedParams
            .filterNot { it.key.equals(StringDecoder.decode("", ""), ignoreCase = true) }

        val sb = StringBuilder()
        filteredParams.forEach { (k, v) ->
            if (sb.isNotEmpty()) sb.append(StringDecoder.decode("", ""))
            sb.append("$k=$v")
        }
        // The secret follows the last pair with no separator.
        sb.append(secret)  // ← 拼接密钥
        return hashHex(sb.toString())
    }

    // ---------------- 工具方法 ----------------
    fun hashHex(str: String): String {
        val md = MessageDigest.getInstance(StringDecoder.decode("", ""))
        val digest = md.digest(str.toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { StringDecoder.decode("", "").format(it) }
    }


}
