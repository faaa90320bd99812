package com.dradafen.radar.ui.popwindow;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.dradafen.radar.R;

/**
 * Drop-down of the home page's room menu: "sort devices" (item_device) and "manage rooms"
 * (item_room). A tap hands the item view to itemClick and closes the popup.
 */
public class RoomDeviceMgrPopWindow extends PopupWindow {
    private final FragmentActivity context;

    public RoomDeviceMgrPopWindow(FragmentActivity context, View.OnClickListener itemClick) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_room_device_mgr, null);
        View.OnClickListener listener = v -> {
            if (itemClick != null) {
                itemClick.onClick(v);
            }
            dismiss();
        };
        view.findViewById(R.id.item_device).setOnClickListener(listener);
        view.findViewById(R.id.item_room).setOnClickListener(listener);

        setContentView(view);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        // The activity window is dimmed while the popup is open.
        setBackgroundAlpha(0.5f);
        setOnDismissListener(() -> setBackgroundAlpha(1f));
    }

    private void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams param = context.getWindow().getAttributes();
        param.alpha = alpha;
        context.getWindow().setAttributes(param);
    }
}
