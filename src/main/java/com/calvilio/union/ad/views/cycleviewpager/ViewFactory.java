/*
 * Builds ImageViews for the cycle pager by inflating a layout and starting an asynchronous xUtils
 * image load from a URL.
 */
package com.calvilio.union.ad.views.cycleviewpager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.calvilio.union.ad.R;

import org.xutils.common.Callback;
import org.xutils.x;

public class ViewFactory {

    /**
     * Inflates an ImageView and loads the image at the given url into it.
     */
    public static ImageView getImageView(Context context, String url) {
        // Inflated with a null parent, so no parent layout params are applied; the cast requires
        // the layout's root to be an ImageView.
        ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(
                R.layout.view_image, null);
        // The load runs asynchronously and every callback is empty, so a failed or cancelled load
        // leaves the view blank, and the view is returned before the image arrives.
        x.image().bind(imageView, url, new Callback.CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable drawable) {

            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
        return imageView;

    }

}
