/*
 * Binds each LanguageItem row to mine_list_lang_item, showing its title and a checked or unchecked
 * icon that follows the item's select flag.
 */
package com.ixroto.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belsato.cloudbirds.mine.R
import com.ixroto.mine.bean.LanguageItem

class SelectLangAdapter : BaseQuickAdapter<LanguageItem, BaseViewHolder>(R.layout.mine_list_lang_item) {
    override fun convert(holder: BaseViewHolder, item: LanguageItem) {
        holder.setText(R.id.tv_lang, item.title)
        // Both branches set the icon, so a recycled row never keeps the previous item's check
        // state.
        if (item.select) {
            holder.setImageResource(R.id.iv_state, com.belsato.cloudbirds.res.R.mipmap.ic_album_check)
        }
        else {
            holder.setImageResource(R.id.iv_state, com.belsato.cloudbirds.res.R.mipmap.ic_album_uncheck)
        }
    }
}
