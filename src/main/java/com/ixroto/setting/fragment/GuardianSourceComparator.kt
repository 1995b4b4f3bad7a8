/*
 * Sorts Scenes whose source equals "app" first, treating all other sources, null included, as
 * equal.
 */
package com.ixroto.setting.fragment

import com.ixroto.base.bean.Scenes

internal class GuardianSourceComparator : Comparator<Scenes> {
    override fun compare(o1: Scenes, o2: Scenes): Int {
        return compareValues(
            if (o1.source == "app") 0 else 1,
            if (o2.source == "app") 0 else 1,
        )
    }
}
