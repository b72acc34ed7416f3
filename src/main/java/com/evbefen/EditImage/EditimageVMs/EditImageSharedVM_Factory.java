/*
 * Supplies EditImageSharedVM objects to Dagger: create hands back one shared factory held in
 * InstanceHolder, and each get call builds a new view model with its no-argument constructor, so
 * the factory itself creates no sharing.
 */
package com.evbefen.EditImage.EditimageVMs;

import dagger.internal.Factory;

public final class EditImageSharedVM_Factory implements Factory<EditImageSharedVM> {
  @Override
  public EditImageSharedVM get() {
    return newInstance();
  }

  public static EditImageSharedVM_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EditImageSharedVM newInstance() {
    return new EditImageSharedVM();
  }

  public static final class InstanceHolder {
    public static final EditImageSharedVM_Factory INSTANCE = new EditImageSharedVM_Factory();
  }
}
