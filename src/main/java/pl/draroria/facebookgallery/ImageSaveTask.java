/*
 * Saves the bitmap shown in an ImageView as a JPEG under the public Pictures directory, then opens
 * a share chooser for it. The constructor's view is made unclickable in onPreExecute and made
 * clickable again in shareImage after the write, which blocks repeated taps while a save runs.
 * doInBackground returns the file Uri, or null when the view is gone, the drawable is not a
 * BitmapDrawable, or writing throws.
 */
package pl.draroria.facebookgallery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

class ImageSaveTask extends AsyncTask<ImageView, Void, Uri> {
    private final String imageName;
    /**
     * The reference is weak, so a task outliving its screen does not keep the view, and through
     * the view its context, in memory. Each use re-reads it and skips the work when it is null.
     */
    private final WeakReference<View> viewRef;

    public ImageSaveTask(View view, String imageName) {
        viewRef = new WeakReference<View>(view);
        this.imageName = imageName;
    }

    @Override
    protected void onPreExecute() {
        View view = viewRef.get();

        if (view != null) {
            view.setClickable(false);
        }
    }

    @Override
    protected Uri doInBackground(ImageView... views) {
        Uri result = null;
        View view = viewRef.get();

        if (view == null) {
            return result;
        }

        // Only the first ImageView is used, and execute must be given at least one or this index
        // throws.
        ImageView imageView = views[0];
        if (!(imageView.getDrawable() instanceof BitmapDrawable)) {
            return result;
        }

        BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
        Bitmap bitmap = drawable.getBitmap();

        try {
            String directoryName = imageView.getContext().getResources()
                    .getString(R.string.share_directory);
            File directory = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), directoryName);
            if (!directory.exists()) {
                directory.mkdirs();
            }
            // deleteOnExit only registers removal for when the VM ends normally, so the file stays
            // on disk while a chosen app reads it.
            directory.deleteOnExit();

            File file = new File(directory, imageName + ".jpg");

            if (!file.exists()) {
                file.createNewFile();
            }
            file.deleteOnExit();

            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the least lossy JPEG setting. The .jpg name matches the image/jpeg
            // type sent later.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();

            result = Uri.fromFile(file);
        } catch (IOException e) {
            Log.e("ImageFragment", "Exception while creating temporary image file", e);
        }

        return result;
    }

    @Override
    protected void onPostExecute(Uri result) {
        shareImage(result);
    }

    protected void shareImage(Uri imageUri) {
        View view = viewRef.get();

        if (view != null) {
            // With no saved file there is nothing to share, so no chooser opens.
            if (imageUri != null) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

                Context context = view.getContext();
                context.startActivity(Intent.createChooser(shareIntent,
                        context.getString(R.string.share_with)));
            }
            // The view is re-enabled even when saving failed, so the user can tap again.
            view.setClickable(true);
        }
    }
}
