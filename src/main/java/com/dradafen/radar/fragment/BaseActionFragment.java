package com.dradafen.radar.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.dradafen.radar.App;
import com.dradafen.radar.activity.base.BaseActionActivity;
import com.dradafen.radar.activity.base.ButtonFastUtil;
import com.telink.ble.mesh.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment counterpart of BaseActivity/BaseActionActivity: onCreateView runs initView (which
 * inflates and returns {@link #root}), initVariables and initListener; a loading dialog; EventBus
 * registration; the startActivity helpers with BaseActionActivity's intent extras.
 */
public abstract class BaseActionFragment extends BaseFragment {

    public final String TAG = getClass().getSimpleName();
    /**
     * The fragment's view, set by initView.
     */
    protected View root;
    public Context mContext;
    private FragmentActivity mActivity;
    private ProgressDialog dialog;
    private boolean isRegisterEventBus;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        if (context instanceof FragmentActivity) {
            mActivity = (FragmentActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mContext == null) {
            mContext = getActivity();
        }
        // As in BaseActivity.onCreate: an exception from an init step is only printed and the
        // remaining steps are skipped.
        try {
            root = initView(inflater, container);
            initVariables();
            initListener();
            LogUtil.d(TAG, "BaseActionFragment onCreateView() called");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return root;
    }

    /**
     * Inflates the layout, binds it and returns it (also kept in root).
     */
    protected abstract View initView(LayoutInflater inflater, ViewGroup container);

    /**
     * Initialization variable (arguments, data)
     */
    protected abstract void initVariables();

    /**
     * Set up Click Listener
     */
    protected abstract void initListener();

    /**
     * The host activity; still the last attached one when getActivity() is already null.
     */
    public FragmentActivity getActivityCustom() {
        FragmentActivity activity = getActivity();
        return activity != null ? activity : mActivity;
    }

    /**
     * Registers at most once; onDestroyView unregisters.
     */
    protected void registerEventBus() {
        if (!isRegisterEventBus) {
            try {
                isRegisterEventBus = true;
                EventBus.getDefault().register(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Handlers touch the bound views, which the subclasses unbind right after this.
        if (isRegisterEventBus) {
            isRegisterEventBus = false;
            EventBus.getDefault().unregister(this);
        }
        dismissProgress();
    }

    /**
     * Show a loading dialog
     */
    public void showProgress(String msg) {
        showProgress(msg, true);
    }

    /**
     * Show a loading dialog; cancelable says whether a touch outside closes it.
     */
    public void showProgress(final String msg, final boolean cancelable) {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        dismissProgress();
        dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setMessage(msg);
        dialog.show();
    }

    public void showProgress(final int msg, final boolean cancelable) {
        showProgress(getString(msg), cancelable);
    }

    public void showProgress(final int msg) {
        showProgress(getString(msg));
    }

    /**
     * Update the message of the showing loading dialog; may be called from a worker thread.
     */
    public void updateProgressMsg(String msg) {
        FragmentActivity activity = getActivity();
        if (dialog == null || !dialog.isShowing() || activity == null) return;
        final ProgressDialog showing = dialog;
        activity.runOnUiThread(() -> showing.setMessage(msg));
    }

    /**
     * Dismiss the dialog
     */
    public void dismissProgress() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    /**
     * Skipped when ButtonFastUtil reports a fast repeat for this class's hashCode.
     */
    public void startActivity(Class<?> clazz) {
        if (ButtonFastUtil.isFastDoubleClickClass(clazz.hashCode())) {
            return;
        }
        startActivitySafely(new Intent(getStartContext(), clazz));
    }

    /**
     * intentKey travels under BaseActionActivity.INTENT_CODE (read there with getStartType()).
     */
    public void startActivity(Class<?> clazz, int intentKey) {
        if (ButtonFastUtil.isFastDoubleClickClass(clazz.hashCode())) {
            return;
        }
        Intent intent = new Intent(getStartContext(), clazz);
        intent.putExtra(BaseActionActivity.INTENT_CODE, intentKey);
        startActivitySafely(intent);
    }

    /**
     * The host activity, or the application context once the fragment is detached.
     */
    private Context getStartContext() {
        Context context = getActivityCustom();
        if (context == null) {
            LogUtil.e(TAG, "-------------startActivity-------- activity=null");
            context = App.getApp();
        }
        return context;
    }

    private void startActivitySafely(Intent intent) {
        Context context = getStartContext();
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
