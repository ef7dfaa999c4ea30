/*
 * Shows wallpapers in a three-column grid and acts as the WallpaperView for a WallpaperPresenter,
 * which is created with this fragment, started and asked to load. Results come back through
 * showLoading, showItems and the updateItem overloads. The last cell opens the system image
 * picker, and the picked URI is posted as a CropEvent for the host activity to crop. Every other
 * cell goes to presenter.select. The cell size computed in setupGrid is passed to each adapter
 * that showItems creates.
 */
package com.quick.screenlock.wallpaper.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.quick.screenlock.BaseFragment;
import com.quick.screenlock.MailIntents;
import com.quick.screenlock.ResourceIds;
import com.quick.screenlock.crop.CropEvent;
import com.quick.screenlock.wallpaper.adapter.WallpaperAdapter;
import com.quick.screenlock.wallpaper.presenter.WallpaperPresenter;
import com.quick.screenlock.wallpaper.data.model.WallpaperItem;
import com.quick.screenlock.widget.MyCommonTitle;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WallpaperSelectedFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, WallpaperView {

    GridView gridView;

    ProgressBar progressBar;
    private int columnWidth;
    /**
     * Cell height scaled from the item dimensions so each cell keeps their aspect ratio at the
     * computed column width.
     */
    private int itemHeight;
    private MyCommonTitle title;
    private WallpaperAdapter adapter;
    private WallpaperPresenter presenter;

    public static WallpaperSelectedFragment newInstance() {
        WallpaperSelectedFragment fragment = new WallpaperSelectedFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view =  inflater.inflate(ResourceIds.Layout.locker_fragment_wallpaper_selected,
                container, false);

        title = (MyCommonTitle) view.findViewById(ResourceIds.Id.activity_about_title);
        title.setTitleName(ResourceIds.String.locker_settings_lock_screen);
        title.setBackgroundColor(MailIntents.getThemeColor());
        title.setTitleColor(MailIntents.getTitleColor());
        title.setLeftBackImg(MailIntents.getBackIcon());
        title.setOnBackListener(new MyCommonTitle.OnBackListener() {
            @Override
            public void onBack() {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        gridView = (GridView) view.findViewById(ResourceIds.Id.wallpaper_grid);
        progressBar = (ProgressBar) view.findViewById(ResourceIds.Id.wallpaper_progress);

        return view;
    }

    @Override
    protected void initData(View view, Bundle savedInstanceState) {
        title.setTitleName(ResourceIds.String.locker_wallpaper_selected);
        setupGrid();
    }

    private void setupGrid() {
        int gap = getResources().getDimensionPixelSize(
                ResourceIds.Dimen.locker_wallpaper_item_gap);
        int gridTop = getResources().getDimensionPixelSize(
                ResourceIds.Dimen.locker_wallpaper_item_margintop);

        int columnNum = 3;
        // Left plus right grid padding, one gap on each side, matching setPadding below.
        int realGap = gap * 2;
        int itemWidth = getResources().getDimensionPixelSize(ResourceIds.Dimen.locker_wallpaper_item_width);
        int itemHeight = getResources().getDimensionPixelSize(ResourceIds.Dimen.locker_wallpaper_item_height);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Screen width minus side padding and the two inner gaps, split three ways with integer
        // division. Example: width 1080 and gap 10 give (1080 - 20 - 20) / 3 = 346. Item
        // dimensions 300 x 500 then give a height of 500 * 346 / 300 = 576.
        columnWidth = (dm.widthPixels - realGap - (columnNum - 1) * gap)
                / columnNum;
        this.itemHeight = (itemHeight * columnWidth) / itemWidth;

        gridView.setColumnWidth(columnWidth);
        gridView.setHorizontalSpacing(gap);
        gridView.setVerticalSpacing(gap);
        gridView.setNumColumns(columnNum);
        gridView.setOnItemClickListener(this);
        gridView.setPadding(gap, gridTop, gap, gap);
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        presenter = new WallpaperPresenter(this);
        presenter.start();
        presenter.loadWallpapers();
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showItems(List<WallpaperItem> wallpaperItems) {
        // Null-checked here, unlike in showLoading. Each call builds a new adapter with the
        // current cell size, replacing any earlier list.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        adapter = new WallpaperAdapter(getContext(), columnWidth, itemHeight,
                wallpaperItems);
        gridView.setAdapter(adapter);
    }

    @Override
    public void updateItem(WallpaperItem item) {
        // Calls made before showItems has created the adapter are ignored. The positional overload
        // below has no such check and needs showItems to have run first.
        if (adapter != null) {
            adapter.updateItem(item);
        }
    }

    @Override
    public void updateItem(int position, WallpaperItem item) {
        adapter.updateItem(position, item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The last cell picks a custom image from the gallery
        if (adapter.getCount() - 1 == position) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            try {
                // Request code 1001 is matched in onActivityResult. The catch covers devices with
                // no app for GET_CONTENT.
                startActivityForResult(intent, 1001);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        WallpaperItem item = (WallpaperItem) adapter.getItem(position);
        presenter.select(position, item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                // Only RESULT_OK is handled. The URI string becomes the CropEvent path that
                // WallpaperSelectedActivity.onCropEvent uses to open the crop screen.
                Uri uri = data.getData();
                EventBus.getDefault().post(new CropEvent(uri.toString()));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released together with the view it reports to.
        presenter.release();
    }
}
