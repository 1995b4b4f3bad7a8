/*
 * Orders Scenes by the wrapped comparator and breaks any tie by ascending sceneId.
 */
package com.ixroto.setting.fragment

import com.ixroto.base.bean.Scenes

internal class GuardianSceneIdComparator(
    private val comparator: Comparator<Scenes>,
) : Comparator<Scenes> {
    override fun compare(o1: Scenes, o2: Scenes): Int {
        val source = comparator.compare(o1, o2)
        if (source != 0) return source
        return compareValues(o1.sceneId, o2.sceneId)
    }
}
