/*
 * A signed-in user's profile as returned on login: a numeric id and gender, contact details, a
 * token, image links for the user, a barcode and a zone, and media house, user type, designation
 * and region as text. No value has a setter, so all of them are fixed once Gson parses them, and
 * missing keys leave 0 or null. Nothing here validates the email or mobile formats.
 */
package event.msvc.android.responsemodel.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginData {

    /**
     * id is an int, so a JSON id with a fraction or beyond the int range makes Gson throw for the
     * whole reply.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * gender is an int code; this class defines no meaning for its values, and 0 also stands for a
     * missing key.
     */
    @SerializedName("gender")
    @Expose
    private int gender;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    /**
     * The token is kept as a plain String and returned unchanged; this class doesn't check,
     * refresh or clear it.
     */
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("user_image")
    @Expose
    private String userImage;
    /**
     * barcode_image and zone_image are separate strings, either of which may be null while the
     * user image is present.
     */
    @SerializedName("barcode_image")
    @Expose
    private String barcodeImage;
    @SerializedName("zone_image")
    @Expose
    private String zoneImage;
    @SerializedName("media_house")
    @Expose
    private String mediaHouse;
    @SerializedName("user_type")
    @Expose
    private String userType;
    @SerializedName("designation")
    @Expose
    private String designation;
    @SerializedName("user_region")
    @Expose
    private String userRegion;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getGender() {
        return gender;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getToken() {
        return token;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getBarcodeImage() {
        return barcodeImage;
    }

    public String getZoneImage() {
        return zoneImage;
    }

    public String getMediaHouse() {
        return mediaHouse;
    }

    public String getUserType() {
        return userType;
    }

    public String getDesignation() {
        return designation;
    }

    public String getUserRegion() {
        return userRegion;
    }
}
