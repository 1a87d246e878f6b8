/*
 * Reads and writes two ad image URLs under fixed keys through SpUtils, behind one shared instance.
 * Each getter returns whatever SpUtils.getString yields for its key, and AdImageLoader.clear
 * stores an empty string rather than removing the key.
 */
package common;

import app.ui.SpUtils;

/** The older home screen's saved ad images (position one and two), in the app preferences. */
public final class AppPreferences {
    private static final AppPreferences INSTANCE = new AppPreferences();
    private static final String KEY_AD_ONE = "ad_position_one_img";
    private static final String KEY_AD_TWO = "ad_position_two_img";

    public static AppPreferences getInstance() {
        return INSTANCE;
    }

    public String getPositionOneAdImg() {
        return SpUtils.getString(KEY_AD_ONE);
    }

    public void setPositionOneAdImg(String img) {
        SpUtils.putString(KEY_AD_ONE, img);
    }

    public String getPositionTwoAdImg() {
        return SpUtils.getString(KEY_AD_TWO);
    }

    public void setPositionTwoAdImg(String img) {
        SpUtils.putString(KEY_AD_TWO, img);
    }
}
