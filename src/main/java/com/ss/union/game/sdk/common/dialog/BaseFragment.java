package com.ss.union.game.sdk.common.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.union.game.sdk.common.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the SDK shown as a dialog. Its layout is found by name; after the view is made the
 * page reads its arguments (false closes it), then sets up its views, data and listeners.
 */
public abstract class BaseFragment extends DialogFragment {
    /**
     * Every page whose view exists, in the order the views were made; close() dismisses them all.
     * A page joins once its view is made and leaves once that view is destroyed.
     */
    private static final List<BaseFragment> openPages = new ArrayList<>();
    private View rootView;

    /**
     * Returns the layout's resource name, not an id; onCreateView looks it up through
     * ResourceUtils.
     */
    protected abstract String getLayoutId();

    /**
     * Gets an empty bundle, never null, when no arguments were set. Returning false closes the
     * page before any of the init steps below run.
     */
    protected abstract boolean initArgument(Bundle bundle);

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    /**
     * Called last, after the views, data and listeners are set up.
     */
    protected abstract void loadData();

    /**
     * Returns true when the page handled the back key itself.
     */
    protected boolean onBackPressed() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar. Theme 0 keeps the default dialog theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // No inset frame, so a page as wide as the screen fits in the window.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                // Only the release of the back key acts, so one press closes at most one page. The
                // press itself passes on to the dialog.
                if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
                    return false;
                }
                if (!onBackPressed()) {
                    back();
                }
                // Consuming the release keeps the dialog's own back handling from also cancelling
                // it.
                return true;
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(ResourceUtils.getLayoutIdByName(getLayoutId()), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Added before the arguments are checked, so a page that closes itself still passes
        // through openPages and leaves it in onDestroyView.
        openPages.add(this);
        Bundle arguments = getArguments();
        // A missing bundle becomes an empty one, so initArgument never sees null.
        if (!initArgument(arguments == null ? new Bundle() : arguments)) {
            back();
            return;
        }
        // Order matters: views exist before data fills them, and listeners are set before loadData
        // can trigger them.
        initView();
        initData();
        initListener();
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        openPages.remove(this);
    }

    /**
     * Takes an id name, not an id. Works only after onCreateView has set rootView.
     */
    protected View findViewById(String idName) {
        return rootView.findViewById(ResourceUtils.getIdByName(idName));
    }

    /**
     * Closes every open page.
     */
    protected void close() {
        // Iterates over a copy, because a page leaves openPages when its view is destroyed.
        for (BaseFragment page : new ArrayList<>(openPages)) {
            // Dismissals may happen after the state is saved, so a page can close even while the
            // activity is stopped.
            page.dismissAllowingStateLoss();
        }
    }

    /**
     * Closes this page only.
     */
    protected void back() {
        dismissAllowingStateLoss();
    }
}
