package pl.draroria.facebookgallery;

/**
 * Holder for R.drawable.
 */
public final class DrawableRes {


    /**
     * The id, not the image; res/values/public.xml keeps R.drawable.ic_notification at this number.
     */
    public static final int ic_notification = 2130837600;
}
