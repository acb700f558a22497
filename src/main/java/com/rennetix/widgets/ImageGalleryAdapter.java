package com.rennetix.widgets;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rennetix.R;

/**
 * Pages of the product photos shown in the purchase dialogs, one pager_item_image page per photo.
 * Pair it with a {@link PagerIndicator} sized by {@link #getCount()}.
 */
public class ImageGalleryAdapter extends PagerAdapter {

    private final int[] images = {R.mipmap.gallery_item_1, R.mipmap.gallery_item_2, R.mipmap.gallery_item_3};

    private final LayoutInflater inflater;

    public ImageGalleryAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The pager adds the page itself, so it is inflated without attaching.
        View page = inflater.inflate(R.layout.pager_item_image, container, false);
        ImageView imageView = (ImageView) page.findViewById(R.id.image);
        imageView.setImageResource(images[position]);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
