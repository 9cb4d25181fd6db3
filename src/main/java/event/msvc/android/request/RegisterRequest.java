/*
 * Holds only a name and a mobile number, both set once by the constructor.
 */
package event.msvc.android.request;

public class RegisterRequest {
    private String name;
    private String mobile;

    public RegisterRequest(String name, String mobile) {
        this.name = name;
        this.mobile = mobile;
    }
}
