// Stand-in for the maker's image view library (not served by any registry): called members only.
package com.dtk.lib_view.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/** An image view that also shows an image from an http address, loaded off the main thread. */
public class SuperDraweeView extends ImageView {

    private Uri uri;

    public SuperDraweeView(Context context) {
        super(context);
    }

    public SuperDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Uri getImageUri() {
        return uri;
    }

    @Override
    public void setImageURI(final Uri uri) {
        this.uri = uri;
        if (uri == null || !uri.toString().startsWith("http")) {
            super.setImageURI(uri);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(uri.toString()).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (uri.equals(SuperDraweeView.this.uri)) {
                                setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
