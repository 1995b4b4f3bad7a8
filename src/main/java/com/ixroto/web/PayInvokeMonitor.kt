/*
 * Tracks payment invocation results in a fixed five-minute window that starts with the first call
 * after the previous window expires, and returns an alert at most once per window when failures
 * reach both the ratio and sample-size thresholds. Calls are synchronized on the object, so the
 * counters and the alert flag change together.
 */
package com.ixroto.web

/**
 * 支付调起失败率监控
 *
 * 原理：维护一个 5 分钟的统计窗口，每次支付调起时记录结果，
 * 当窗口内失败率 >= 阈值且数量 >= 最小样本量时触发一次告警（去重）。
 */
object PayInvokeMonitor {
    /** 统计窗口时长：5 分钟 */
    private const val RECORD_DURATION = 5L * 60 * 1000

    /** 告警阈值：失败率 15% */
    private const val FAIL_RATIO = 0.15

    /** 触发告警的最小样本量：5 次，避免样本太少导致统计失真 */
    private const val MIN_COUNT = 5

    private var recordStartTime = 0L
    private var payTotalCount = 0
    private var payFailCount = 0

    /** 标记是否已在当前窗口内告警过，防止重复告警 */
    private var hasAlertedInWindow = false

    /** 告警时返回的统计数据 */
    data class RateAlert(val failRatioPercent: Double, val failCount: Int)

    /**
     * 记录一次支付调起结果
     *
     * @param success 是否调起成功
     * @return RateAlert 失败率达阈值时返回统计数据，否则返回 null
     */
    @Synchronized
    fun recordResult(success: Boolean): RateAlert? {
        val currentTime = System.currentTimeMillis()

        // 新窗口开始，重置计数器
        if (recordStartTime == 0L || currentTime - recordStartTime > RECORD_DURATION) {
            recordStartTime = currentTime
            payTotalCount = 1
            payFailCount = if (success) 0 else 1
            hasAlertedInWindow = false
        } else {
            payTotalCount++
            if (!success) payFailCount++
        }

        // 检查是否达到告警条件
        if (!hasAlertedInWindow && payTotalCount > 0) {
            val failRatio = payFailCount.toDouble() / payTotalCount
            // For example, 1 failure in 5 calls gives 0.2, which passes both checks, while 1 in 7
            // gives about 0.143 and raises no alert.
            if (failRatio >= FAIL_RATIO && payTotalCount >= MIN_COUNT) {
                hasAlertedInWindow = true
                return RateAlert(failRatio * 100, payFailCount)
            }
        }

        return null
    }
}
