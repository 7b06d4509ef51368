/*
 * Supplies image pages for a ViewPager slider, one page per SliderUtils item. For each page,
 * instantiateItem inflates custom_layout and starts loading the item's image URL through the
 * Volley ImageLoader from the CustomVolleyRequest instance. It then adds the page to the pager and
 * returns the view itself as the page key. isViewFromObject and destroyItem both rely on that key
 * being the same view.
 */
package com.quatanix.admin.milk365.Adopter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.quatanix.admin.milk365.R;
import com.quatanix.admin.milk365.model.SliderUtils;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<SliderUtils> sliderImg;
    private ImageLoader imageLoader;

    /**
     * The raw List is stored as given and must hold SliderUtils items, because instantiateItem
     * reads each entry as one.
     */
    public ViewPagerAdapter(List sliderImg, Context context) {
        this.sliderImg = sliderImg;
        this.context = context;
    }

    @Override
    public int getCount() {
        return sliderImg.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the inflated page view itself
        // as the key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The page is inflated without a parent, and it gets its layout params when the pager adds
        // it.
        View view = layoutInflater.inflate(R.layout.custom_layout, null);
        SliderUtils imgUrl = sliderImg.get(position);

        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        imageLoader = CustomVolleyRequest.getInstance(context).getImageLoader();
        // getImageListener shows the bgcolor resource while the image loads and the system alert
        // icon if loading fails.
        imageLoader.get(imgUrl.getSliderImageUrl(),
                ImageLoader.getImageListener(imageView, R.color.bgcolor, android.R.drawable
                        .ic_dialog_alert));

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ViewPager vp = (ViewPager) container;
        // The page must be a child of the pager before it is returned, and destroyItem later
        // removes this same view.
        vp.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ViewPager vp = (ViewPager) container;
        View view = (View) object;
        vp.removeView(view);

    }

}
