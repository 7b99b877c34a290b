/*
 * Inflates one shared frame layout for every subclass and puts the subclass's own view inside its
 * base_frame container, so a subclass only has to supply createContentView.
 */
package app.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.R;

/**
 * Base frame fragment
 */
public abstract class BaseFrameFragment extends Fragment {

    /**
     * Declared final so no subclass can skip the frame; the container is passed on only so the
     * subclass can inflate against it, and the returned view is added to baseFrame, so it must not
     * already have a parent or addView throws.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View resultView = inflater.inflate(R.layout.base_frame_layout, container, false);
        BaseApplication application = (BaseApplication) getActivity().getApplication();
        FrameLayout baseFrame = (FrameLayout) resultView.findViewById(R.id.base_frame);
        baseFrame.addView(createContentView(inflater, container));
        return resultView;
    }

    /**
     * Creates the content placed inside the base frame.
     */
    public abstract View createContentView(LayoutInflater inflater, ViewGroup container);

}
