/*
 * Shows gallery items in an adapter view, loading each item's thumbnail with Glide into a recycled
 * row that keeps its child views in a ViewHolder stored as the row's tag. The download flag, fixed
 * at construction, decides for every row whether the download control is shown; tapping it queues
 * the item's full file URL with the system DownloadManager into the public Downloads folder.
 * Tapping the share icon has OmegaIntentBuilder fetch that same URL and then start a share intent
 * typed as an image. The remaining helpers write a Bitmap to a PNG file and return a Uri for it,
 * or render a view into a Bitmap.
 */
package event.msvc.android.ui.adapter;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.omega_r.libs.omegaintentbuilder.OmegaIntentBuilder;
import com.omega_r.libs.omegaintentbuilder.downloader.DownloadCallback;
import com.omega_r.libs.omegaintentbuilder.handlers.ContextIntentHandler;

import event.msvc.android.R;
import event.msvc.android.responsemodel.gallery.GalleryData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ImageAdapter extends BaseAdapter {
    Context context;
    List<GalleryData> imageData;
    /**
     * When true every row shows the download control; when false it is set to GONE so it also
     * takes no space.
     */
    boolean download;

    public ImageAdapter(Context context, List<GalleryData> imageData, boolean download) {
        this.context = context;
        this.imageData = imageData;
        this.download = download;
    }

    @Override
    public int getCount() {
        return imageData.size();
    }

    @Override
    public Object getItem(int i) {
        return imageData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A new row is inflated and gets its ViewHolder as tag, while a recycled row reads the tag
        // back, so findViewById runs once per row view and not on every bind.
        ViewHolder viewHolder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_image_layout, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Only the thumbnail URL is shown here; thumbnail(0.5f) first displays a half-size
        // version, and DiskCacheStrategy.ALL caches both the source and the resized image, so a
        // recycled row reloads from disk.
        Glide.with(context).load(imageData.get(position).getThumbnail())
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(viewHolder.ivImage);

        // Visibility is set in both branches because a recycled row keeps whatever its previous
        // item showed.
        if (download) {
            viewHolder.rlDownload.setVisibility(View.VISIBLE);
        } else {
            viewHolder.rlDownload.setVisibility(View.GONE);
        }
        // The listener is replaced on each bind and captures this bind's position, so a click
        // always acts on the item currently in the row.
        viewHolder.rlDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The saved name is the last path segment of the file URL; for example
                // "a/b/pic.jpg" splits into three parts and "pic.jpg" is used.
                String[] arr = imageData.get(position).getFileName().split("/");
                String name = arr[arr.length - 1];

                Uri downloadUri = Uri.parse(imageData.get(position).getFileName());

                DownloadManager.Request request = new DownloadManager.Request(downloadUri);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
                // The notification stays visible after completion, and the media scanner is
                // allowed to index the finished file.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.allowScanningByMediaScanner();

                DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                // The system service performs the download after enqueue; the returned id is not
                // kept here.
                manager.enqueue(request);
            }
        });
        // Anonymous classes may capture only effectively final locals, and viewHolder is assigned
        // more than once, so this copy is what the share listener reads.
        ViewHolder finalViewHolder = viewHolder;
        viewHolder.ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getBitmapFromView(finalViewHolder.ivShare);
                // OmegaIntentBuilder first downloads the file at the URL and only then calls back
                // with a handler holding the prepared share intent.
                new OmegaIntentBuilder(context).share().filesUrls(imageData.get(position).getFileName()).download(new DownloadCallback() {
                    @Override
                    public void onDownloaded(boolean success, ContextIntentHandler result) {
                        // Shares only an image that was downloaded.
                        if (success) {
                            // The type is set on the intent before startActivity so receivers that
                            // accept images are offered.
                            result.getIntent().setType("image/*");
                            result.startActivity();
                        }
                    }
                });
            }
        });
        return view;
    }

    /**
     * Writes the bitmap to a cached PNG and sends it through an ACTION_SEND chooser; if writing
     * failed the stream extra holds null.
     */
    private void shareImage(Bitmap bt) {

        Uri path = getImageToShare(bt);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, path);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Sharing Image");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
        shareIntent.setType("image/png");
        context.startActivity(Intent.createChooser(shareIntent, "Share Via"));
    }

    /**
     * Each call overwrites the same cache/images/shared_image.png, and any exception, including a
     * FileProvider authority with no matching provider, shows a toast and returns null.
     */
    private Uri getImageToShare(Bitmap bitmap) {
        File imageFolder = new File(context.getCacheDir(), "images");
        Uri uri = null;
        try {
            imageFolder.mkdirs();
            File file = new File(imageFolder, "shared_image.png");
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 90 is ignored by compress.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            uri = FileProvider.getUriForFile(context.getApplicationContext(), "event.msvc.android.fileprovider", file);

        } catch (Exception e) {
            Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_LONG).show();

        }
        return uri;
    }

    public Uri getLocalBitmapUris(Bitmap bmp) {
        Uri bmpUri = null;
        try {
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }


    // Renders the view into a bitmap, on a white background if it has none
    public Bitmap getBitmapFromView(View v) {
                // The bitmap takes the view's current size; before layout that size is 0 and
                // createBitmap throws.
                Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                Drawable bgDrawable =v.getBackground();
                if (bgDrawable!=null)
                    bgDrawable.draw(canvas);
                   else
                       canvas.drawColor(Color.WHITE);
                    // The background is painted first, so the view's own content is drawn on top
                    // of it.
                    v.draw(canvas);
                    return bitmap;
    }


    public class ViewHolder {
        ImageView ivImage, ivShare;
        RelativeLayout rlDownload;

        public ViewHolder(View view) {
            ivImage = view.findViewById(R.id.image);
            ivShare = view.findViewById(R.id.iv_share);
            rlDownload = view.findViewById(R.id.rl_download);
        }
    }


}
