/*
 * Builds a list view for one day's agenda from its arguments and hands styling to AgendaAdapter
 * through static fields of AgendaActivity, so those fields must be filled before any page is
 * created.
 */
package event.msvc.android.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import event.msvc.android.R;
import event.msvc.android.responsemodel.agenda.AgendaData;
import event.msvc.android.ui.activity.AgendaActivity;
import event.msvc.android.ui.adapter.AgendaAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One agenda day (argument "agenda", an ArrayList of AgendaData) listed with AgendaAdapter. The
 * colours and page come from AgendaActivity, which sets them before it builds its pages.
 */
public class AgendaFragment extends Fragment {

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_agenda, container, false);
        // Missing arguments or a missing "agenda" entry leave agenda null, and the adapter then
        // gets an empty list so it never sees null. The cast is unchecked because getSerializable
        // returns an untyped object.
        List<AgendaData> agenda = getArguments() != null ? (List<AgendaData>) getArguments().getSerializable("agenda") : null;
        ListView listView = view.findViewById(R.id.list_view);
        listView.setAdapter(new AgendaAdapter(getActivity(), agenda != null ? agenda : new ArrayList<AgendaData>(),
                AgendaActivity.borderColor, AgendaActivity.txtColor, AgendaActivity.pageData));
        return view;
    }
}
