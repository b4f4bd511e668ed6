package com.calvilio.union.ad.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calvilio.union.ad.R;

/**
 * A prompt with a title, a message, two buttons and a close icon. The load button calls
 * onClick(dialog, true) and leaves the dialog open for the listener to close; the wait button
 * calls onClick(dialog, false) and the close icon onClickCancel(), and both then close it.
 */
public class CommomDialog extends Dialog implements View.OnClickListener {
    private final String mContent;
    private final OnCloseListener mListener;
    private String mTitle;
    private String mPositiveName;
    private String mNegativeName;

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);

        void onClickCancel();
    }

    public CommomDialog(Context context, int theme, String content, OnCloseListener listener) {
        super(context, theme);
        this.mContent = content;
        this.mListener = listener;
    }

    public CommomDialog setTitle(String title) {
        this.mTitle = title;
        return this;
    }

    public CommomDialog setPositiveButton(String name) {
        this.mPositiveName = name;
        return this;
    }

    public CommomDialog setNegativeButton(String name) {
        this.mNegativeName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        ((TextView) findViewById(R.id.title)).setText(mTitle);
        ((TextView) findViewById(R.id.content)).setText(mContent);
        Button load = findViewById(R.id.btn_load);
        Button waitLoad = findViewById(R.id.btn_wait_load);
        if (mPositiveName != null) {
            load.setText(mPositiveName);
        }
        if (mNegativeName != null) {
            waitLoad.setText(mNegativeName);
        }
        load.setOnClickListener(this);
        waitLoad.setOnClickListener(this);
        findViewById(R.id.iv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_load) {
            mListener.onClick(this, true);
            return;
        }
        if (id == R.id.btn_wait_load) {
            mListener.onClick(this, false);
        } else {
            mListener.onClickCancel();
        }
        dismiss();
    }
}
