/*
 * Shows a short message in a centered, borderless dialog that closes itself 1.5 seconds after
 * onCreate runs. The window is styled in the constructor: transparent background, no padding,
 * centered, and sized to its content. A java.util.Timer background thread performs the delayed
 * dismiss.
 */
package com.dradafen.radar.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dradafen.radar.R;

import java.util.Timer;
import java.util.TimerTask;

public class AlertSwitchDialog extends AlertDialog {
    private TextView contentTextView;
    private String msg;

    public AlertSwitchDialog(Context context, String msg) {
        super(context);
        // Window styling happens in the constructor, before onCreate inflates the layout.
        this.msg = msg;
        // 初始化主题
        initBaseDialogTheme();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_switch_config);
        contentTextView = findViewById(R.id.alert_content);
        // The check skips the text when the layout has no alert_content view.
        if (contentTextView != null) {
            contentTextView.setText(msg);
        }

        // 1.5 秒后自动关闭
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This runs on the timer thread. Dialog passes off-thread dismiss calls to its own
                // handler.
                dismiss();
                // Cancelling ends the timer's thread once its single task has run.
                timer.cancel();
            }
        }, 1500);
    }

    /**
     * 初始化对话框主题, 用于不同布局时设置对话框的布局参数
     */
    protected void initBaseDialogTheme() {
        // This is called from the constructor, so a subclass override runs before that subclass's
        // fields are initialized.
        Window window = getWindow();
        // 去掉默认的背景色
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 去掉默认的padding
        window.getDecorView().setPadding(0, 0, 0, 0);
        // 设置对话框居中显示
        window.setGravity(Gravity.CENTER);
        // 获取对话框当前的参数
        WindowManager.LayoutParams params = window.getAttributes();
        // 设置对话框的宽度为自适应
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // 设置对话框的高度为自适应
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 修改完成后再次设置参数
        window.setAttributes(params);
    }
}
