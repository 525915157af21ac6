/*
 * Data class holding ten values, including Parameter, ResolutionRule and Rule lists, compared
 * field by field.
 */
package com.garmedor.translatelib.data

data class Result(
    val api: String,
    val fromKey: String,
    val parameters: List<Parameter>,
    val requestUrl: String,
    val resolutionRules: List<ResolutionRule>,
    val resource: String,
    val rules: List<Rule>,
    val state: String,
    val toKey: String,
    val wordKey: String
)
