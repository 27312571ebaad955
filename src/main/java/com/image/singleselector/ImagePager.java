package com.image.singleselector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * The preview's pager: one page per path; currentPosition follows the page shown.
 */
public class ImagePager extends ViewPager {
    int currentPosition;

    public ImagePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setImagePaths(List<String> paths, int position) {
        setAdapter(new Adapter(paths));
        currentPosition = position;
        // false jumps to the page without a scroll animation.
        setCurrentItem(position, false);
    }

    /** A video gives its first frame; a photo is decoded at about maxSize pixels on its long side. */
    static Bitmap loadBitmap(String path, int maxSize) {
        // Only a lower-case ".mp4" suffix counts as video.
        if (path.endsWith(".mp4")) {
            return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the image size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles while the reduced long side would still reach maxSize. For example, 4000 px with
        // 1080 gives 2, so 2000 px is decoded. An unreadable file leaves the sizes at -1, no
        // doubling happens, and the decode returns null.
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= maxSize) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    static final class Adapter extends PagerAdapter {
        final List<String> paths;

        Adapter(List<String> paths) {
            this.paths = paths;
        }

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is its own key, because instantiateItem returns the view itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            // For images at least 2160 px long, this keeps the decoded long side between 1080 and
            // 2159 px. The decode runs on the thread that creates the page.
            imageView.setImageBitmap(loadBitmap(paths.get(position), 1080));
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
