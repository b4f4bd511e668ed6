/*
 * Loading dialog that create builds with a fixed style and layout, centred on screen, never
 * cancelled by an outside touch and cancelled by back only if requested. Its look is chosen on
 * each focus change from the type: DEFAULT hides the message and spins the icon while the window
 * has focus, and START_PAY shows the message and hides the icon. The two views exist only after
 * onCreate runs when the dialog is first shown.
 */
package com.calvilio.union.ad.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvilio.union.ad.R;

public class MVsLoadingDialog extends Dialog {

    private ImageView mLoadIconIv;
    private TextView mLoadMsgTv;

    public static final int DEFAULT = 0;
    public static final int START_PAY = 1;

    private int mType = DEFAULT;

    public MVsLoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Views are found after super.onCreate because create set the content view beforehand.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoadIconIv = findViewById(R.id.widget_loading_icon);
        mLoadMsgTv = findViewById(R.id.widget_loading_tv_title);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if (mType == DEFAULT) {
            mLoadMsgTv.setVisibility(View.GONE);
            mLoadIconIv.setVisibility(View.VISIBLE);
            // The old animation is cleared on every focus change, so losing focus stops the spin
            // and regaining it starts a new one.
            mLoadIconIv.clearAnimation();
            if (hasFocus) {
                // One full turn about the icon's centre per second at constant speed, repeated
                // without end.
                Animation anim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(Animation.INFINITE);
                anim.setDuration(1000);
                mLoadIconIv.startAnimation(anim);
            }
        } else if (mType == START_PAY) {
            mLoadMsgTv.setVisibility(View.VISIBLE);
            mLoadIconIv.setVisibility(View.GONE);
            mLoadIconIv.clearAnimation();
        }
    }

    public static MVsLoadingDialog create(Context context, boolean isBackcancel, int type) {
        MVsLoadingDialog loadingDialog = new MVsLoadingDialog(context, R.style.KO_CustomProgressDialog);
        loadingDialog.setContentView(R.layout.ko_widget_loading_dialog);
        loadingDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(isBackcancel);
        loadingDialog.setType(type);
        return loadingDialog;
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    /**
     * Before the first show mLoadMsgTv is still null, so a message set then is dropped.
     */
    public void setLoadMsg(String msg) {
        if (mLoadMsgTv != null) {
            mLoadMsgTv.setText(msg);
        }
    }

    /**
     * The type takes effect at the next focus change; values other than DEFAULT and START_PAY
     * leave both views unchanged.
     */
    public void setType(int type) {
        mType = type;
    }
}
