/*
 * Base activity for data-binding screens: onCreate gets the binding from the subclass, installs
 * its root as the content view, then calls initViews. Subclasses can therefore use binding inside
 * initViews.
 */
package com.zensatro.livestream.iptv.common.base;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

/**
 * @FileName：com.zensatro.livestream.iptv.common.base.BaseDBActivity.java
 * @Description：给需要用到 DataBinding 布局的 Activity 做的一个封装
 */
public abstract class BaseDBActivity<DB extends ViewDataBinding> extends BaseActivity {
    /**
     * Null until onCreate assigns it from createBinding, which happens before initViews runs.
     */
    public DB binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 创建对应DataBinding Binding类公共绑定方法
        binding = createBinding();
        // 设置布局
        setContentView(binding.getRoot());
        // 初始化视图
        initViews();
    }

    public abstract DB createBinding();

    public abstract void initViews();
}
