/*
 * Holds integer resource numbers as int constants, and the Javadoc ties them to R.integer.
 */
package pl.draroria.facebookgallery;

/**
 * Holder for R.integer.
 */
public final class IntegerRes {


    public static final int abc_max_action_buttons = 2131361792;
    public static final int google_play_services_version = 2131361793;
    public static final int grid_columns = 2131361794;
}
