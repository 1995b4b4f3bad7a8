/*
 * Writes log messages to one file per calendar day under the app's external cache directory.
 * Construction creates the directory, opens today's file for appending and deletes the file named
 * for seven days earlier. log only queues a timestamped line. The first call starts one background
 * worker that drains the queue forever, switching files when the day's name changes and pausing
 * two seconds whenever the queue is empty.
 */
package com.ixroto.base.log

import com.ixroto.base.app.App
import com.sdk.debug.LogUtils
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import timber.log.Timber

class ReleaseLog : Timber.Tree() {
    /**
     * Set by the first log call so that the worker is submitted only once per instance.
     */
    private var logWriteIsStart = false
    companion object{
        /**文件存放目录**/
        val FILE_ROOT = App.app.externalCacheDir
        /**日志文件目录名称**/
        val LOG_DIR = "ixroto_app_log"
        /**7天时间戳**/
        val Day7 = 7*24*60*60*1000L

        /**
         * Shared by all instances; nowTime locks on it because SimpleDateFormat keeps mutable
         * state.
         */
        val timeFormatter = SimpleDateFormat("HH:mm:ss")

        var nowLogFilePath = ""
    }

    private var nowLogFile:File
    private var fileOutputStream:FileOutputStream? = null

    private var executorService:ExecutorService
    private var logQueue:ConcurrentLinkedQueue<String>

    init {
        val dirFile = File(FILE_ROOT, LOG_DIR)
        try {
            if (!dirFile.exists()){
                dirFile.mkdir()
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        // The file is chosen here and reopened by the writer when the date changes.
        nowLogFile = File(dirFile, getLogFileName())
        // If this fails, fileOutputStream stays null and polled lines are not written until a day
        // change opens a new stream.
        try {
            if (!nowLogFile.exists()){
                nowLogFile.createNewFile()
            }
            //创建输出流
            fileOutputStream = FileOutputStream(nowLogFile, true)
        }catch (e:Exception){
            e.printStackTrace()
        }

        //删除7天前的文件
        val last7LogFile = File(dirFile, findLast7LogFileName())
        // Only the file whose name matches the date exactly seven days back is deleted here; files
        // of other dates are not touched.
        try {
            LogUtils.e("last7LogFile:"+last7LogFile.absolutePath)
            if (last7LogFile.exists()){
                last7LogFile.delete()
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

        executorService = Executors.newFixedThreadPool(1);
        logQueue = ConcurrentLinkedQueue()
        nowLogFilePath = nowLogFile.absolutePath
    }

    /**日志文件名称**/
    private fun getLogFileName() = Calendar.getInstance().let {
        "${it.get(Calendar.MONTH) + 1}月${it.get(Calendar.DATE)}日.log"
    }
    /**
     * Calendar.MONTH is zero-based, hence the +1. For example, on 3 March it subtracts 604,800,000
     * ms and yields "2月24日.log". Names carry no year.
     */
    private fun findLast7LogFileName() = Calendar.getInstance().let {
        it.timeInMillis = it.timeInMillis - Day7
        "${it.get(Calendar.MONTH) + 1}月${it.get(Calendar.DATE)}日.log"
    }

    private fun startWriteLogThread(){
        executorService.execute {
            try {
                realWriteLog()
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }

    /**真正写日志**/
    private fun realWriteLog(){
        // The loop never returns, so it holds the pool's single thread for the life of the
        // process.
        while (true){
            try {
                if (nowLogFile.name != getLogFileName()){
                    fileOutputStream?.close()
                    fileOutputStream = null
                    nowLogFile = File(nowLogFile.parentFile, getLogFileName())
                    fileOutputStream = FileOutputStream(nowLogFile, true)
                    nowLogFilePath = nowLogFile.absolutePath
                }
                var log = logQueue.poll()
                if (log!=null&&fileOutputStream!=null){
                    fileOutputStream?.write(log.toByteArray())
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
            //等待继续写日志
            if (logQueue.isEmpty()){
                // Sleeps only when the queue is empty, so a backlog is written without pauses;
                // lines queued during a sleep wait up to two seconds.
                try {
                    Thread.sleep(2000)
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
        }
    }
    private fun nowTime():String{
        return synchronized(timeFormatter) { timeFormatter.format(System.currentTimeMillis()) }

    }
    /**
     * Priority, tag and throwable are ignored; each call queues a line such as "14:05:09
     * message\n".
     */
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (!logWriteIsStart){
            logWriteIsStart = true
            startWriteLogThread()
        }

        try {
            logQueue.add("${nowTime()} $message\n")
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
}
