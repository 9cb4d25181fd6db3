/*
 * Three lists read from listings. Gson fills each one independently and never checks that their
 * lengths match.
 */
package event.msvc.android.responsemodel.agenda;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AgendaListings {

    @SerializedName("date_list")
    @Expose
    private List<String> dateList;
    @SerializedName("title_list")
    @Expose
    private List<String> titleList;
    @SerializedName("agenda_array")
    @Expose
    private List<ArrayList<AgendaData>> agendaArray;

    public List<String> getDateList() {
        return dateList;
    }

    public List<String> getTitleList() {
        return titleList;
    }

    /**
     * The getters return the stored lists themselves, not copies, so a caller's changes are
     * visible to every other holder.
     */
    public List<ArrayList<AgendaData>> getAgendaArray() {
        return agendaArray;
    }
}
