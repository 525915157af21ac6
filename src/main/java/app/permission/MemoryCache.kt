package app.permission

import android.util.LruCache

/**
 * 缓存
 */
class MemoryCache private constructor(maxSize: Int) : LruCache<Any, Any>(maxSize) {
    companion object {
        @Volatile
        private var instance: MemoryCache? = null

        /**
         * Double-checked creation under the class lock builds one instance; the field is
         * volatile, so no thread sees a half-built one.
         */
        fun getInstance(): MemoryCache {
            if (instance == null) {
                synchronized(MemoryCache::class.java) {
                    if (instance == null) {
                        // The capacity is an eighth of the heap limit in kilobytes, matching
                        // sizeOf, which counts roughly in kilobytes of characters.
                        val maxMemory = (Runtime.getRuntime().maxMemory() / 1024 / 8).toInt()
                        instance = MemoryCache(maxMemory)
                    }
                }
            }
            return instance!!
        }
    }

    override fun sizeOf(key: Any?, value: Any?): Int {
        return if (key == null || value == null) {
            super.sizeOf(key, value)
        } else maxOf(1, (key.toString().length + value.toString().length + 1023) / 1024)
    }
}
