/*
 * Holds the last tkk code process-wide; @Volatile makes a write from one thread visible to readers
 * on others.
 */
package com.garmedor.translatelib.transaction

/**
 * 这个是一个全局的单例TKKCode
 */

object TkkCodeHelper {
    @Volatile
    var tkkCode: String? = null
}
