package com.ixroto.media

import android.Manifest
import android.os.Environment
import android.os.Looper
import android.view.View
import com.belsato.cloudbirds.base.R
import com.ixroto.media.adapter.SelectAlbumAdapter
import com.ixroto.media.fragment.AlbumFragment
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
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AlbumMainActivityTest {

    @Test
    fun listsTheSavedPicturesByDayAndDeletesTheSelectedOne() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        // As the live view saves its snapshots: <device>_<time>.jpg
        val dir = File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "CAM001").apply { mkdirs() }
        val older = File(dir, "CAM001_1700000000000.jpg").apply { writeBytes(byteArrayOf(1)); setLastModified(1700000000000) }
        val newer = File(dir, "CAM001_1710000000000.jpg").apply { writeBytes(byteArrayOf(1)); setLastModified(1710000000000) }
        File(dir, "CAM001_1710000000000.mp4").writeBytes(byteArrayOf(1))

        val activity = Robolectric.buildActivity(AlbumMainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<AlbumFragment>().single()
        val adapter = fragment.binding.recycler.adapter as SelectAlbumAdapter
        // Newest first, each day under its own title row; the clip is not in the picture list.
        assertEquals(listOf(true, false, true, false), adapter.data.map { it.isTimeItem })
        assertEquals(listOf(newer.absolutePath, older.absolutePath), adapter.data.filter { !it.isTimeItem }.map { it.path })

        activity.editBtnListen().onClick(null)
        shadowOf(Looper.getMainLooper()).idle()
        val olderRow = adapter.data.indexOfFirst { it.path == older.absolutePath }
        fragment.binding.recycler.tapRow(olderRow)
        assertTrue(fragment.binding.llDel.isSelected)
        fragment.binding.llDel.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_yes_sure).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(older.exists())
        assertTrue(newer.exists())
        assertEquals(listOf(newer.absolutePath), adapter.data.filter { !it.isTimeItem }.map { it.path })
    }
}
