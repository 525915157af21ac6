/*
 * Holds one ad entry: its key, page name and type, value, name, type code and type name.
 */
package com.garmedor.translate.data

data class Ads(
    val ads_key: String,
    val ads_page_name: String,
    val ads_page_type: Int,
    val ads_value: Int,
    val name: String,
    val ads_type_code: Int,
    val ads_type_name: String
)
