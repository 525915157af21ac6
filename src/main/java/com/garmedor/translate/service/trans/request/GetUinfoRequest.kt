/*
 * Empty request body type passed to TransInterface.getUinfo, with no fields.
 */
package com.garmedor.translate.service.trans.request

class GetUinfoRequest
