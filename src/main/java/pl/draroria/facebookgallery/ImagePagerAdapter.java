/*
 * Turns a cursor of stored images into a view pager with one ImageFragment per row, each built
 * from the ImageItem at that position.
 */
package pl.draroria.facebookgallery;

import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class ImagePagerAdapter extends FragmentStatePagerAdapter {
    private Cursor cursor;

    public ImagePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        // Moves the shared cursor to the requested position before reading it, because
        // ImageItem.fromCursor reads whatever row the cursor is on.
        cursor.moveToPosition(i);
        ImageItem img = ImageItem.fromCursor(cursor);
        ImageFragment fragment = new ImageFragment();
        fragment.setImage(img);
        return fragment;
    }

    @Override
    public int getCount() {
        // Until setCursor is called the pager reports zero pages.
        return cursor == null ? 0 : cursor.getCount();
    }

    public void setCursor(Cursor cursor) {
        this.cursor = cursor;
    }
}
