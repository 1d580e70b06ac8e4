/*
 * Feeds a ViewPager with one page per image path, each page inflated from item_slider and filled
 * by Picasso from a fixed host followed by the path. instantiateItem adds the inflated layout to
 * the pager and returns that same view as the page's key. That is why isViewFromObject compares by
 * identity and destroyItem removes the key as a view.
 */
package com.zenvitra.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvitra.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SliderAdapterFromWeb extends PagerAdapter {

    private Context context;
    /**
     * Kept as the caller's reference; the page count reads its size, so the pager must be told of
     * changes to this list.
     */
    private List<String> sliderImages;

    public SliderAdapterFromWeb(Context context, List<String> sliderImages) {
        this.context = context;
        this.sliderImages = sliderImages;
    }

    @Override
    public int getCount() {
        return this.sliderImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the root's layout attributes are not resolved against the
        // pager.
        View imageLayout = inflater.inflate(R.layout.item_slider, null);

        LinearLayout rlSlideLayout = (LinearLayout) imageLayout
                .findViewById(R.id.linearLayout);
        ImageView imageViewSlider = (ImageView)imageLayout
                .findViewById(R.id.imageViewSlider);

        String sliderLink = sliderImages.get(position);

        // A null or empty path skips loading, leaving the image view as the layout defines it.
        if(sliderLink!= null && !sliderLink.equals("")){
            // The launcher icon shows until the download finishes; the callbacks do nothing, so
            // success and failure need no extra handling here.
            Picasso.with(context)
                    .load("http://storefront.example/" + sliderLink)
                    .placeholder(R.mipmap.ic_launcher)
                    .into(imageViewSlider, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {

                        }
                    });
        }


        // FIT_XY stretches the image to fill the view without keeping its aspect ratio.
        imageViewSlider.setScaleType(ImageView.ScaleType.FIT_XY);
        imageViewSlider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        ((ViewPager) view).addView(imageLayout, 0);

        // Returning the added view itself is what lets isViewFromObject and destroyItem work by
        // plain reference.
        return imageLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}
