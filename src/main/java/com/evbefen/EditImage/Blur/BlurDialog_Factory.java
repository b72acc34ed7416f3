/*
 * Supplies BlurDialog objects to Dagger: create hands back one shared, stateless factory, and each
 * get call builds a fresh dialog through newInstance and the no-argument constructor.
 */
package com.evbefen.EditImage.Blur;

import dagger.internal.Factory;

public final class BlurDialog_Factory implements Factory<BlurDialog> {
  @Override
  public BlurDialog get() {
    return newInstance();
  }

  public static BlurDialog_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BlurDialog newInstance() {
    return new BlurDialog();
  }

  public static final class InstanceHolder {
    public static final BlurDialog_Factory INSTANCE = new BlurDialog_Factory();
  }
}
