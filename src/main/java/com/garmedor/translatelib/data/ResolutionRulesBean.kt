/*
 * Mutable holder whose array Int stays null until it is assigned.
 */
package com.garmedor.translatelib.data

class ResolutionRulesBean {
    var array: Int? = null
}
