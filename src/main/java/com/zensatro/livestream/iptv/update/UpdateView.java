/*
 * Builds the update prompt with version text, release notes and two buttons, and reads the cached
 * app config when created. Focus listeners keep the focused button's colours highlighted, and the
 * two click listeners forward to the listener inherited from the base view: confirm calls onStart
 * and cancel calls onConfirm. The caller fills in the texts through setUpdateVersion and
 * setUpdateContent.
 */
package com.zensatro.livestream.iptv.update;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zensatro.livestream.iptv.R;
import com.tv.core.view.IUpdateView;

import com.zensatro.livestream.iptv.common.model.bean.AppConfig;
import u2c6.AppConfigCache;

public class UpdateView extends IUpdateView {

    public TextView versionText;
    public TextView contentText;
    public Button cancelButton;
    public Button confirmButton;
    public AppConfig config;
    public String tag = "UpdatePopwindow";

    public UpdateView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_update_alert, this);

        config = AppConfigCache.get();

        cancelButton = findViewById(R.id.cancelButton);
        confirmButton = findViewById(R.id.confirmButton);
        versionText = findViewById(R.id.updateVersion);
        contentText = findViewById(R.id.updateContent);

        // Confirm starts with focus, so it gets the selected background and highlighted text
        // colour here, before any focus change event can set them.
        confirmButton.requestFocus();
        cancelButton.setTextColor(context.getResources().getColor(R.color.color_293000));
        confirmButton.setTextColor(context.getResources().getColor(R.color.color_FEECAF));
        confirmButton.setBackground(context.getResources().getDrawable(R.drawable.tx_button_selected_bg));

        cancelButton.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus repaints, and losing focus is handled by the other button's
                // listener when focus moves to it. Focusing cancel changes only the text colours
                // and restores confirm's plain background; cancel's own background stays as the
                // layout defines it.
                if(hasFocus){
                    cancelButton.setTextColor(context.getResources().getColor(R.color.color_FEECAF));
                    confirmButton.setTextColor(context.getResources().getColor(R.color.color_293000));
                    confirmButton.setBackground(context.getResources().getDrawable(R.drawable.tx_button_text_bg));
                }

            }
        });
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(updateListener!=null){
                    updateListener.onStart();
                }

            }
        });
        confirmButton.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    confirmButton.setBackground(context.getResources().getDrawable(R.drawable.tx_button_selected_bg));
                    confirmButton.setTextColor(context.getResources().getColor(R.color.color_FEECAF));
                    cancelButton.setTextColor(context.getResources().getColor(R.color.color_293000));
                }
            }
        });
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(updateListener!=null){
                    updateListener.onConfirm();
                }

            }
        });
    }

    @Override
    public void setUpdateVersion(String version){
        // The version is appended directly after the resource prefix, so any separator must be
        // part of the prefix or of the argument.
        versionText.setText(getResources().getString(R.string.check_update_newest_version)+version);
    }
    @Override
    public void setUpdateContent(String content){
        contentText.setText(content);
    }
}
