/*
 * Gson model for an entry in the settings' other_apps list: a display name, an image URL and a
 * Play Store URL, all held as plain strings that are not checked.
 */
package cloud.dravano.btccoin.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OtherApp {
    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("image_url")
    private String imageUrl;

    @Expose
    @SerializedName("playstore_url")
    private String playstoreUrl;

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPlaystoreUrl() {
        return playstoreUrl;
    }
}
