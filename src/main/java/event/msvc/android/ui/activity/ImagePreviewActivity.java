/*
 * Loads the URL with Picasso straight into a ZoomageView, which supplies the zoom. A null or empty
 * extra leaves the view blank and shows no error.
 */
package event.msvc.android.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.jsibbold.zoomage.ZoomageView;
import com.squareup.picasso.Picasso;

import event.msvc.android.R;

/**
 * Shows the "image" extra (a full URL, from FeedAdapter and FeedDetailsActivity) full screen,
 * pinch to zoom.
 */
public class ImagePreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        ZoomageView zvImage = findViewById(R.id.zv_image);
        String image = getIntent().getStringExtra("image");
        // Empty or null values never reach Picasso; the view is simply left as the layout draws
        // it.
        if (!TextUtils.isEmpty(image)) {
            Picasso.with(this).load(image).into(zvImage);
        }
    }
}
