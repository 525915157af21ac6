/*
 * Wraps the shared MemoryCache, remembering every key written through put so evictAll can remove
 * each one before clearing the whole cache.
 */
package com.garmedor.translate.helper

import com.garmedor.translate.cache.MemoryCache

/*
 *内存缓存的封装，记录写入过的key，清空时逐个移除
 */
object CacheHelper {
    private val keySet: MutableList<Any>
    private val memoryCache: MemoryCache

    init {
        this.keySet = ArrayList()
        this.memoryCache = MemoryCache.instance
    }

    fun put(key: Any, value: Any): Any? {
        // Keys are appended only once, so the list holds no duplicates.
        if (!keySet.contains(key)) keySet.add(key)
        return memoryCache.put(key, value)
    }

    operator fun get(key: Any): Any? {
        return memoryCache[key]
    }

    fun evictAll() {
        for (key in keySet) {
            memoryCache.remove(key)
        }
        keySet.clear()
        memoryCache.evictAll()
    }
}
