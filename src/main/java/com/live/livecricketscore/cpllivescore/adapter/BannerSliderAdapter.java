/*
 * Supplies banner images to the slider library's carousel, which asks for a slide count and then
 * binds each slide position to the image URL of the matching banner item.
 */
package com.live.livecricketscore.cpllivescore.adapter;

import java.util.ArrayList;

import com.live.livecricketscore.cpllivescore.model.BannerItem;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

public class BannerSliderAdapter extends SliderAdapter {

    int count;
    ArrayList<BannerItem> items = new ArrayList<BannerItem>();

    public BannerSliderAdapter(int count, ArrayList<BannerItem> items) {
        this.count = count;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return count;
    }

    @Override
    public void onBindImageSlide(int position, ImageSlideViewHolder viewHolder) {
        // Positions run from 0 to count - 1, so items must hold at least count entries.
        viewHolder.bindImageSlide(items.get(position).getImageUrl());
    }
}
