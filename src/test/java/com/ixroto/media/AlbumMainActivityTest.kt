/*
 * Opens AlbumMainActivity under Robolectric over files written straight into a device's folder
 * among the app's pictures. It checks how AlbumFragment lists them by day, deleting a selected
 * one, the picture and clip previews, and sharing. cameraDir sets the app status, grants the
 * permissions and returns the folder, so each test calls it before writing files or opening the
 * screen. List checks read SelectAlbumAdapter's data, where day title rows sit among the picture
 * rows. Share checks read the chooser intent the activity started.
 */
package com.ixroto.media

import android.Manifest
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import com.belsato.cloudbirds.base.R
import com.ixroto.base.app.AppStatusManager
import com.ixroto.base.shown
import com.ixroto.media.adapter.SelectAlbumAdapter
import com.ixroto.media.fragment.AlbumFragment
import com.ixroto.media.fragment.PrePictureFragment
import com.ixroto.media.fragment.PreVideoFragment
import com.ixroto.mine.tapRow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class AlbumMainActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The device's folder as the live view saves into it: <device>_<time>.jpg / .mp4 */
    private fun cameraDir(): File {
        AppStatusManager.APP_STATUS = 1 // started from the splash, not restored after the process died
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        // The app's external Pictures folder plus "CAM001", created if absent.
        return File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "CAM001").apply { mkdirs() }
    }

    /**
     * Runs main-looper work due now, without moving the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls for up to 30 s of wall time. The condition is checked before each idle, so a true
     * condition returns at once.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            idle(); Thread.sleep(20)
        }
    }

    /** The file the share sheet the app opened hands on. */
    private fun shared(activity: AlbumMainActivity, type: String): String {
        // Removes the next started intent, so each call reads a different one.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(type, send.type)
        // The shared URI's last path segment: the file's name.
        return send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.lastPathSegment!!
    }

    @Test
    fun listsTheSavedPicturesByDayAndDeletesTheSelectedOne() {
        val dir = cameraDir()
        // Name time and modification time agree. The two pictures are 10,000,000,000 ms apart,
        // about 115 days, so they fall on different days.
        val older = File(dir, "CAM001_1700000000000.jpg").apply { writeBytes(byteArrayOf(1)); setLastModified(1700000000000) }
        val newer = File(dir, "CAM001_1710000000000.jpg").apply { writeBytes(byteArrayOf(1)); setLastModified(1710000000000) }
        // A clip with the newer picture's time, showing that clips stay out of the picture list.
        File(dir, "CAM001_1710000000000.mp4").writeBytes(byteArrayOf(1))

        val activity = Robolectric.buildActivity(AlbumMainActivity::class.java).setup().get()
        idle()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<AlbumFragment>().single()
        val adapter = fragment.binding.recycler.adapter as SelectAlbumAdapter
        // Newest first, each day under its own title row; the clip is not in the picture list.
        assertEquals(listOf(true, false, true, false), adapter.data.map { it.isTimeItem })
        assertEquals(listOf(newer.absolutePath, older.absolutePath), adapter.data.filter { !it.isTimeItem }.map { it.path })

        activity.binding.title.ivEdit.shown().performClick()
        idle()
        // An adapter position, so title rows are counted in it.
        val olderRow = adapter.data.indexOfFirst { it.path == older.absolutePath }
        fragment.binding.recycler.shown().tapRow(olderRow)
        assertTrue(fragment.binding.llDel.shown().isSelected)
        fragment.binding.llDel.shown().performClick()
        // The confirm button of the dialog the delete opened.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_yes_sure).shown().performClick()
        idle()
        assertFalse(older.exists())
        assertTrue(newer.exists())
        // The deleted picture leaves the adapter's data as well as the disk.
        assertEquals(listOf(newer.absolutePath), adapter.data.filter { !it.isTimeItem }.map { it.path })
    }

    @Test
    fun listsThePicturesWithTheMediaPermissionsAloneAsAndroid13GrantsThem() {
        val dir = cameraDir()
        // From Android 13 READ_EXTERNAL_STORAGE is never granted.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val picture = File(dir, "CAM001_1710000000000.jpg").apply { writeBytes(byteArrayOf(1)) }

        assertEquals(listOf(picture.absolutePath), listedPictures())
    }

    @Test
    fun aPictureWhoseNameHoldsNoTimeIsListedUnderItsFileDate() {
        // The name holds no time, so the modification time is the only time the file has.
        val picture = File(cameraDir(), "door.jpg").apply { writeBytes(byteArrayOf(1)); setLastModified(1710000000000) }

        assertEquals(listOf(picture.absolutePath), listedPictures())
    }

    /** The pictures that the album, opened now, lists. */
    private fun listedPictures(): List<String> {
        // A new activity on each call, so it lists what is on disk now.
        val activity = Robolectric.buildActivity(AlbumMainActivity::class.java).setup().get()
        idle()
        val adapter = activity.supportFragmentManager.fragments.filterIsInstance<AlbumFragment>().single().binding.recycler.adapter as SelectAlbumAdapter
        return adapter.data.filter { !it.isTimeItem }.map { it.path }
    }

    @Test
    fun opensThePreviewsWithNothingToShow() {
        cameraDir()
        val activity = Robolectric.buildActivity(AlbumMainActivity::class.java).setup().get()
        idle()
        // Both previews take an empty list by default.
        activity.showPrePictureFragment()
        // Opened with no picture chosen, so the title stays empty.
        val picturePage = activity.supportFragmentManager.fragments.filterIsInstance<PrePictureFragment>().single()
        waitFor("picture page shown") { picturePage.isVisible }
        assertEquals("", activity.binding.title.tvTitle.text.toString())

        activity.showPreVideoFragment()
        val videoPage = activity.supportFragmentManager.fragments.filterIsInstance<PreVideoFragment>().single()
        waitFor("video page shown") { videoPage.isVisible }
        assertEquals("", activity.binding.title.tvTitle.text.toString())
    }

    @Test
    fun previewsAPictureAndAClipAndSharesEach() {
        val dir = cameraDir()
        val picture = File(dir, "CAM001_1710000000000.jpg").apply { setLastModified(1710000000000) }
        // A real 16×9 JPEG, so the preview has an image to decode.
        ImageIO.write(BufferedImage(16, 9, BufferedImage.TYPE_INT_RGB), "jpg", picture)
        val clip = File(dir, "CAM001_1710000000000.mp4").apply { writeBytes(byteArrayOf(1)); setLastModified(1710000000000) }
        // The clip's length, as the platform's metadata reader finds it in the file.
        ShadowMediaMetadataRetriever.addMetadata(clip.absolutePath, MediaMetadataRetriever.METADATA_KEY_DURATION, "65000")

        val activity = Robolectric.buildActivity(AlbumMainActivity::class.java).setup().get()
        idle()
        val album = activity.supportFragmentManager.fragments.filterIsInstance<AlbumFragment>().single()
        val list = album.binding.recycler
        // Taps the first picture row, past the day's title row.
        list.shown().tapRow((list.adapter as SelectAlbumAdapter).data.indexOfFirst { !it.isTimeItem })
        val picturePage = activity.supportFragmentManager.fragments.filterIsInstance<PrePictureFragment>().single()
        waitFor("picture shown") { picturePage.binding.sivPreview.isShown }
        activity.findViewById<View>(R.id.iv_right).shown().performClick()
        assertEquals(picture.name, shared(activity, "image/*"))

        // Back on the list, the clips' tab, the clip played.
        activity.binding.title.ivBack.shown().performClick()
        activity.binding.title.tvVideoList.shown().performClick()
        // The clips' tab holds only the clip, with no title row, so the clip is at row 0.
        waitFor("clip listed") { (list.adapter as SelectAlbumAdapter).data.map { it.path } == listOf(clip.absolutePath) }
        list.shown().tapRow(0)
        val videoPage = activity.supportFragmentManager.fragments.filterIsInstance<PreVideoFragment>().single()
        // 65000 ms is 65 s, shown as 01:05.
        assertEquals("01:05", videoPage.binding.tvCurrTimeEnd.shown().text.toString())
        waitFor("playing") { videoPage.binding.vVideoPreview.playState == 1 }
        assertTrue(videoPage.binding.tvPlay.shown().isSelected)
        videoPage.binding.tvPlay.shown().performClick()
        // A tap on play while playing clears its selected state.
        assertFalse(videoPage.binding.tvPlay.shown().isSelected)
        activity.findViewById<View>(R.id.iv_right).shown().performClick()
        assertEquals(clip.name, shared(activity, "video/*"))
    }
}
