/*
 * Contract for setting a selected index by number and for calling removePreSelected.
 */
package event.msvc.android.core;

public interface SelectIndex {

    void setSelectedIndex(int index);

    void removePreSelected();
}
