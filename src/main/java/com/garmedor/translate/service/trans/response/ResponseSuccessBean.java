/*
 * Declares an empty response type with no fields or methods.
 */
package com.garmedor.translate.service.trans.response;

public class ResponseSuccessBean {

}
