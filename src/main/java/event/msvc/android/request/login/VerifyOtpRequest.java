/*
 * Sends the mobile number, the entered otp and fcm_token together; Gson omits any of them left
 * null.
 */
package event.msvc.android.request.login;

public class VerifyOtpRequest {

    private String mobile;
    private String otp;
    private String fcm_token;

    public VerifyOtpRequest(String mobile, String otp, String fcm_token) {
        this.mobile = mobile;
        this.otp = otp;
        this.fcm_token = fcm_token;
    }
}
