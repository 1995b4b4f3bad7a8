package com.ixroto.main.fragment

import androidx.recyclerview.widget.RecyclerView

private class InitListViewObserver5 : RecyclerView.AdapterDataObserver() {
    /**
     * Ignores every adapter change, so registering it has no effect.
     */
    override fun onChanged() {
    }

}
