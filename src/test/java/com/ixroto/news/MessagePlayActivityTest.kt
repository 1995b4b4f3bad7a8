/*
 * Drives the message play screen against an in-process CamServer: it signs a user in, stores a
 * cloud clip and a message whose address points at that clip's segment, then opens
 * MessagePlayActivity with the message as its extra. The download button must leave exactly one
 * album video whose bytes equal the frames the shadowed extractor hands out. The share button,
 * once its MsgHintDialog is confirmed, must start a chooser around a send intent for a content
 * URI. Both steps run in order on the same screen instance.
 */
package com.ixroto.news

import android.content.Intent
import android.media.MediaFormat
import android.os.Environment
import android.view.View
import cam.server.CamServer
import com.google.gson.Gson
import com.ixroto.base.app.App
import com.ixroto.base.bean.MessageDetail
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.dialog.NormalDownloadStateDialog
import com.ixroto.base.utils.AesUtil
import com.ixroto.base.dialogOf
import com.ixroto.base.shown
import com.ixroto.media.helper.getLocalAlbumByType
import com.ixroto.news.dialog.MsgHintDialog
import com.ixroto.news.fragment.MessagePlayFragment
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.LocalDate
import java.time.format.DateTimeFormatter.BASIC_ISO_DATE

/** The message play screen saves and shares the clip of a message the stubs/ server keeps. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class MessagePlayActivityTest {
    /**
     * Started when the test instance is built, so each test gets its own server; stop() releases
     * it afterwards.
     */
    private val server = CamServer().start()

    @After
    fun stop() {
        server.stop()
    }

    @Test
    fun downloadSavesTheClipToTheAlbumAndShareSendsIt() {
        // The play screen wires its buttons for a signed-in user only.
        SharedPreferencesUtil.putString("token", server.signIn(server.addAccount("news@example.com", "x")))
        // The server decodes the device ids it receives with AesUtil.decrypt before matching them
        // to stored messages.
        server.news.didDecoder = java.util.function.Function { AesUtil.decrypt(it, "YOUR_AES_KEY_16B") }
        val day = LocalDate.now()
        val clip = server.cloud.addClip("CAM-0001", day.format(BASIC_ISO_DATE), 60, 4, 1)
        // The address points at this server's cloud path for the device, the day and the clip's ts
        // name, so playing the message fetches the stored segment.
        val segment = "${System.getProperty("cam.service.url")}/cloud/CAM-0001/${day.format(BASIC_ISO_DATE)}/${clip["ts"]}.ts"
        // Stored under the same ISO day that the screen gets as its nowSelectDay extra.
        val message = server.news.addMessage("CAM-0001", "$day", System.currentTimeMillis(), 1, "person", "", segment)
        // Robolectric's extractor reads no file: the joined segments are given one video track.
        val frames = "h264 frames".toByteArray()
        ShadowMediaExtractor.addTrack(DataSource.toDataSource("${App.app.cacheDir}/m3u8/allTsFile.ts"),
            MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 640, 360), frames)
        // As on a device, the public Pictures folder lies in the external storage that FileProvider shares.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        val device = DeviceInfo().apply { did = "CAM-0001"; devName = "Door"; cstoSuitState = "0" } // cloud storage on
        val intent = Intent(App.app, MessagePlayActivity::class.java).putExtra("deviceInfo", device).putExtra("nowSelectDay", "$day")
            .putExtra("messageDetail", Gson().run { fromJson(toJson(message), MessageDetail::class.java) })
        // setup() runs create, start and resume, so the play fragment is already attached when it
        // is looked up on the next line.
        val play = Robolectric.buildActivity(MessagePlayActivity::class.java, intent).setup().get()
        val fragment = play.supportFragmentManager.fragments.filterIsInstance<MessagePlayFragment>().first()

        fragment.binding.ivDownload.shown().performClick()
        // A NormalDownloadStateDialog is taken as the sign that the download has finished.
        server.await("downloaded") { ShadowDialog.getLatestDialog() is NormalDownloadStateDialog }
        // single() fails unless exactly one video sits in the local album.
        val saved = getLocalAlbumByType(false).single()
        // The saved file has to hold exactly the bytes given to the extractor's track.
        assertArrayEquals(frames, File(saved.path).readBytes())

        fragment.binding.ivShare.shown().performClick()
        // The saved clip's dialog still shows beneath: the share question is the MsgHintDialog.
        server.await("the share question") { dialogOf<MsgHintDialog>()?.isShowing == true }
        dialogOf<MsgHintDialog>()!!.findViewById<View>(com.belsato.cloudbirds.news.R.id.tv_sure)!!.shown().performClick()
        server.await("shared") { shadowOf(play).peekNextStartedActivity()?.action == Intent.ACTION_CHOOSER }
        // The chooser wraps the real send intent in EXTRA_INTENT, and nextStartedActivity also
        // takes it off the queue.
        val send = shadowOf(play).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf(Intent.ACTION_SEND, "video/*"), listOf(send.action, send.type))
        // A content scheme means the clip goes out through a provider URI rather than as a file
        // path.
        assertEquals("content", send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)?.scheme)
    }
}
