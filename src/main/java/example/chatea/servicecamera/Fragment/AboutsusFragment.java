/*
 * Shows the static about layout and hides MainActivity's shared back bar, both when created and on
 * every resume.
 */
package example.chatea.servicecamera.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import example.chatea.servicecamera.Activity.MainActivity;
import example.chatea.servicecamera.R;

public class AboutsusFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //hide back button
        MainActivity.showback = false;
        MainActivity.linearLayout.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_aboutsus, container, false);
    }

    /**
     * Reapplied on resume because HomeFragment turns the same static flag and bar back on in its
     * own onCreate and onResume.
     */
    @Override
    public void onResume() {
        super.onResume();

        //hide back button
        MainActivity.showback = false;
        MainActivity.linearLayout.setVisibility(View.GONE);
    }
}
