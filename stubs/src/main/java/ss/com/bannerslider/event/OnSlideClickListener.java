// Stand-in for the banner slider library's ss.com.bannerslider.event.OnSlideClickListener (not served).
package ss.com.bannerslider.event;

public interface OnSlideClickListener {

    void onSlideClick(int position);
}
