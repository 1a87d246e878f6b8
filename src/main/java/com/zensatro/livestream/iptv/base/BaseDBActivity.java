/*
 * Builds the subclass's binding after BaseActivity setup, makes its root the content view, then
 * calls initView. The intent hooks run earlier, while binding is still null.
 */
package com.zensatro.livestream.iptv.base;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

public abstract class BaseDBActivity<DB extends ViewDataBinding> extends BaseActivity {
    public DB binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = createBinding();
        setContentView(binding.getRoot());
        initView();
    }

    abstract public DB createBinding();

    abstract public void initView();
}
