// Stand-in for the banner slider library's ss.com.bannerslider.Slider (not served): a view that shows the
// adapter's slides one at a time, starting at setSelectedSlide, moving on every setInterval ms (wrapping
// to the first only with setLoopSlides(true)), and reports a tap as onSlideClick(position).
package ss.com.bannerslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.event.OnSlideClickListener;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

public class Slider extends FrameLayout {

    private static ImageLoadingService imageLoadingService;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ImageSlideViewHolder viewHolder;
    private SliderAdapter adapter;
    private int position;
    private int interval;
    private boolean loopSlides;

    private final Runnable nextSlide = new Runnable() {
        @Override
        public void run() {
            int next = position + 1;
            if (next >= adapter.getItemCount()) {
                if (!loopSlides) {
                    return;
                }
                next = 0;
            }
            setSelectedSlide(next);
            handler.postDelayed(this, interval);
        }
    };

    public Slider(Context context) {
        this(context, null);
    }

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every slide is bound into this single ImageView, so slides change only by the timer or
        // setSelectedSlide; unlike the library's Slider, which lets the user swipe between slides,
        // this stub has no swiping.
        ImageView imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewHolder = new ImageSlideViewHolder(imageView);
    }

    public static void init(ImageLoadingService imageLoadingService) {
        Slider.imageLoadingService = imageLoadingService;
    }

    public static ImageLoadingService getImageLoadingService() {
        return imageLoadingService;
    }

    public void setAdapter(SliderAdapter adapter) {
        this.adapter = adapter;
        setSelectedSlide(0);
    }

    public void setSelectedSlide(int position) {
        if (position < adapter.getItemCount()) {
            this.position = position;
            adapter.onBindImageSlide(position, viewHolder);
        }
    }

    public void setInterval(int interval) {
        this.interval = interval;
        handler.removeCallbacks(nextSlide);
        handler.postDelayed(nextSlide, interval);
    }

    public void setLoopSlides(boolean loopSlides) {
        this.loopSlides = loopSlides;
    }

    public void setOnSlideClickListener(final OnSlideClickListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSlideClick(position);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(nextSlide);
    }
}
