package com.dalremex.kojicam.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.dalremex.kojicam.activity.BaseAdActivity;

public abstract class BaseFragment extends Fragment {

    protected BaseAdActivity host;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless getActivity() yields a BaseAdActivity at attach time.
        host = (BaseAdActivity) getActivity();
    }

    // Releases the host activity reference.
    @Override
    public void onDetach() {
        host = null;
        super.onDetach();
    }

}
