/*
 * Inflates the slide layout and, when an image url is given, loads it with Picasso into the
 * slide's ImageView.
 */
package event.msvc.android.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import event.msvc.android.R;

/**
 * One slide of a slider pager: the image at the "img" argument. AlbumActivity also passes
 * "video" (0) and "source" ("album"), which change nothing here.
 */
public class ImageSliderFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_slider, container, false);
        String img = getArguments() != null ? getArguments().getString("img") : null;
        // A missing or empty "img" leaves the ImageView without a picture rather than passing an
        // empty path to Picasso.
        if (!TextUtils.isEmpty(img)) {
            Picasso.with(getActivity()).load(img).into((ImageView) view.findViewById(R.id.iv_image));
        }
        return view;
    }
}
