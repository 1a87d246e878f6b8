/*
 * Maps layouts to generated binding classes, but its layout table starts empty, so it creates no
 * bindings itself. It only registers the base adapters mapper as a dependency and answers zero or
 * null to the other lookups.
 */
package com.zensatro.livestream.iptv.common;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * SparseIntArray.get returns 0 for a missing key, so any layout id never put here is treated as
   * unregistered.
   */
  public static final SparseIntArray sparseViewTypes = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> dependencies = new ArrayList<>(1);
    dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return dependencies;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (sparseViewTypes.get(layoutId) <= 0 ) {
      return null;
    }

    // A registered layout still yields null; the tag check only makes an untagged root view throw.
    if (view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    } else {
      return null;
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if (views == null) {
      return null;
    }

    if (views.length == 0) {
      return null;
    }

    // Both a tagged first view and an unregistered layout give null, so the throw is reached only
    // for a registered layout whose first view has no tag.
    if (sparseViewTypes.get(layoutId) <= 0  || views[0].getTag() != null) {
      return null;
    }

    throw new RuntimeException("view must have a tag");
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
