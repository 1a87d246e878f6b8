/*
 * Displays a titled, scrollable text page. launch packs a title and URL into a bundle and starts
 * this activity through ActivityLauncher. onCreate reads both extras and shows the title. When the
 * title equals one of two fixed strings, it asks ULiveTvDataRepository to read a named text file
 * and shows that text on success. The URL is stored but not used to load content here. Any other
 * title leaves the content view as the layout defines it.
 */
package com.zensatro.livestream.iptv.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.dianshijia.player.R;
import com.zensatro.livestream.iptv.common.base.BaseActivity;
import com.zensatro.livestream.iptv.model.repository.DataCallback;
import com.zensatro.livestream.iptv.model.repository.ULiveTvDataRepository;

import common.ActivityLauncher;

public class AgreementActivity extends BaseActivity {
    public static String EXTRA_URL = "url";
    public static String EXTRA_TITLE = "title";
    public String pageUrl;
    public String pageTitle;
    public TextView titleView, contentView;

    /**
     * Title and URL travel as string extras under EXTRA_TITLE and EXTRA_URL, which onCreate reads
     * back.
     */
    public static void launch(Context context, String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TITLE, title);
        bundle.putString(EXTRA_URL, url);
        ActivityLauncher.start(context, AgreementActivity.class, bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        pageTitle = getIntent().getStringExtra(EXTRA_TITLE);
        pageUrl = getIntent().getStringExtra(EXTRA_URL);
        titleView = findViewById(R.id.tv_mark);
        contentView = findViewById(R.id.tv_mark_content);
        titleView.setText(pageTitle);
        // ScrollingMovementMethod lets the TextView scroll long agreement text on its own.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Exact string match selects which file to read, so a title that differs in any character
        // loads nothing.
        if ("示例用户协议".equals(pageTitle)) {
            ULiveTvDataRepository.getInstance().readTxt("zh_user.txt", new DataCallback<String>() {
                @Override
                public void onSuccess(String txtData) {
                    // Null or empty results leave the current content unchanged.
                    if (!TextUtils.isEmpty(txtData)) {
                        contentView.setText(txtData);
                    }
                }

                @Override
                public void onFail(int errCode, String errInfo) {

                }
            });
        } else if ("示例隐私政策".equals(pageTitle)) {
            ULiveTvDataRepository.getInstance().readTxt("zh_privacy.txt", new DataCallback<String>() {
                @Override
                public void onSuccess(String txtData) {
                    if (!TextUtils.isEmpty(txtData)) {
                        contentView.setText(txtData);
                    }
                }

                @Override
                public void onFail(int errCode, String errInfo) {

                }
            });
        }
    }
}
