/*
 * Shows one zoomable page per image file path in a ViewPager. instantiateItem inflates a page,
 * points its SubsamplingScaleImageView at the file's URI and adds the page to the container.
 * destroyItem removes that page again. The page view itself is the key object the pager stores,
 * and isViewFromObject checks against it. No paging state is saved or restored.
 */
package com.dalremex.kojicam.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.analogphoto.rainbow.R;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;
import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<String> paths;
    private LayoutInflater inflater;

    public ImagePagerAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.list_item_view_image, container, false);
        SubsamplingScaleImageView imageView = view.findViewById(R.id.image);

        // Builds a file URI from the raw path. position stays below getCount, so paths.get is in
        // range as long as the list does not shrink while pages are live.
        imageView.setImage(ImageSource.uri(Uri.fromFile(new File(paths.get(position)))));
        container.addView(view, 0);

        // Returning the page view is what lets destroyItem cast the object back to a View and
        // isViewFromObject match it by equality.
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null gives the pager nothing from this adapter to restore, and restoreState
        // above ignores its arguments to match.
        return null;
    }
}
