/*
 * Supplies ZipAndLoadAppsGallery objects to Dagger: create hands back the one factory held in
 * InstanceHolder, and every get call constructs a new instance with no injected dependencies.
 */
package com.evbefen.ZipAndLoadAppsGallery;

import dagger.internal.Factory;

public final class ZipAndLoadAppsGallery_Factory implements Factory<ZipAndLoadAppsGallery> {
  @Override
  public ZipAndLoadAppsGallery get() {
    return newInstance();
  }

  public static ZipAndLoadAppsGallery_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ZipAndLoadAppsGallery newInstance() {
    return new ZipAndLoadAppsGallery();
  }

  public static final class InstanceHolder {
    public static final ZipAndLoadAppsGallery_Factory INSTANCE = new ZipAndLoadAppsGallery_Factory();
  }
}
