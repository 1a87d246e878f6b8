package com.zensatro.livestream.iptv.common;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import shared.BindingComponent;
import shared.BindingMapper;

/**
 * Binder mapper for this module. sparseViewTypes starts empty, so every lookup here treats the
 * layout id as unregistered.
 */
public class DataBinderMapperImpl extends BindingMapper {
  public static final SparseIntArray sparseViewTypes = new SparseIntArray(0);

  @Override
  public List<BindingMapper> collectDependencies() {
    // Layouts this mapper does not handle fall through to the base adapters mapper.
    ArrayList<BindingMapper> dependencies = new ArrayList<>(1);
    dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return dependencies;
  }

  @Override
  public ViewDataBinding getBinding(BindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, so any unregistered layout id yields null.
    if (sparseViewTypes.get(layoutId) <= 0 ) {
      return null;
    }

    if (view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    } else {
      return null;
    }
  }

  @Override
  public ViewDataBinding getBindingForViews(BindingComponent component, View[] views, int layoutId) {
    if (views == null) {
      return null;
    }

    if (views.length == 0) {
      return null;
    }

    if (sparseViewTypes.get(layoutId) <= 0  || views[0].getTag() != null) {
      return null;
    }

    throw new RuntimeException("view must have a tag");
  }
}
