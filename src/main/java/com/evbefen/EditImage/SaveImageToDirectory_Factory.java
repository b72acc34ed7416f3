/*
 * Supplies SaveImageToDirectory objects that need no dependencies. create returns one shared
 * factory held by InstanceHolder, while get() builds a new object on every call.
 */
package com.evbefen.EditImage;

import dagger.internal.Factory;

public final class SaveImageToDirectory_Factory implements Factory<SaveImageToDirectory> {
    public static SaveImageToDirectory_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static SaveImageToDirectory newInstance() {
        return new SaveImageToDirectory();
    }

    @Override
    public SaveImageToDirectory get() {
        return newInstance();
    }

    /**
     * The nested holder creates the shared factory only when create first reads INSTANCE.
     */
    public static final class InstanceHolder {
        public static final SaveImageToDirectory_Factory INSTANCE = new SaveImageToDirectory_Factory();
    }
}
