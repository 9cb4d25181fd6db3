/*
 * Carries a mobile number; the constructor leaves employee_id null.
 */
package event.msvc.android.request.login;

public class MobileRequest {

    private String mobile;
    private String employee_id;

    public MobileRequest(String mobile) {
        this.mobile = mobile;
    }


}
