package event.msvc.android.responsemodel.helpdesk;

/**
 * A help-desk chat entry. The screens hold it only as a type.
 */
public class Chat {
}
