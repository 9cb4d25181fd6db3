/*
 * Carries name, category, email, mobile and page_type as passed to the constructor, unchecked,
 * with deviceType fixed at 1 and no way to read them back in this class.
 */
package event.msvc.android.request.register;

public class PersonalDetailsRequest {
    private String name;
    private String category;
    private String email;
    private String mobile;
    private String page_type;
    private int deviceType = 1;

    public PersonalDetailsRequest(String name, String category, String email, String mobile, String page_type) {
        this.name = name;
        this.category = category;
        this.email = email;
        this.mobile = mobile;
        this.page_type = page_type;
    }
}
