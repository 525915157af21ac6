/*
 * Final class with no members, state or behavior.
 */
package com.garmedor.translate.feature.push;

public final class PushEmptyHolder {
}
