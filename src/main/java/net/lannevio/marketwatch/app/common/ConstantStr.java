package net.lannevio.marketwatch.app.common;

/**
 * Extra keys, extra values and request codes shared by the view point / friend moment screens.
 */
public class ConstantStr {

    /** Extra key of the list position an opened item came from. */
    public static final String POSITION = "position";

    /** Request codes; they differ from the literal codes 1, 4, 5 and 1001 used beside them. */
    public static final int COMMENT_REQUEST_CODE = 6;
    public static final int FRIEND_MOMENT_REQUEST_CODE = 7;
    public static final int FRIEND_MOMENT_DETAIL_REQUEST_CODE = 8;

    /** Value of extra "friendType" when a personal page is opened from the friend moments. */
    public static final String FRIEND_MOMENT = "friendMoment";

    /** Extra key of the forward kind, and its value for a forward made from a friend moment. */
    public static final String FORWARD_TYPE = "forwardType";
    public static final String FRIEND_COMMENT_FORWARD_TYPE = "friendCommentForward";

    /** Number of banners, written by adapter/find/AdPagerAdapter (shared by all its instances). */
    public static int DEFAULT_BANNER_SIZE;
}
