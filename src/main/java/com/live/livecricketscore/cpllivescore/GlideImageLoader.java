package com.live.livecricketscore.cpllivescore;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import ss.com.bannerslider.ImageLoadingService;

/**
 * Lets the banner slider load its images through Glide. Every overload sets FIT_XY first, so
 * images stretch to fill the view whatever their aspect ratio.
 */
public class GlideImageLoader implements ImageLoadingService
{
    public Context context;
    public GlideImageLoader(Context context)
    {
        this.context = context;
    }

    /**
     * Load image in image view
     *
     * @param resId resource id of image
     * @param imageView Image View
     */
    @Override
    public void loadImage(int resId, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
         // With a null context the scale type is still set, but no image is loaded.
         if (context != null){
            Glide.with(context)
                    .load(resId)
                    .into(imageView);
         }
    }

    /**
     * Load image in image view
     *
     *
     * @param url Url of image
     * @param placeHolder place holder image until loading
     * @param errorDrawable error image
     * @param imageView Image View
     */
    @Override
    public void loadImage(String url, int placeHolder, int errorDrawable, ImageView imageView) {
        // The placeholder shows until the URL loads, and the error drawable replaces it if loading
        // fails.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(context)
                    .load(url)
                    .placeholder(placeHolder)
                    .error(errorDrawable)
                    .into(imageView);
    }

    @Override
    public void loadImage(String url, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            Glide.with(context)
                    .load(url)
                    .into(imageView);
    }
}
