/*
 * Shows a bottom-anchored dialog where the user picks one of seven fixed preset scenes from a
 * collapsible list, either to add it or, in edit mode, to save a replacement or delete the current
 * one. onCreate inflates the layout, shows the buttons for the mode, and wires clicks to the
 * public callback properties, which do nothing until the caller assigns them. It then builds the
 * preset list and adapter. The picked scene is held in scenes, but in edit mode list picks go to
 * newScene instead, so save receives both the original and the replacement.
 */
package com.ixroto.setting.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.belsato.cloudbirds.res.R
import com.belsato.cloudbirds.setting.databinding.SettingCustomSceneProtectDialogBinding
import com.ixroto.base.bean.AiScenePreset
import com.ixroto.base.bean.Scenes
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.setting.adapter.DeviceSceneCustomAdapter

/**
 * selectScenes seeds the current selection and may be null. beSelectSceneList is a list of ids
 * handed to the adapter's setBeSelectFlag. type defaults to add mode.
 */
class CustomSceneProtectDialog(context: Context, private var deviceInfo: DeviceInfo,selectScenes:Scenes?,private val beSelectSceneList:List<Int>,private var type:Int = ADD_TYPE) :
        AppCompatDialog(context) {
    companion object {
        /**
         * Add mode keeps only btnSure visible. Any other type value, not just EDIT_TYPE, shows
         * save and delete instead.
         */
        const val ADD_TYPE = 0
        const val EDIT_TYPE = 1
    }

    private lateinit var binding: SettingCustomSceneProtectDialogBinding

    /**
     * Only a list pick in edit mode sets this. If the user saves without picking, save receives
     * (scenes, null).
     */
    private var newScene: Scenes? = null
    //添加场景按钮点击事件
    var sureAdd: (Scenes?) -> Unit = {}
    //保存按钮
    var save: (Scenes?,Scenes?) -> Unit = {old,new ->  }
    //删除按钮
    var delete: (Scenes?) -> Unit = {}
    //跳转千寻设置后回调
    var chatAddScene: () -> Unit = {}

    /**
     * In add mode every list pick replaces this. If it is still null when the list is built, it
     * falls back to the first preset, the one with id 1.
     */
    private var scenes: Scenes? = selectScenes

    private val adapter by lazy { DeviceSceneCustomAdapter() }

    /**
     * Runs at construction, before onCreate. It makes the decor transparent, stretches the window
     * to full width and pins it to the bottom. All of this is skipped if no window is available.
     */
    init {
        val windows = window
        if (windows != null) {
            windows.decorView.setBackgroundColor(Color.TRANSPARENT)
            val params = windows.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            windows.attributes = params
            windows.setGravity(Gravity.BOTTOM)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingCustomSceneProtectDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Compares against ADD_TYPE rather than EDIT_TYPE, so any non-add value switches the
        // button set.
        if (type!= ADD_TYPE) {
            binding.btnSave.visibility = View.VISIBLE
            binding.btnDelete.visibility = View.VISIBLE
            binding.btnSure.visibility = View.GONE
        }

        // The lambda reads scenes when the button is clicked, not when the listener is set, so it
        // reflects the latest pick. It is non-null by then because initDeviceSceneCustomUI fills
        // in a default.
        binding.btnSure.setOnClickListener { sureAdd(scenes) }

        // Passes the original first and the replacement second, matching the (old, new) parameters
        // of save.
        binding.btnSave.setOnClickListener { save(scenes,newScene) }
        binding.btnDelete.setOnClickListener { delete(scenes) }
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        // Tapping the selector row toggles the preset list between shown and hidden. Picking an
        // item hides it again.
        binding.llSelectorSceneLayout.setOnClickListener {
            if (binding.rySceneList.visibility == View.VISIBLE) {
                binding.rySceneList.visibility = View.GONE
            } else {
                binding.rySceneList.visibility = View.VISIBLE
            }
        }
        // Opens the web page, records a point event, then notifies the caller through
        // chatAddScene. The dialog itself is not dismissed here.
        binding.rlGotoQianxunSetting.setOnClickListener {
            WebViewUtil.gotoQianXunAi(context,deviceInfo,isGuard = 1, entryType = 3)
            PointUtil.appPoint(deviceInfo,"","","Q140","1")
            chatAddScene.invoke()
        }

        // Called last because it needs the inflated binding, and it may fill in a default for
        // scenes.
        initDeviceSceneCustomUI()
    }


    /**
     * Builds seven presets with ids 1 to 7, each with its own icon, description and name. All
     * other constructor fields are the same for every preset: empty strings, false flags, empty
     * lists and "app".
     */
    private fun initDeviceSceneCustomUI() {
        val list = ArrayList<Scenes>()
        var id = R.mipmap.ic_scene1
        var des = context.getString(R.string.care_about_old_men_des)
        var sceneName = context.getString(R.string.care_about_old_men)
        list.add(
                Scenes(
                        1,
                        id,
                        des,
                        sceneName,
                        "",
                        false,
                        "",
                        mutableListOf(),
                        mutableListOf(),
                        mutableListOf(),
                        false,
                        "app",
                        "",
                        "",
                        ""
                )
        )

        id = R.mipmap.ic_scene2
        des = context.getString(R.string.care_about_pet_des)
        sceneName = context.getString(R.string.care_about_pet)
        list.add(
                Scenes(
                        2,
                        id,
                        des,
                        sceneName,
                        "",
                        false,
                        "",
                        mutableListOf(),
                        mutableListOf(),
                        mutableListOf(),
                        false,
                        "app",
                        "",
                        "",
                        ""
                )
        )

        id = R.mipmap.ic_scene3
        des = context.getString(R.string.care_about_bady_des)
        sceneName = context.getString(R.string.care_about_bady)
        list.add(
                Scenes(
                        3,
                        id,
                        des,
                        sceneName,
                        "",
                        false,
                        "",
                        mutableListOf(),
                        mutableListOf(),
                        mutableListOf(),
                        false,
                        "app",
                        "",
                        "",
                        ""
                )
        )

        id = R.mipmap.ic_scene4
        des = context.getString(R.string.care_about_food_des)
        sceneName = context.getString(R.string.care_about_food)
        list.add(
                Scenes(
                        4,
                        id,
                        des,
                        sceneName,
                        "",
                        false,
                        "",
                        mutableListOf(),
                        mutableListOf(),
                        mutableListOf(),
                        false,
                        "app",
                        "",
                        "",
                        ""
                )
        )

        id = R.mipmap.ic_scene5
        des = context.getString(R.string.care_about_buy_des)
        sceneName = context.getString(R.string.care_about_buy)
        list.add(
                Scenes(
                        5,
                        id,
                        des,
                        sceneName,
                        "",
                        false,
                        "",
                        mutableListOf(),
                        mutableListOf(),
                        mutableListOf(),
                        false,
                        "app",
                        "",
                        "",
                        ""
                )
        )

        id = R.mipmap.ic_scene6
        des = context.getString(R.string.care_about_fish_des)
        sceneName = context.getString(R.string.care_about_fish)
        list.add(
                Scenes(
                        6,
                        id,
                        des,
                        sceneName,
                        "",
                        false,
                        "",
                        mutableListOf(),
                        mutableListOf(),
                        mutableListOf(),
                        false,
                        "app",
                        "",
                        "",
                        ""
                )
        )

        id = R.mipmap.ic_scene7
        des = context.getString(R.string.care_about_big_front_des)
        sceneName = context.getString(R.string.care_about_big_front)
        list.add(
                Scenes(
                        7,
                        id,
                        des,
                        sceneName,
                        "",
                        false,
                        "",
                        mutableListOf(),
                        mutableListOf(),
                        mutableListOf(),
                        false,
                        "app",
                        "",
                        "",
                        ""
                )
        )

        // Defaulting here means the header and the adapter's selection flag below always have a
        // scene to show.
        if (scenes == null) {
            scenes = list[0]
        }

        binding.rySceneList.layoutManager = LinearLayoutManager(context)
        binding.rySceneList.adapter = adapter
        // Clearing before setting keeps a single selection flag in the adapter. Example in edit
        // mode, with original scene 2: picking 5 leaves scenes at 2 and sets newScene to 5, so
        // save gets (2, 5). In add mode the same pick sets scenes to 5.
        adapter.setOnItemClickListener(object : DeviceSceneCustomAdapter.OnItemClickListener {
            override fun onItemClick(scenes: Scenes) {
                adapter.clearSelectFlag()
                adapter.setSelectFlag(scenes)
                binding.ivIcon.setImageResource(scenes.imageId)
                binding.tvSceneName.text = scenes.sceneName
                binding.rySceneList.visibility = View.GONE
                binding.tvSceneDes.text = scenes.des
                if (type == ADD_TYPE) {
                    // A qualified this is needed because the parameter named scenes shadows the
                    // dialog property.
                    this@CustomSceneProtectDialog.scenes = scenes
                } else {
                    newScene = scenes
                }
            }

            // Edit and check clicks from the adapter are ignored in this dialog.
            override fun onEditClick(scenes: Scenes) {
            }

            override fun onCheckClick(scenes: Scenes) {
            }
        })
        // The presets are passed to the adapter wrapped in an AiScenePreset.
        val scenesList = AiScenePreset(list)
        adapter.setAiScenePreset(scenesList)
        // The !! is needed because scenes is a mutable property, which cannot be smart-cast even
        // inside a null check.
        scenes?.let {
            adapter.setSelectFlag(scenes!!)
        }
        // Called after the selection flag is set, with the caller-supplied id list.
        adapter.setBeSelectFlag(beSelectSceneList)

        // Fills the header with the initial selection. Later picks update it in onItemClick.
        scenes?.let {
            binding.ivIcon.setImageResource(scenes!!.imageId)
            binding.tvSceneName.text = scenes!!.sceneName
            binding.tvSceneDes.text = scenes!!.des
        }
    }
}
