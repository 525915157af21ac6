/*
 * Process-wide LRU cache whose limit is an eighth of the VM's maximum heap counted in units of
 * 1024, with each entry weighed by its combined string length in units of 1024 characters.
 */
package com.garmedor.translate.cache

import android.util.LruCache

class MemoryCache private constructor(maxSize: Int) :
    LruCache<Any, Any>(maxSize) {
    /**
     * Rounded up: a 100-character key with a 3000-character value weighs 4, and entries
     * under 1024 characters combined weigh 1. A null key or value gets LruCache's default weight
     * of 1.
     */
    override fun sizeOf(key: Any?, value: Any?): Int {
        return if (key != null && value != null) {
            val length: Int = key.toString().length + value.toString().length
            (length + 1023) / 1024
        } else {
            super.sizeOf(key, value)
        }
    }

    companion object {
        @Volatile
        private var memoryCache: MemoryCache? =
            null

        /**
         * Double-checked lazy creation. A maxMemory of 268435456 gives a limit of 32768.
         */
        fun getInstance(): MemoryCache {
            if (memoryCache == null) {
                synchronized(MemoryCache::class.java) {
                    if (memoryCache == null) {
                        val maxSize: Int = Runtime.getRuntime().maxMemory().toInt()
                        val cacheSize: Int = maxSize / 8 / 1024
                        memoryCache =
                            MemoryCache(cacheSize)
                    }
                }
            }
            return memoryCache as MemoryCache
        }
    }
}
