package pl.draroria.facebookgallery;

import java.util.Date;

/**
 * Immutable holder of a feed entry's creation time, post id and link.
 */
class FeedItem {
	public final Date date;
	public final String feedItemId;
	public final String link;

	FeedItem(Date date, String feedItemId, String link) {
		this.date = date;
		this.feedItemId = feedItemId;
		this.link = link;
	}

}
