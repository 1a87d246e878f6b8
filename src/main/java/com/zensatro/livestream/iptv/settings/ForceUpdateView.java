/*
 * Shows a forced-update screen with one confirm button, whose click starts the download through
 * the listener inherited from the base view; the click does nothing while that listener is null.
 */
package com.zensatro.livestream.iptv.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.zensatro.livestream.iptv.R;
import com.tv.core.view.IForceUpdateView;

public class ForceUpdateView extends IForceUpdateView {

    public Button button;

    public ForceUpdateView(Context context) {
        this(context, null);
    }

    public ForceUpdateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForceUpdateView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Only the context reaches the base constructor; attrs and defStyleAttr are not passed on.
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_force_update, this);
        button = findViewById(R.id.confirmButton);
        button.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View view){

                if(downloadListener!=null){
                    downloadListener.onStartDownload();
                }
            }
        });
    }
}
