/*
 * Lists today's feeding records, 20 a page. getRecord asks the view model for one date and page;
 * its first callback stores the page, clears the list on page 1, shows the total and appends rows,
 * and tells the list when loading must stop. The second callback is the only place where the
 * loading view is hidden. Returning to the page starts again from page 1.
 */
package com.ixroto.setting.fragment

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.belsato.cloudbirds.setting.databinding.SettingDeviceHandleFoodRecordFragmentBinding
import com.ixroto.base.BaseFragment
import com.ixroto.base.view.LoadMoreRecycler
import com.ixroto.setting.adapter.PetHandleFoodRecordAdapter
import com.ixroto.setting.viewmode.SettingViewMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Today's feeding record of a pet feeder, 20 records a page: scrolling to the end loads the next
 * page until the server has no more.
 */
class DevicePetHandleFoodRecordFragment : BaseFragment<SettingDeviceHandleFoodRecordFragmentBinding>() {

    private val viewMode: SettingViewMode by lazy {
        ViewModelProvider(requireActivity())[SettingViewMode::class.java]
    }

    private val adapter by lazy { PetHandleFoodRecordAdapter() }
    /**
     * Lazy, so the date is fixed when first used and stays the same for this fragment even past
     * midnight. Locale.ENGLISH keeps the digits ASCII.
     */
    private val msgDate by lazy { SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date()) }
    /**
     * Last page loaded; it is only updated on success, so a failed load asks for the same next
     * page again.
     */
    private var page = 1

    override fun getViewBind(): SettingDeviceHandleFoodRecordFragmentBinding {
        return SettingDeviceHandleFoodRecordFragmentBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {
    }

    override fun onViewBing() {
        binding.tvDate.text = msgDate
        binding.lrHandleFoodRecordList.layoutManager = LinearLayoutManager(requireContext())
        binding.lrHandleFoodRecordList.adapter = adapter
        binding.lrHandleFoodRecordList.setOnLoadMoreListener(object : LoadMoreRecycler.OnLoadMoreListener {
            override fun onLoadMore() {
                getRecord(page + 1)
            }

            override fun onHookDisplay(ishow: Boolean, position: Int) {
            }

            override fun onScrollState() {
            }
        })
        getRecord(1)
    }

    private fun getRecord(nextPage: Int) {
        showLoading()
        viewMode.getPetHandleFoodMsg(msgDate, nextPage, { petHandlePage ->
            page = nextPage
            if (nextPage == 1) {
                adapter.clear()
            }
            // total comes from the server and is shown as is, whatever the number of rows loaded.
            binding.tvCountFood.text = petHandlePage.total.toString()
            adapter.addPetHandleFoodRecord(petHandlePage.list)
            // A page shorter than 20 is the last one.
            binding.lrHandleFoodRecordList.setLoadMore(petHandlePage.list.size < PAGE_SIZE)
            // The footer appears when a short page ends the list, except when page 1 is empty. For
            // example, 7 rows on page 1 shows it, 0 rows on page 1 does not, and 0 rows on page 3
            // does.
            if (petHandlePage.list.size < PAGE_SIZE && (nextPage > 1 || petHandlePage.list.isNotEmpty())) {
                adapter.showNoMore()
            }
        }, {
            hindLoading()
        })
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // A return always reloads from the first page.
            getRecord(1)
        }
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
