/*
 * Pages through image URLs in photoList for a ViewPager, one slidingimages_layout page per entry,
 * with Universal Image Loader fetching and showing each image. The constructor sets up the shared
 * ImageLoader with a default configuration. instantiateItem inflates a page, starts its image load
 * and adds it to the container, and destroyItem removes that page. The page object returned is the
 * view itself, so isViewFromObject compares the two directly.
 */
package com.brirovo.coolguru.ui.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brirovo.coolguru.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class SlidingImage_Adapter extends PagerAdapter {


    ImageLoader imageLoader;
    private LayoutInflater inflater;
    private Context context;
    List<String> photoList;
    String[] imgArr;

    public SlidingImage_Adapter(Context context,  List<String> photoList,String[] imgArr) {
        this.context = context;
        this.photoList=photoList;
        this.imgArr=imgArr;
        inflater = LayoutInflater.from(context);
        imageLoader=ImageLoader.getInstance();
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(context);
        // ImageLoader is process-wide, and Universal Image Loader ignores init once it is already
        // configured, so later adapters keep the first configuration.
        imageLoader.init(config);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return photoList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View imageLayout = inflater.inflate(R.layout.slidingimages_layout, view, false);
        Log.d("photoListttt", photoList.get(position));
        final ImageView imageView = (ImageView) imageLayout
                .findViewById(R.id.image);
        // displayImage loads asynchronously, so the page can appear empty until the image arrives.
        ImageLoader.getInstance().displayImage(photoList.get(position),imageView);
        view.addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);

    }
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {}


    @Override
    public Parcelable saveState() {
        return null;
    }

}
