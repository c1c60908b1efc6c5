/*
 * Image widget that fills its ImageView through Picasso from a local file or a URL, with memory
 * and disk caches bypassed so each load reads the source again.
 */
package com.zentera.vehiclenetwork.ui.widget;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;

public class NetworkImageView extends ImageWidget {

    public NetworkImageView(Context context) {
        super(context);
    }

    public void loadFile(File file) {
        Picasso.with(this.getContext())
                .load(file)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .into((ImageView)this.getView());
    }

    public void loadUrl(String url, int width, int height, int placeHolder) {

        // Width and height pass through DisplayUtil.scaleByDesign first, and the scaled values
        // become the target size for the resize below.
        int scaledWidth = DisplayUtil.scaleByDesign(this.getContext(), width);
        int scaledHeight = DisplayUtil.scaleByDesign(this.getContext(), height);

        // centerCrop depends on the resize: the image is scaled to fill the whole box and the
        // overflow is cut off, and the placeholder resource shows until the load finishes.
        Picasso.with(this.getContext())
                .load(url)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .placeholder(placeHolder)
                .resize(scaledWidth, scaledHeight)
                .centerCrop()
                .into((ImageView)this.getView());
    }
}
