/*
 * Reads the device's decoration pictures for request number 1090, shows them in a three-column
 * grid and writes the whole set back after any change. The device sends every picture back to back
 * in one byte array with a length table, which onDate splits. setBgToDevice joins the pictures
 * back the same way. Choosing a slot runs a chain of launchers: permission check, gallery pick,
 * MediaStore path lookup and a crop screen sized to the device's width and height. The cropped
 * bytes replace that slot in the adapter, and the full list is sent. After every set result,
 * success or failure, the pictures are fetched again.
 */
package com.ixroto.setting.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.belsato.cloudbirds.res.R
import com.belsato.cloudbirds.setting.databinding.SettingDeviceSetPicFragmentBinding
import com.ixroto.base.BaseFragment
import com.ixroto.setting.DeviceSettingPicCutOutActivity
import com.ixroto.setting.adapter.PicSelectAdapter
import com.ixroto.setting.viewmode.SettingViewMode
import com.sdk.debug.LogUtils

/**
 * 设置设备图片界面
 */
class DeviceSetPicFragment: BaseFragment<SettingDeviceSetPicFragmentBinding>() {
    private val viewMode by lazy { ViewModelProvider(requireActivity())[SettingViewMode::class.java] }
    /** 选择图片 */
    private val picSelectAdapter by lazy { PicSelectAdapter() }
    /** 宽 */
    private var picW = 0
    /** 高 */
    private var picH = 0
    /** 记录选择的图片 */
    private var picData: ByteArray? = null
    /** 当前点击的是那张图片 */
    private var nowSelectPosition = 0
    /** 选择图片发射器 */
    private lateinit var launch: ActivityResultLauncher<Intent>
    /** 权限申请发射器 */
    private lateinit var permissionLaunch: ActivityResultLauncher<String>
    /** 裁剪图片发射器 */
    private lateinit var cropPicLaunch: ActivityResultLauncher<Intent>

    /**
     * The list last passed to setDevicePic, taken from the adapter minus any deleted index.
     */
    private var picDataList = ArrayList<ByteArray>()
    override fun getViewBind(): SettingDeviceSetPicFragmentBinding =
        SettingDeviceSetPicFragmentBinding.inflate(layoutInflater)

