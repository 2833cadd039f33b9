/*
 * Sets up each tab fragment in two steps. The view is inflated and bound in onCreateView, and
 * initData runs in onViewCreated, once getView returns the new view. The click debounce is the
 * activities' static one, so clicks in fragments and in activities debounce each other.
 */
package common.game.base.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import app.dependencies.base.BaseActivity;

/**
 * Base of the tab fragments: inflates getLayoutId(), binds its _ViewBinding, then runs initData.
 */
public abstract class BaseFragment extends Fragment {

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData(savedInstanceState);
    }

    public void setClickListeners(int[] ids, ClickListener listener) {
        for (int id : ids) {
            // Uses getView, so this works only between onCreateView and onDestroyView.
            getView().findViewById(id).setOnClickListener(listener);
        }
    }

    public static boolean isFastClick() {
        return BaseActivity.isFastClick();
    }

    public interface ClickListener extends View.OnClickListener {
    }
}
