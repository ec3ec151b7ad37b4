/*
 * Builds a Graph API request for the feed of the given id and attaches the caller's callback. When
 * since is positive, only entries newer than that millisecond timestamp are asked for.
 */
package pl.draroria.facebookgallery;

import android.os.Bundle;

import com.facebook.Request;
import com.facebook.Session;

final class FeedRequest extends Request {

	private final long since;

	public FeedRequest(String id, long since, Callback callback) {
		super(Session.getActiveSession(), id + "/feed");

		this.since = since;

		// The capacity is 2 when since is added and 1 otherwise; since of 0 or less means no lower
		// bound.
		Bundle parameters = new Bundle(since > 0 ? 2 : 1);
		parameters.putString("fields", "object_id,source,type,from,message_tags,link");
		// The API expects seconds, the timestamp is in milliseconds.
		if (since > 0) {
			// Example: 1500000 ms becomes 1500 s.
			parameters.putLong("since", since / 1000);
		}
		setParameters(parameters);

		setCallback(callback);
	}
}
