/*
 * Base type whose subclasses HttpUtils turns into parameter maps and JSON parts.
 */
package com.garmedor.translate.service.trans;

public class BaseRequest {

}