    override fun onDate(savedInstanceState: Bundle?) {
        viewMode.getDevicePicLiveData.observe(this){
            // The device's picture size, later handed to the crop screen; both stay 0 until the
            // first answer arrives.
            picW = it.width
            picH = it.height
            val tmpList = ArrayList<ByteArray>()
            // 图片数据依次拼接在 picData 中
            var offset = 0
            // Splits by the length table. For lengths [1000, 2000, 0, ...], bytes 0–999 and
            // 1000–2999 become two pictures. Zero entries are skipped and do not move the offset.
            it.picLength.forEach{ len ->
                LogUtils.e("picLength:$len")
                if (len > 0){
                    val byteArray = ByteArray(len)
                    System.arraycopy(it.picData, offset, byteArray, 0, len)
                    offset += len
                    tmpList.add(byteArray)
                }
            }
            picSelectAdapter.addPicDataList(tmpList)
            hindLoading()
        }
        viewMode.setDevicePicLiveData.observe(this){
            // State 0 means the device accepted the pictures; either way the list is read back
            // with the same request number.
            if (it.state == 0){
                hindLoading()
                viewMode.getDevicePic(1090)
                showSuccessMsg(getString(R.string.setting_success))
            } else {
                hindLoading()
                // The adapter already holds the refused change, so the device's pictures are
                // fetched again.
                viewMode.getDevicePic(1090)
                showErrorMsg(getString(R.string.setting_fail))
            }
        }
        // All three launchers have to be registered before checkMediaPermission, launchSelectMedia
        // or startCropPicLaunch use them. Until then the lateinit fields are unset.
        permissionLaunch = registerForActivityResult(ActivityResultContracts.RequestPermission()){
            // A refused permission ends the flow without any message.
            if (it){
                launchSelectMedia()
            }
        }
        launch = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
            if (it.resultCode == Activity.RESULT_OK){
                parseImagePath(it.data)
            }
        }
        cropPicLaunch = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
            if (it.resultCode == Activity.RESULT_OK){
                dealSelectPic(it.data)
            }
        }
    }

    override fun onViewBing() {
        binding.rvSelectPic.layoutManager = GridLayoutManager(requireActivity(), 3)
        binding.rvSelectPic.adapter = picSelectAdapter
        picSelectAdapter.setOnClickListener(object :PicSelectAdapter.ItemSelectListener {
            override fun onItemSelect(position: Int) {
                // 已达到可上传图片数量上限
                if (position == PIC_MAX_COUNT){
                    showErrorMsg(getString(R.string.max_upload_pic_desc))
                    return
                }
                // Remembered so that the crop result replaces this slot in dealSelectPic.
                nowSelectPosition = position
                checkMediaPermission()
            }

            override fun onItemDel(position: Int) {
                // Only the list sent to the device leaves out this index. The adapter is refreshed
                // by the fetch that follows the set result.
                setBgToDevice(position)
            }
        })
        getPicData()
    }

    private fun getPicData(seq: Int = 1090){
        showLoading()
        viewMode.getDevicePic(seq)
    }

    /**
     * 检查权限以及系统版本
     */
    private fun checkMediaPermission(){
        // From Android 13 (TIRAMISU) image reading needs READ_MEDIA_IMAGES; earlier versions use
        // READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED){
                permissionLaunch.launch(Manifest.permission.READ_MEDIA_IMAGES)
            }else{
                launchSelectMedia()
            }
        } else {
            if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                permissionLaunch.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
            }else{
                launchSelectMedia()
            }
        }
    }

    /**
     * 跳转到系统相册
     */
    private fun launchSelectMedia(){
        // The picked image's content Uri comes back through launch, which passes it to
        // parseImagePath.
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        launch.launch(intent)
    }

    /**
     * 打开图片裁剪
     */
    private fun startCropPicLaunch(picPath: String){
        // The crop screen is given the file path and the device's picW by picH size last read.
        val cropPicIntent = DeviceSettingPicCutOutActivity.startDeviceSettingPicCutOutActivity(requireActivity(), picPath, picW, picH)
        cropPicLaunch.launch(cropPicIntent)
    }

    /**
     * 获取图片文件的真实路径
     */
    private fun parseImagePath(intent: Intent?){
        // Looks up the file path in MediaStore's DATA column. A null intent or Uri, an empty
        // cursor or a missing column ends the flow without cropping. Cursor.use closes the cursor.
        intent?.data?.let { selectedImageUri ->
            val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
            // Get the cursor
            val cursor: Cursor? = requireActivity().contentResolver.query(
                selectedImageUri,
                filePathColumn, null, null, null
            )
            // Move to first row
            val imgPath: String? = cursor?.use {
                if (cursor.moveToFirst()) {
                    val columnIndex = cursor.getColumnIndex(filePathColumn[0])
                    if (columnIndex >= 0) cursor.getString(columnIndex) else null
                } else null
            }
            imgPath?.let { path -> startCropPicLaunch(path) }
        }
    }

    /**
     * 处理裁剪后返回的图片结果
     */
    private fun dealSelectPic(intent: Intent?){
        intent?.let {
            // The crop screen returns the cropped image as a byte array under the "data" extra;
            // without it nothing changes.
            picData = it.getByteArrayExtra("data")
            picData?.let { data ->
                picSelectAdapter.replace(data, nowSelectPosition)
                // No index is given, so the whole adapter list, including the new picture, is
                // sent.
                setBgToDevice()
            }
        }
    }

    /**
     * 设置装饰图片到设备
     */
    private fun setBgToDevice(delIndex: Int = -1){
        picDataList = picSelectAdapter.getPicData()
        // The default −1, or an index past the end, removes nothing.
        if (delIndex > -1 && picDataList.size > delIndex){
            picDataList.removeAt(delIndex)
        }
        // Six fixed length slots; unused ones stay 0, which the reading side skips. The list must
        // hold at most six pictures, or the loop below indexes past the array.
        val picLength = IntArray(6)
        var len = 0
        for (i in 0 until picDataList.size){
            picLength[i] = picDataList[i].size
            LogUtils.e("setPic:${picLength[i]}")
            len += picLength[i]
        }
        // Joins the pictures in list order. For sizes 1000 and 2000, picLength is [1000, 2000, 0,
        // 0, 0, 0], picByteArr is 3000 bytes and the second copy starts at 1000. An empty list
        // sends a zero-length array.
        var startPos = 0
        val picByteArr = ByteArray(len)
        if (len > 0){
            for (byteArray in picDataList){
                System.arraycopy(byteArray, 0, picByteArr, startPos, byteArray.size)
                startPos += byteArray.size
            }
        }
        showLoading()
        // Uses the same request number 1090 as getDevicePic; the answer arrives through
        // setDevicePicLiveData.
        viewMode.setDevicePic(1090, picW, picH, picLength, picByteArr)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Reloads the pictures each time the fragment becomes visible again.
        if (!hidden){
            getPicData()
        }
    }

    companion object {
        /** 总共可显示多少张图片 */
        const val PIC_MAX_COUNT = 5
    }
}
