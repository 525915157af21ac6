/*
 * Carries the list of Ads entries inside a BackDataBean.
 */
package com.garmedor.translate.data

data class Result(
    val adss: List<Ads>
)
