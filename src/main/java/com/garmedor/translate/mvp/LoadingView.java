/*
 * Generic interface with no members. The base activity and fragment accept it in setLoadingView
 * and return it from getLoadingView.
 */
package com.garmedor.translate.mvp;

public interface LoadingView<T> {
}
