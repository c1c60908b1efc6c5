/*
 * Shows an image in a dialog: a container of full width and height 100 holds an image widget that
 * fills it over a translucent black background, and a tap on the container dismisses the dialog.
 * The context must be a BaseActivity, because the constructor casts it.
 */
package com.zentera.vehiclenetwork.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Window;
import android.widget.ImageView;

import com.zentera.vehiclenetwork.BaseActivity;
import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.ui.component.LayoutItem;
import com.zentera.vehiclenetwork.ui.widget.ImageWidget;
import com.zentera.vehiclenetwork.ui.widget.RelativeContainer;
import android.view.ViewGroup.LayoutParams;

public class ImageDialog extends Dialog {

    private ImageWidget imageView;
    BaseActivity activity;
    Context context;

    public ImageDialog(Context context) {
        super(context, R.style.dialog1);

        activity = (BaseActivity) context;

        // requestWindowFeature must run before setContentView, which buildLayout calls next.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
        buildLayout();
    }

    private void buildLayout() {
        RelativeContainer mainLayout = new RelativeContainer(context);
        mainLayout.setId2(1);
        mainLayout.setSize(LayoutParams.MATCH_PARENT, 100);
        setContentView(mainLayout.getView());

        imageView = new ImageWidget(context);
        imageView.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageView.setId2(2);
        // Alpha 99 out of 255 gives a dark, see-through backdrop behind the image.
        imageView.setBackgroundColor2(Color.argb(99, 0, 0, 0));
        mainLayout.addTo(imageView);

        mainLayout.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem item) {
                ImageDialog.this.dismiss();
            }
        });
    }

    /**
     * imageView already exists once the constructor returns, so these setters work any time after
     * construction.
     */
    public void setImageResource(int resId) {
        imageView.setImageResource2(resId);
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        imageView.setScaleType2(scaleType);
    }
}
