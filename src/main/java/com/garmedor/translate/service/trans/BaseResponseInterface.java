/*
 * Status checks BaseObserver uses to route each response to its handler.
 */
package com.garmedor.translate.service.trans;

public interface BaseResponseInterface {

   boolean isTokenOutTime();

   boolean isInterceptErrorCode();

   String getErrorCodeMsg();

   boolean isRightCodeResponse();

}
