/*
 * Shows download progress as a bar and a text label. The constructor inflates the layout, sets the
 * bar's maximum to 100 and writes the starting label, and each setProgress call then moves the bar
 * and rewrites the label.
 */
package com.zensatro.livestream.iptv.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zensatro.livestream.iptv.R;
import com.tv.core.view.IDownloadView;

public class DownloadView extends IDownloadView {
    public ProgressBar progressBar;
    public TextView label;
    public String title;

    public DownloadView(Context context) {
        this(context, null);
    }

    public DownloadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.update_dowbload, this);
        progressBar = findViewById(R.id.progressView);
        label = findViewById(R.id.tv_title);
        title = getContext().getResources().getString(R.string.new_version_download);
        label.setText(title+" 0%");
        progressBar.setMax(100);
    }

    /**
     * Progress is a percentage from 0 to 100; for example, setProgress(42) fills 42 of 100 steps
     * and shows the download string followed by " 42%".
     */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        label.setText(title+" "+progress+"%");

    }
}
