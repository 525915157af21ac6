package com.garmedor.translate.service.trans;

/**
 * Marker for paged replies.
 */
public class ListResponse {
}
