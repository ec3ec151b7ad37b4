package pl.draroria.facebookgallery;

import java.util.Date;

/**
 * Immutable holder of a dated label and value.
 */
class FeedItem {
	public final Date date;
	public final String label;
	public final String value;

	FeedItem(Date date, String label, String value) {
		this.date = date;
		this.label = label;
		this.value = value;
	}

}
