/*
 * Lets the user pick up to limit pictures from the media store and returns them to the caller.
 * onCreate builds a four-column photo grid and an album list, then starts loading. loadMedias
 * reads all picture rows on an io thread and groups them into an all-pictures album plus one album
 * per bucket. On the main thread it then resets the current album to the all-pictures one. Grid
 * taps toggle entries in selectedPhotos, which both the grid and the OK button read. Picking an
 * album swaps currentGallery and redraws the grid, and OK or a new camera picture puts the
 * selection into the launching intent and finishes.
 */
package com.dratenia.hljimagelibrary.views.activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dratenia.hljcommonlibrary.models.Photo;
import com.dratenia.hljimagelibrary.models.Gallery;
import com.dratenia.yunke.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Picks up to "limit" pictures of the device (newest first, all of them or one album at a time)
 * and returns them as "selectedPhotos" (ArrayList of Photo). The first cell takes a new picture
 * with the camera, which is returned at once. Subclasses bring the action bar, which can open the
 * album list (showGalleryList / hideGalleryList).
 */
public abstract class ImageChooserActivity extends BaseMediaChooserActivity {

    protected View actionView;
    /**
     * At least 1, because onCreate clamps it; it caps selectedPhotos.size().
     */
    private int limit;
    /**
     * Holds the all-pictures album first, then one album per media-store bucket; each load
     * replaces it whole, and GalleryAdapter reads it by position.
     */
    private final List<Gallery> galleries = new ArrayList<>();
    /**
     * Null until the first load finishes, and it stays null when loading is denied; refreshPhotos
     * and getItemCount both treat null as empty.
     */
    private Gallery currentGallery;
    /**
     * Keeps the order of taps; this list itself is put into the result intent.
     */
    private final ArrayList<Photo> selectedPhotos = new ArrayList<>();
    private RecyclerView photosView;
    private View galleryLayout;
    private RecyclerView galleryList;
    private TextView btnChooseOk;
    private View emptyView;
    /**
     * Kept so onDestroy can cancel a load that is still running.
     */
    private Subscription loadSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hlj_activity_image_chooser___img);
        // A missing extra gives 9, and anything below 1 is raised to 1, so a limit of 0 or -3
        // becomes 1 and at least one picture can always be chosen.
        limit = Math.max(1, getIntent().getIntExtra("limit", 9));
        initActionBarView((ViewGroup) findViewById(R.id.action_holder_layout));
        emptyView = findViewById(R.id.tv_empty);
        photosView = (RecyclerView) findViewById(R.id.photos_view);
        photosView.setLayoutManager(new GridLayoutManager(this, 4));
        // Cell 0 is the camera, so the grid shows one more cell than the album has pictures.
        photosView.setAdapter(new PhotoAdapter());
        galleryLayout = findViewById(R.id.gallery_layout);
        // A tap on the album list's container closes the list.
        galleryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideGalleryList();
            }
        });
        galleryList = (RecyclerView) findViewById(R.id.gallery_list);
        galleryList.setLayoutManager(new LinearLayoutManager(this));
        galleryList.setAdapter(new GalleryAdapter());
        btnChooseOk = (TextView) findViewById(R.id.btn_choose_ok);
        btnChooseOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChooseOk();
            }
        });
        // Sets the label to zero of limit and disables OK before anything is chosen.
        refreshOkButton();
        // Loading starts only after every view exists, because the load callback writes to
        // emptyView and to both adapters.
        startLoadMedias();
    }

    /**
     * Puts the action bar into actionParent and keeps it in actionView.
     */
    public abstract void initActionBarView(ViewGroup actionParent);

    /**
     * Called when another album is shown.
     */
    public void onGalleryChange(Gallery item) {
    }

    /**
     * Called when the album list is shown or hidden.
     */
    public void onGalleryShowChange(boolean isShow) {
    }

    public void showGalleryList() {
        // The visibility check keeps onGalleryShowChange from firing twice when this is called
        // again while the list is already shown.
        if (galleryLayout.getVisibility() != View.VISIBLE) {
            galleryLayout.setVisibility(View.VISIBLE);
            onGalleryShowChange(true);
        }
    }

    public void hideGalleryList() {
        // As in showGalleryList, the callback fires only when the visibility actually changes.
        if (galleryLayout.getVisibility() == View.VISIBLE) {
            galleryLayout.setVisibility(View.GONE);
            onGalleryShowChange(false);
        }
    }

    /**
     * Reads the pictures of the media store off the main thread and groups them by album.
     */
    @Override
    void loadMedias() {
        // fromCallable runs queryGalleries on an io thread, and the subscriber runs on the main
        // thread because it touches views.
        loadSubscription = Observable.fromCallable(new Callable<List<Gallery>>() {
            @Override
            public List<Gallery> call() {
                return queryGalleries();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Gallery>>() {
                    @Override
                    public void call(List<Gallery> list) {
                        // The list is replaced rather than appended to, so a second load does not
                        // duplicate albums.
                        galleries.clear();
                        galleries.addAll(list);
                        // Index 0 always exists, because queryGalleries puts the all-pictures
                        // album first even when the store has no pictures; a reload therefore
                        // returns the grid to all pictures.
                        currentGallery = list.get(0);
                        refreshPhotos();
                        galleryList.getAdapter()
                                .notifyDataSetChanged();
                    }
                });
    }

    /**
     * Walks the media store once, newest first, and adds each picture both to its bucket's album
     * and to the all-pictures album (id 0), sharing one Photo object. Buckets live in a
     * LinkedHashMap, so albums keep the order of their newest picture: if the newest picture is in
     * bucket B and the next in A, the list reads all, B, A.
     */
    private List<Gallery> queryGalleries() {
        Gallery all = new Gallery(0, getString(R.string.label_all_photos___img));
        Map<Long, Gallery> buckets = new LinkedHashMap<>();
        // The order of these columns fixes the indexes read below: 0 is the id, 1 the file path, 2
        // the bucket id and 3 the bucket name.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media
                        .BUCKET_DISPLAY_NAME},
                null,
                null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves a list holding only an empty all-pictures album.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    Photo photo = new Photo(cursor.getLong(0), cursor.getString(1));
                    Gallery gallery = buckets.get(cursor.getLong(2));
                    if (gallery == null) {
                        gallery = new Gallery(cursor.getLong(2), cursor.getString(3));
                        buckets.put(gallery.getId(), gallery);
                    }
                    gallery.getPhotos()
                            .add(photo);
                    all.getPhotos()
                            .add(photo);
                }
            } finally {
                // Closed in finally, so the cursor is released even if reading a row throws.
                cursor.close();
            }
        }
        List<Gallery> list = new ArrayList<>();
        list.add(all);
        list.addAll(buckets.values());
        return list;
    }

    @Override
    protected void onMediasDenied() {
        // Nothing was loaded, so currentGallery is still null and this only shows the empty view
        // above a grid holding just the camera cell.
        refreshPhotos();
    }

    private void refreshPhotos() {
        // A null album (nothing loaded) and an album without pictures both count as empty.
        boolean empty = currentGallery == null || currentGallery.getPhotos()
                .isEmpty();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        photosView.getAdapter()
                .notifyDataSetChanged();
    }

    /**
     * Toggles the tapped picture. A chosen picture is removed; otherwise it is added, unless the
     * limit is reached, in which case a toast names the limit and nothing changes. With limit 9, a
     * tenth new tap shows the toast, while tapping one of the nine chosen pictures removes it.
     */
    private void onPhotoClick(Photo photo) {
        Photo selected = findSelected(photo);
        if (selected != null) {
            selectedPhotos.remove(selected);
        } else if (selectedPhotos.size() >= limit) {
            Toast.makeText(this, getString(R.string.msg_image_limit___img, limit), Toast
                    .LENGTH_SHORT)
                    .show();
            // Returns before refreshing, because neither the selection nor the grid changed.
            return;
        } else {
            selectedPhotos.add(photo);
        }
        refreshOkButton();
        // Redraws the whole grid so every cell's check mark matches selectedPhotos.
        photosView.getAdapter()
                .notifyDataSetChanged();
    }

    /**
     * Matches by media-store id rather than by reference, so a choice still matches after a reload
     * builds new Photo objects. It returns the stored instance so that remove drops exactly that
     * one, or null when the picture is not chosen.
     */
    private Photo findSelected(Photo photo) {
        for (Photo p : selectedPhotos) {
            if (p.getId() == photo.getId()) {
                return p;
            }
        }
        return null;
    }

    private void refreshOkButton() {
        // The label gets the count and the limit as format arguments; OK is disabled while nothing
        // is chosen.
        btnChooseOk.setText(getString(R.string.label_choose_ok___img, selectedPhotos.size(), limit));
        btnChooseOk.setEnabled(!selectedPhotos.isEmpty());
    }

    private void onChooseOk() {
        // Reuses the launching intent, so its own extras, such as limit, come back with the
        // result.
        Intent intent = getIntent();
        intent.putParcelableArrayListExtra("selectedPhotos", selectedPhotos);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * A new camera picture is returned alone, right away.
     */
    @Override
    protected void onPictureTaken(String path) {
        // Any earlier choice is dropped, so the result holds only the new picture.
        selectedPhotos.clear();
        selectedPhotos.add(new Photo(0, path));
        onChooseOk();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open album list and leaves the screen only when the list is already
        // hidden.
        if (galleryLayout.getVisibility() == View.VISIBLE) {
            hideGalleryList();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The subscription is null when loading never began; unsubscribing stops the callback from
        // touching the views of a destroyed activity.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * The camera cell, then the pictures of the current album.
     */
    class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View type 0 gets the camera layout and type 1 the photo layout, matching
            // getItemViewType.
            View view = getLayoutInflater().inflate(viewType == 0 ? R.layout
                    .hlj_camera_item___img : R.layout.hlj_photo_item___img, parent, false);
            final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {};
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than bind time, so it stays right
                    // after redraws; NO_POSITION (-1) matches neither branch, and such a tap is
                    // ignored.
                    int position = holder.getAdapterPosition();
                    if (position == 0) {
                        takePicture();
                    } else if (position > 0) {
                        // Cell positions run one ahead of album indexes because of the camera
                        // cell, so position 5 is the album's picture at index 4.
                        onPhotoClick(currentGallery.getPhotos()
                                .get(position - 1));
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (position == 0) {
                // The camera cell has nothing to bind.
                return;
            }
            Photo photo = currentGallery.getPhotos()
                    .get(position - 1);
            Glide.with(ImageChooserActivity.this)
                    .load(photo.getImagePath())
                    .into((ImageView) holder.itemView.findViewById(R.id.iv_photo));
            // The check view's selected state shows whether the picture is chosen.
            holder.itemView.findViewById(R.id.iv_check)
                    .setSelected(findSelected(photo) != null);
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? 0 : 1;
        }

        @Override
        public int getItemCount() {
            // The count is at least 1, for the camera cell; an album of 20 pictures gives 21.
            return 1 + (currentGallery == null ? 0 : currentGallery.getPhotos()
                    .size());
        }
    }

    /**
     * Lists each album with its name, picture count and newest picture as cover; a tap makes that
     * album current.
     */
    class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.hlj_gallery_item___img,
                    parent,
                    false);
            final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {};
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    // Same NO_POSITION guard as the grid. Subclasses hear of the new album before
                    // the list hides and the grid redraws from that album.
                    if (position >= 0) {
                        currentGallery = galleries.get(position);
                        onGalleryChange(currentGallery);
                        hideGalleryList();
                        refreshPhotos();
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Gallery gallery = galleries.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(gallery.getName());
            ((TextView) holder.itemView.findViewById(R.id.tv_count)).setText(String.valueOf(
                    gallery.getPhotos()
                            .size()));
            ImageView ivCover = (ImageView) holder.itemView.findViewById(R.id.iv_cover);
            // An album without pictures gets no cover load.
            if (!gallery.getPhotos()
                    .isEmpty()) {
                Glide.with(ImageChooserActivity.this)
                        .load(gallery.getPhotos()
                                .get(0)
                                .getImagePath())
                        .into(ivCover);
            }
        }

        @Override
        public int getItemCount() {
            return galleries.size();
        }
    }
}
