/*
 * Builds a Graph request on the active session for one object id. It asks only for the source
 * field and carries the given FeedItem as its tag.
 */
package pl.draroria.facebookgallery;

import android.os.Bundle;

import com.facebook.Request;
import com.facebook.Session;

final class PhotoSourceRequest extends Request {

    public PhotoSourceRequest(String id, FeedItem feedItem) {
        super(Session.getActiveSession(), id);
        Bundle parameters = new Bundle(1);
        parameters.putString("fields", "source");
        setParameters(parameters);
        setTag(feedItem);
    }
}
