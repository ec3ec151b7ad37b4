/*
 * Copies photo posts from one page's Graph API feed into the image content provider during a sync
 * run. onPerformSync opens a session from the configured access token, brackets the work with
 * start and finish broadcasts, and calls synchronizeImages. That method pulls feed pages one after
 * another through processFeedPage, which filters photo entries and sends one batched photo request
 * per kept entry; processImageResponse then stores each photo not already present. The fields
 * sinceTime, feedError, errorCount and newImageCount are shared across these calls within one run.
 * Only a run with no errors moves the saved cutoff forward, so a failed run is read again from the
 * old cutoff on the next sync.
 */
package pl.draroria.facebookgallery;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.database.Cursor;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.Request;
import com.facebook.RequestBatch;
import com.facebook.Response;
import com.facebook.Session;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageSyncAdapter extends AbstractThreadedSyncAdapter {
    /**
     * The pattern expects timestamps with a literal +0000 suffix, and the constructor sets the
     * zone to UTC so the parsed millis match the feed. For example, "2014-03-01T10:00:00+0000"
     * parses to that instant in UTC whatever the device zone is.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss+0000", Locale.US);
    private final String appId;
    private final AccessToken accessToken;
    private final String pageId;
    private final boolean showOnlyPageImages;

    /**
     * Cutoff in epoch millis, loaded from preferences at the start of each synchronizeImages; it
     * is 0 when nothing has been saved yet, so the whole feed is read.
     */
    private long sinceTime;
    private boolean feedError;
    /**
     * Counts failed photo requests and malformed entries; any nonzero value keeps the cutoff from
     * advancing.
     */
    private int errorCount;
    private int newImageCount;

    public ImageSyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);

        com.crashlytics.android.Crashlytics.start(context);

        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        appId = context.getResources().getString(R.string.app_id);
        accessToken = AccessToken.createFromExistingAccessToken(
                context.getResources().getString(R.string.access_token),
                null, null, null, null);
        pageId = context.getResources().getString(R.string.page_id);
        showOnlyPageImages = context.getResources().getBoolean(R.bool.show_images_posted_by_page_only);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        Intent startIntent = new Intent("pl.exampledev.facebookgallery.synchronizationaction");
        startIntent.putExtra("start", true);
        android.support.v4.content.LocalBroadcastManager.getInstance(getContext()).sendBroadcast(startIntent);

        // Reset here as well, so the new-images broadcast at the end stays off when the session
        // never opens.
        newImageCount = 0;
        Session session = Session.getActiveSession();
        if(session == null) {
            Log.i("SyncAdapter", "Session does not exist - creating a new one");
            session = new Session.Builder(getContext()).setApplicationId(appId).build();
        }

        if(!session.isOpened()) {
            Log.i("SyncAdapter", "Session is closed - opening");

            // Opening may fail, so the state is checked again below rather than assumed.
            session.open(accessToken, null);
        }

        if(session.isOpened()) {
            // Makes this session the active one for the feed and photo requests issued in
            // synchronizeImages.
            if(session != Session.getActiveSession()) {
                Session.setActiveSession(session);
            }

            try {
                synchronizeImages();
            } catch (RemoteException e) {
                Log.e("SyncAdapter", "Failed to synchronize images", e);
            }
        } else {
            Log.w("SyncAdapter", "Failed to open session");
        }

        // Unlike the start intent, this one carries no "start" extra, which is how receivers can
        // tell the two apart.
        Intent finishIntent = new Intent("pl.exampledev.facebookgallery.synchronizationaction");
        getContext().sendBroadcast(finishIntent);

        // Sent as an ordered broadcast, and only when at least one row was inserted during this
        // run.
        if(newImageCount > 0) {
            Intent newImagesIntent = new Intent(getContext().getResources().getString(R.string.new_images_action));
            newImagesIntent.putExtra("newImagesCount", newImageCount);
            getContext().sendOrderedBroadcast(newImagesIntent, null);
        }
    }

    private void synchronizeImages() throws RemoteException {
        Log.i("SyncAdapter", "Synchronizing images");

        loadSinceTime();

        feedError = false;
        errorCount = 0;
        newImageCount = 0;
        // The first request starts from the stored cutoff; each later page comes from the paging
        // request returned by processFeedPage.
        Request next = new FeedRequest(pageId, sinceTime, null);
        // Each pass runs the current request synchronously; the loop ends when processFeedPage
        // returns null after a feed error, on the last page, or after reaching an entry older than
        // the cutoff.
        while(next != null) {
            next = processFeedPage(next.executeAndWait());
        }

        if(!feedError && errorCount == 0) {
            Log.i("SyncAdapter", "Synchronization completed successfully. " + newImageCount + " new images.");

            ImageContentProvider.initUris(getContext());
            // The sort clause carries LIMIT 1, so only the newest stored timeCreated is read.
            final Cursor cur = getContext().getContentResolver().query(
                    ImageContentProvider.contentUri,
                    new String[] { "timeCreated" },
                    null, null,
                    "timeCreated DESC LIMIT 1");
            if(cur.moveToFirst()) {
                long newSince = cur.getLong(cur.getColumnIndexOrThrow("timeCreated"));
                // The cutoff only moves forward. For example, if the saved cutoff is 1000 and the
                // newest row is 5000, then 5000 is saved, and the next run stops at photos older
                // than 5000.
                if(newSince > sinceTime) {
                    Log.i("SyncAdapter", "Saving new since parameter: " + newSince);
                    sinceTime = newSince;
                    saveSinceTime();
                }
            }
            cur.close();
        } else {
            if(feedError)
                Log.w("SyncAdapter", "Synchronization completed with a feed error and " + errorCount + "  errors");
            else
                Log.w("SyncAdapter", "Synchronization completed with " + errorCount + "  errors");
        }
    }

    /**
     * Handles one feed page: it batches photo requests for the kept entries, runs them, and
     * returns the next-page request or null.
     */
    private Request processFeedPage(Response response) {
        Request result = null;

        if(response.getError() != null) {
            Log.e("SyncAdapter", "Feed request error " + response.getError().getErrorCode()
                    + ": " + response.getError().getErrorMessage());
            // A feed error leaves the result null, which ends pagination, and it also blocks the
            // cutoff update in synchronizeImages.
            feedError = true;
        }
        else {
            JSONObject feedPage = response.getGraphObject().getInnerJSONObject();
            // Cleared once a photo older than the cutoff is found, since everything after it on
            // the page and on later pages counts as already synced.
            boolean shouldGoNext = true;
            RequestBatch batch = new RequestBatch();
            try {
                JSONArray data = feedPage.getJSONArray("data");
                for(int i = 0; i < data.length(); i++) {
                    JSONObject feedEntry = (JSONObject) data.get(i);
                    if("photo".equals(feedEntry.getString("type"))) {
                        String timeCreatedStr = feedEntry.getString("created_time");
                        Date createdTime = dateFormat.parse(timeCreatedStr);
                        long createdMillis = createdTime.getTime();
                        // The comparison is strict, so an entry exactly at the cutoff is processed
                        // again. For example, with the cutoff at 5000, an entry at 5000 is read
                        // and one at 4999 stops the scan. Repeats are harmless because
                        // processImageResponse skips objectIds that are already stored.
                        if(createdMillis < sinceTime) {
                            shouldGoNext = false;
                            break;
                        }

                        JSONObject fromJSON = feedEntry.getJSONObject("from");
                        String fromId = fromJSON.getString("id");

                        // With the page-only setting, entries from any other poster are dropped.
                        if(showOnlyPageImages && !pageId.equals(fromId)) {
                            continue;
                        }

                        // Only posts by other users that carry message_tags are checked for a tag
                        // of the page; the page's own posts skip this check.
                        if(!pageId.equals(fromId) && feedEntry.has("message_tags")) {
                            JSONObject messageTags = feedEntry.getJSONObject("message_tags");
                            boolean messageTagsMatch = false;
                            Iterator<String> tagsIterator = messageTags.keys();
                            while(tagsIterator.hasNext()) {
                                String currentKey = tagsIterator.next();
                                JSONArray currentValue = messageTags.getJSONArray(currentKey);
                                for(int tagCount = 0; tagCount < currentValue.length(); tagCount++) {
                                    JSONObject currentTag = currentValue.getJSONObject(tagCount);
                                    // Matches only when the tag's id equals pageId as a String.
                                    if(pageId.equals(currentTag.get("id"))) {
                                        messageTagsMatch = true;
                                        break;
                                    }
                                }
                                if(messageTagsMatch) {
                                    break;
                                }
                            }

                            // Posts by others that tag the page are skipped
                            if(messageTagsMatch) {
                                continue;
                            }
                        }

                        // A missing field throws JSONException, ending the loop and counting an
                        // error; photos already batched are still fetched.
                        String objectId = feedEntry.getString("object_id");
                        String feedId = feedEntry.getString("id");
                        String link = feedEntry.getString("link");

                        // processImageResponse reads this FeedItem back from the request tag to
                        // fill in the date, feed id and link.
                        FeedItem item = new FeedItem(createdTime, feedId, link);

                        PhotoSourceRequest newRequest = new PhotoSourceRequest(objectId, item);
                        batch.add(newRequest);
                    }
                }
            } catch(JSONException ex) {
                Log.e("SyncAdapter", "FeedCallback.onCompleted", ex);
                ++errorCount;
            } catch (ParseException ex) {
                Log.e("SyncAdapter", "FeedCallback.onCompleted", ex);
                ++errorCount;
            }

            // The batch runs even when an exception ended the loop early, so entries gathered
            // before the bad one are still fetched.
            if(!batch.isEmpty()) {
                List<Response> responses = batch.executeAndWait();
                for(Response resp : responses) {
                    processImageResponse(resp);
                }
            }

            // Pagination continues only when this page had no entry older than the cutoff.
            if(shouldGoNext) {
                result = response.getRequestForPagedResults(Response.PagingDirection.NEXT);
                if(result != null) {
                    result.executeAndWait();
                }
            }
        }

        return result;
    }

    /**
     * Stores one photo from a batch response, combining the photo id and source with the FeedItem
     * attached to the request.
     */
    private void processImageResponse(Response response) {
        if(response.getError() != null) {
            Log.e("SyncAdapter", "Image request error " + response.getError().getErrorCode()
                    + ": " + response.getError().getErrorMessage());
            ++errorCount;
        }
        else {
            JSONObject photo = response.getGraphObject().getInnerJSONObject();
            try {
                String imageId = photo.getString("id");
                String imageSource = photo.getString("source");

                Request imageRequest = response.getRequest();
                FeedItem feedItem = (FeedItem) imageRequest.getTag();

                ImageItem img = new ImageItem(imageId, feedItem.date, imageSource, feedItem.feedItemId, feedItem.link);

                ImageContentProvider.initUris(getContext());
                Cursor presence = getContext().getContentResolver().query(ImageContentProvider.contentUri, null,
                        "objectId=?", new String[] { imageId }, null);
                // The row is inserted only if no row with this objectId exists yet, so reading the
                // same photo again adds nothing.
                if(!presence.moveToFirst()) {
                    getContext().getContentResolver().insert(ImageContentProvider.contentUri, img.toContentValues());
                    // Notifies observers of the content uri so that views backed by it can reload.
                    getContext().getContentResolver().notifyChange(ImageContentProvider.contentUri, null);
                    newImageCount++;
                }
                presence.close();
            } catch (JSONException ex) {
                Log.e("SyncAdapter", "Callback.onCompleted", ex);
                ++errorCount;
            }
        }
    }

    /**
     * Uses apply, so the write to preferences completes asynchronously.
     */
    private void saveSinceTime() {
        getContext().getSharedPreferences("pl.exampledev.facebookgallery", Context.MODE_PRIVATE)
                .edit()
                .putLong("since", sinceTime)
                .apply();
    }

    private void loadSinceTime() {
        // Returns 0 when the "since" key has never been written.
        sinceTime = getContext().getSharedPreferences("pl.exampledev.facebookgallery", Context.MODE_PRIVATE)
                .getLong("since", 0);
    }
}
