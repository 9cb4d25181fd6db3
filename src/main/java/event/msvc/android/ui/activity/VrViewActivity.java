/*
 * Shows the activity_vr_view layout and does nothing else: no views are bound, no extras are read
 * and only onCreate is overridden.
 */
package event.msvc.android.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import event.msvc.android.R;

public class VrViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vr_view);
    }
}
