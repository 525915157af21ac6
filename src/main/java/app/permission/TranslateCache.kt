/*
 * Puts and gets values in the MemoryCache obtained from MemoryCache.Companion.getInstance(), and
 * records every key it puts so that clearCache can remove those entries before evicting the whole
 * cache.
 */
package app.permission

object TranslateCache {
    private var cache: MemoryCache
    private var keys: ArrayList<Any>
    fun getCached(key: Any): Any? {
        return cache[key]
    }

    fun putCached(key: Any, value: Any): Any? {
        // Keys are recorded once each; clearCache empties the list.
        if (!keys.contains(key)) keys.add(key)
        return cache.put(key, value)
    }

    fun clearCache() {
        for (key in keys) {
            cache.remove(key)
        }
        keys.clear()
        // Runs after the per-key removals, so entries whose keys were never recorded here are
        // dropped as well.
        cache.evictAll()
    }

    init {
        cache = MemoryCache.Companion.getInstance()
        keys = ArrayList()
    }
}
