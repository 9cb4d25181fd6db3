/*
 * Lists videos as thumbnails. Tapping a row opens VideoActivity with that video's file name, and
 * when the download flag is set, a second area queues the file with the system DownloadManager.
 * getView reuses row views through a tagged ViewHolder and re-applies the thumbnail, visibility
 * and both click listeners on every call.
 */
package event.msvc.android.ui.adapter;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import event.msvc.android.R;
import event.msvc.android.responsemodel.gallery.GalleryData;
import event.msvc.android.ui.activity.VideoActivity;

import java.util.List;

public class VideoAdapter extends BaseAdapter {
    Context context;
    List<GalleryData> videoList;
    boolean download;

    public VideoAdapter(Context context, List<GalleryData> videoList, boolean download) {
        this.context = context;
        this.videoList = videoList;
        this.download = download;
    }

    @Override
    public int getCount() {
        return videoList.size();
    }

    @Override
    public Object getItem(int position) {
        return videoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A new row stores its holder as the view's tag, and a recycled row reads it back, so the
        // findViewById calls run once per row view.
        ViewHolder vh;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_video_layout, parent, false);
            vh = new ViewHolder(view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        // Any failure while starting the thumbnail load, including an Error, is only printed, and
        // the row keeps the image it had.
        try {
            Glide.with(context)
                    .load(videoList.get(position).getThumbnail())
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(vh.ivThumbnail);

        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (download) {
            vh.rlDownload.setVisibility(View.VISIBLE);
        } else {
            vh.rlDownload.setVisibility(View.GONE);
        }

        // Listeners are replaced on each call and capture the final position, so a recycled row
        // acts on the item it now shows.
        vh.rlDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the last path segment names the saved file. For example, "videos/intro.mp4"
                // splits into ["videos", "intro.mp4"] and "intro.mp4" is kept, while a name with
                // no "/" is used whole.
                String fileName = videoList.get(position).getFileName();
                String[] items = fileName.split("/");
                fileName = items[items.length - 1];
                // The full value is the download source. DownloadManager.Request accepts only http
                // and https URIs and throws IllegalArgumentException for any other scheme.
                Uri uri = Uri.parse(videoList.get(position).getFileName());
                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.allowScanningByMediaScanner();
                DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                manager.enqueue(request);
            }
        });
        vh.rlVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, VideoActivity.class);
                // VideoActivity receives the unsplit file name under the "welcome_video" extra.
                i.putExtra("welcome_video", videoList.get(position).getFileName());
                context.startActivity(i);
            }
        });
        return view;
    }

    public class ViewHolder {
        ImageView ivImage, ivThumbnail;
        RelativeLayout rlVideo, rlDownload;

        public ViewHolder(View v) {
            ivImage = v.findViewById(R.id.image);
            rlVideo = v.findViewById(R.id.rl_video);
            rlDownload = v.findViewById(R.id.rl_download);
            ivThumbnail = v.findViewById(R.id.iv_thumbnail);
        }
    }
}
