/*
 * Hashes each of the app's signing certificates with SHA-256 and compares the lowercase hex of
 * each hash to the fool string, ignoring case; a blank fool or any lookup error gives false.
 */
package com.mellador.cn.common.sdk

import android.content.Context
import android.content.pm.PackageManager
import java.security.MessageDigest

/**
 * Checks the configured `fool` value against the digest of the app's signing certificate.
 */
object FoolTools {
    fun isFool(context: Context, fool: String?): Boolean {
        if (fool.isNullOrBlank()) return false
        return try {
            val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
            // Two hex characters per byte, so only a 64-character fool value can ever match.
            info.signatures.orEmpty().any { signature ->
                MessageDigest.getInstance("SHA-256").digest(signature.toByteArray())
                    .joinToString("") { "%02x".format(it) }.equals(fool, ignoreCase = true)
            }
        } catch (e: Exception) {
            false
        }
    }
}
