/*
 * Creates native ad event objects either from a class name given at run time or, when no name is
 * given, as the default TradPlusCustomEventNative. Static create looks the name up and hands the
 * class to the shared instance, whose createInstance builds the object by reflection. setInstance
 * swaps that shared instance, so a subclass can change how objects are built.
 */
package com.tradplus.ads.nativeads.factories;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tradplus.ads.common.Preconditions;
import com.tradplus.ads.nativeads.CustomEventNative;
import com.tradplus.ads.nativeads.TradPlusCustomEventNative;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class CustomEventNativeFactory {
    /**
     * Shared by every caller of create and replaced only through setInstance.
     */
    protected static CustomEventNativeFactory instance = new CustomEventNativeFactory();

    public static CustomEventNative create(@Nullable String className)
            throws
            ClassNotFoundException,
            IllegalAccessException,
            InstantiationException,
            NoSuchMethodException,
            InvocationTargetException {
        if (className != null) {
            // asSubclass throws ClassCastException if the named class is not a CustomEventNative
            // subtype.
            Class<? extends CustomEventNative> customEventClass =
                    Class.forName(className).asSubclass(CustomEventNative.class);
            return instance.createInstance(customEventClass);
        } else {
            return new TradPlusCustomEventNative();
        }
    }

    @Deprecated
    public static void setInstance(@NonNull CustomEventNativeFactory factory) {
        Preconditions.checkNotNull(factory);
        instance = factory;
    }

    @NonNull
    protected CustomEventNative createInstance(
            @NonNull Class<? extends CustomEventNative> customEventClass)
            throws InstantiationException,
            IllegalAccessException,
            InvocationTargetException,
            NoSuchMethodException {
        Preconditions.checkNotNull(customEventClass);
        // Needs a no-argument constructor, and getDeclaredConstructor throws NoSuchMethodException
        // if there is none. setAccessible lets a private or package-private constructor be used.
        Constructor<? extends CustomEventNative> customEventNativeConstructor =
                customEventClass.getDeclaredConstructor();
        customEventNativeConstructor.setAccessible(true);
        return customEventNativeConstructor.newInstance();
    }
}
