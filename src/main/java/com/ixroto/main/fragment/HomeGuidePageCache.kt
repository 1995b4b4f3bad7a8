package com.ixroto.main.fragment

/**
 * Keyed by tab code; a null result from the factory is not stored, so the next call tries again.
 */
class HomeGuidePageCache<T> {
    private val pages = HashMap<String, T>()

    fun getOrCreate(tabCode: String, factory: () -> T?): T? {
        pages[tabCode]?.let {
            return it
        }
        factory()?.let {
            pages[tabCode] = it
            return it
        }
        return null
    }

    fun forEach(action: (T) -> Unit) {
        pages.values.forEach(action)
    }

    fun clear() {
        pages.clear()
    }
}
