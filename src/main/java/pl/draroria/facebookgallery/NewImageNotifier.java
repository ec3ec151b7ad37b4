/*
 * Posts a notification about new images, with a large preview of the newest stored image when that
 * image can be fetched. doInBackground reads the newest row's url from ImageContentProvider and
 * loads it with Picasso's blocking get(), which is why this runs off the main thread.
 * onPostExecute passes the bitmap, or null, to showNotification. Tapping the notification opens
 * ViewPagerActivity with GridActivity beneath it on the back stack.
 */
package pl.draroria.facebookgallery;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.squareup.picasso.Picasso;

import java.io.IOException;

class NewImageNotifier extends AsyncTask<Void, Void, Bitmap> {
    private final Context context;
    private final boolean multipleImages;

    public NewImageNotifier(Context context, boolean multipleImages) {
        this.context = context;
        this.multipleImages = multipleImages;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        String latestImageUrl = getLatestImageUrl(context);
        Bitmap result = null;

        try {
            result = Picasso.with(context).load(latestImageUrl).get();
        } catch (IOException e) {
            // Leave result null
        }

        return result;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        showNotification(bitmap);
    }

    protected void showNotification(Bitmap bitmap) {
        Intent gridIntent = new Intent(context, GridActivity.class);
        Intent viewPagerIntent = new Intent(context, ViewPagerActivity.class);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(gridIntent).addNextIntent(viewPagerIntent);


        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentText(context.getString(R.string.new_images_text))
                .setContentIntent(stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT))
                .setAutoCancel(true);

        if (multipleImages) {
            builder.setContentTitle(context.getString(R.string.new_images_title));
        } else {
            builder.setContentTitle(context.getString(R.string.new_image_title));
        }

        // Without a bitmap, the notification keeps the plain text layout.
        if (bitmap != null) {
            builder.setStyle(new NotificationCompat.BigPictureStyle()
                    .bigPicture(bitmap)
                    .setSummaryText(context.getString(R.string.new_images_text)));
        }

        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(1, builder.build());
    }

    private String getLatestImageUrl(Context context) {
        Cursor cursor = context.getContentResolver().query(ImageContentProvider.contentUri,
                NewImagesReceiver.projection, null, null, "timeCreated DESC LIMIT 1");

        String url = null;

        // An empty result leaves url null.
        if (cursor.moveToFirst()) {
            url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
        }

        cursor.close();

        return url;
    }
}
