/*
 * Holds one int constant, translate_models_metadata, identifying a raw resource.
 */
package com.garmedor.translatelib;

public final class R$raw
{
    public static final int translate_models_metadata = 2131755016;

    private R$raw() {}
}
