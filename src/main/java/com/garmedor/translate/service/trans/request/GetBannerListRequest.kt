/*
 * Declares no properties; as a plain class, equality is by identity.
 */
package com.garmedor.translate.service.trans.request

class GetBannerListRequest
