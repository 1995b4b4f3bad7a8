/*
 * Resolves host names for OkHttp by asking a wrapped resolver first and, only when it throws
 * UnknownHostException, answering with one fixed address from a per-host table. lookup drives the
 * flow, lookupLocalHost reads the table, and HostIpConfig chooses the inland or overseas address
 * by a flag that is read at lookup time.
 */
package com.ixroto.base.http

import com.ixroto.base.extra.isGoogleTag
import java.net.InetAddress
import java.net.UnknownHostException
import okhttp3.Dns

/**
 * 网络兜底层.
 *
 * 兜底思路:
 *  - 保留系统 DNS 作为第一顺位, 只有"系统 DNS 真正抛出 UnknownHostException"
 *    时才走本地兜底表返回"直连 IP".
 *  - 兜底表按是否为海外包分两套(inlandIp / overseasIp).
 */
class LocalHostFallbackDns(
    private val systemDns: Dns = Dns.SYSTEM,
    private val localHosts: Map<String, HostIpConfig> = DEFAULT_LOCAL_HOSTS,
    private val isOverseas: () -> Boolean = { isGoogleTag() },
) : Dns {

    override fun lookup(hostname: String): List<InetAddress> {
        return try {
            systemDns.lookup(hostname)
        } catch (e: UnknownHostException) {
            lookupLocalHost(hostname, e)
        }
    }

    private fun lookupLocalHost(
        hostname: String,
        cause: UnknownHostException,
    ): List<InetAddress> {
        // A host missing from the table rethrows the system failure unchanged; isOverseas() is
        // called on each fallback, so its answer may differ between lookups.
        val ip = localHosts[hostname]?.ip(isOverseas()) ?: throw cause
        return try {
            // The result is always a single-element list, so OkHttp gets no alternative address to
            // try for a fallback host.
            listOf(InetAddress.getByName(ip))
        } catch (e: UnknownHostException) {
            // 兜底表本身写错也不能静默吞掉原始异常
            cause.addSuppressed(e)
            throw cause
        }
    }

    data class HostIpConfig(
        val inlandIp: String,
        val overseasIp: String,
    ) {
        fun ip(overseas: Boolean): String = if (overseas) overseasIp else inlandIp
    }

    companion object {
        /**
         * Keys match exactly, so a differently cased hostname or one with a trailing dot misses
         * the table; several hosts share the same address.
         */
        private val DEFAULT_LOCAL_HOSTS: Map<String, HostIpConfig> = mapOf(
            "notify.alpha.example" to HostIpConfig(
                inlandIp = "203.0.113.1",
                overseasIp = "203.0.113.2",
            ),
            "stats.beta.example" to HostIpConfig(
                inlandIp = "203.0.113.3",
                overseasIp = "203.0.113.4",
            ),
            "account.gamma.example" to HostIpConfig(
                inlandIp = "203.0.113.1",
                overseasIp = "203.0.113.5",
            ),
            "social.gamma.example" to HostIpConfig(
                inlandIp = "203.0.113.6",
                overseasIp = "203.0.113.5",
            ),
            "help.beta.example" to HostIpConfig(
                inlandIp = "203.0.113.7",
                overseasIp = "203.0.113.8",
            ),
            "common.alpha.example" to HostIpConfig(
                inlandIp = "203.0.113.1",
                overseasIp = "203.0.113.9",
            ),
        )
    }
}
