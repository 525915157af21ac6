/*
 * Mutable holder for three nullable strings; not a data class, so equality is by identity.
 */
package com.garmedor.translatelib.data

class RulesBean {
    var tk_key: String? = null
    var tkk_regx: String? = null
    var tk_function: String? = null

}
