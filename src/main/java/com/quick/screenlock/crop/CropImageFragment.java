package com.quick.screenlock.crop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.quick.screenlock.AppContext;
import com.quick.screenlock.DebugLog;
import com.quick.screenlock.ImageOptions;
import com.quick.screenlock.R;
import com.quick.screenlock.common.Prefs;
import com.quick.screenlock.wallpaper.presenter.WallpaperPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows a picked picture cut to the screen's shape (centre crop); "done" saves that cut, at most
 * width x height, as the lock-screen wallpaper (format DEFAULT: JPEG).
 */
public class CropImageFragment extends Fragment {
    private Bitmap picture;

    public static CropImageFragment newInstance(String path, ImageOptions.Format format, boolean fitAspect,
                                                int width, int height) {
        CropImageFragment fragment = new CropImageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        bundle.putBoolean("fitAspect", fitAspect);
        bundle.putInt("width", width);
        bundle.putInt("height", height);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static File getOutputFile() {
        return new File(AppContext.getContext().getFilesDir(), "locker_wallpaper.jpg");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.locker_fragment_crop_image, container, false);
        ImageView imageView = view.findViewById(R.id.iv_crop_image);
        picture = decode(Uri.parse(getArguments().getString("path")));
        if (picture != null) {
            imageView.setImageBitmap(picture);
        }
        view.findViewById(R.id.tv_crop_cancel).setOnClickListener(v -> getActivity().onBackPressed());
        view.findViewById(R.id.tv_crop_done).setOnClickListener(v -> {
            if (picture != null && save(crop(picture))) {
                String uri = "file://" + getOutputFile().getAbsolutePath();
                MemoryCacheUtils.removeFromCache(uri, ImageLoader.getInstance().getMemoryCache());
                Prefs.getInstance().putString(WallpaperPresenter.KEY_WALLPAPER, uri);
            }
            getActivity().onBackPressed();
        });
        return view;
    }

    /**
     * Decodes the picture at most about twice the wanted size.
     */
    private Bitmap decode(Uri uri) {
        int width = getArguments().getInt("width");
        int height = getArguments().getInt("height");
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            while (options.outWidth / (options.inSampleSize * 2) >= width * 2
                    && options.outHeight / (options.inSampleSize * 2) >= height * 2) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | RuntimeException e) {
            DebugLog.warn("CropImageFragment#cannot read " + uri + ": " + e);
            return null;
        }
    }

    private Bitmap crop(Bitmap source) {
        int width = getArguments().getInt("width");
        int height = getArguments().getInt("height");
        int cropWidth = source.getWidth();
        int cropHeight = source.getHeight();
        if (getArguments().getBoolean("fitAspect")) {
            // The largest centred part with the width:height shape.
            if ((long) cropWidth * height > (long) cropHeight * width) {
                cropWidth = (int) ((long) cropHeight * width / height);
            } else {
                cropHeight = (int) ((long) cropWidth * height / width);
            }
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - cropWidth) / 2,
                (source.getHeight() - cropHeight) / 2, cropWidth, cropHeight);
        float scale = Math.min(1F, Math.min((float) width / cropWidth, (float) height / cropHeight));
        return Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropWidth * scale)),
                Math.max(1, Math.round(cropHeight * scale)), true);
    }

    private boolean save(Bitmap bitmap) {
        try (OutputStream out = new FileOutputStream(getOutputFile())) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            DebugLog.warn("CropImageFragment#cannot save: " + e);
            return false;
        }
    }
}
