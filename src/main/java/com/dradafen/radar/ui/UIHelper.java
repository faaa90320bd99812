/*
 * Formats slider progress values as label text, either as a percentage or as a colour temperature
 * in kelvin, and writes them into a TextView. The first overload also moves the label horizontally
 * so it sits over the SeekBar thumb. The other overloads only set text, optionally with a prefix
 * or with a localized gear suffix for non-percentage types.
 */
package com.dradafen.radar.ui;

import android.graphics.Rect;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dradafen.radar.App;
import com.dradafen.radar.R;

public class UIHelper {
    //最小显示降低色温
    public static final int MIN_SHOW_DOWN_LIGHT_CCT = 2700;
    /**
     * Type codes that pick the format: lightness and the colour types show a percentage, and any
     * other value falls through to the kelvin or gear branch.
     */
    public static final int TYPE_LIGHTNESS = 1;
    public static final int TYPE_TEMP = 2;
    public static final int TYPE_COLOR_LIGHTNESS = 3;
    public static final int TYPE_COLOR_SATURATION = 4;

    /**
     * Only TYPE_LIGHTNESS shows a percentage here, so colour types are shown in kelvin, e.g.
     * progress 5 gives 5*100+2700 = 3200K.
     */
    public static void setTextOfProgress(TextView tvProgress, SeekBar seekBar, int progress, int type) {
        if (type == TYPE_LIGHTNESS) {
            if (progress == 0) {
                // Zero is shown as 1%, so the label never reads 0%.
                progress = 1;
            }
            tvProgress.setText(progress + "%");
        } else {
            tvProgress.setText(progress * 100 + MIN_SHOW_DOWN_LIGHT_CCT + "K");
        }
        // Posting defers positioning until after layout, so getWidth reflects the newly set text
        // and the label can be centred over the thumb bounds.
        tvProgress.post(new Runnable() {
            @Override
            public void run() {
                // 获取TextView的宽度
                int textViewWidth = tvProgress.getWidth();
                // 获取SeekBar的Thumb的位置
                Rect bounds = seekBar.getThumb().getBounds();
                // 获取Thumb的宽度
                int seekBarWidth = seekBar.getThumb().getIntrinsicWidth();
                // 设置TextView的位置
                tvProgress.setX(bounds.left + (seekBarWidth - textViewWidth) / 2 + seekBar.getX() + seekBar.getThumbOffset() / 2);
            }
        });
    }

    /**
     * Produces the same text as the three-argument overload; maxGear does not affect the output.
     */
    public static void setTextOfProgress2(TextView tvProgress, int progress, int type, int maxGear) {
        if (type == TYPE_LIGHTNESS || type == TYPE_COLOR_LIGHTNESS || type == TYPE_COLOR_SATURATION) {
            if (progress == 0) {
                progress = 1;
            }
            tvProgress.setText(progress + "%");
        } else {
            tvProgress.setText(progress * 100 + MIN_SHOW_DOWN_LIGHT_CCT + "K");
        }
    }

    public static void setTextOfProgress2(TextView tvProgress, int progress, int type) {
        if (type == TYPE_LIGHTNESS || type == TYPE_COLOR_LIGHTNESS || type == TYPE_COLOR_SATURATION) {
            if (progress == 0) {
                progress = 1;
            }
            tvProgress.setText(progress + "%");
        } else {
            tvProgress.setText(progress * 100 + MIN_SHOW_DOWN_LIGHT_CCT + "K");
        }
    }

    public static void setTextOfProgress(TextView tvProgress, String pre, int progress, int type) {
        if (type == TYPE_LIGHTNESS || type == TYPE_COLOR_LIGHTNESS || type == TYPE_COLOR_SATURATION) {
            if (progress == 0) {
                progress = 1;
            }
            tvProgress.setText(pre + progress + "%");
        } else {
            // The parentheses make the sum numeric before it is appended to pre; without them,
            // progress*100 and 2700 would be concatenated as separate digits.
            tvProgress.setText(pre + (progress * 100 + MIN_SHOW_DOWN_LIGHT_CCT) + "K");
        }
    }


    /**
     * Each step adds about 38 K and the product is truncated, e.g. progress 10 gives 380+2700 =
     * 3080K.
     */
    public static void setSwTextOfProgress(TextView tvProgress,String pre, int progress) {
        tvProgress.setText(pre + ((int)(progress * 0.38 * 100.0) + MIN_SHOW_DOWN_LIGHT_CCT) + "K");
    }

    public static void setTextOfProgress2(TextView tvProgress,String pre, int progress, int type) {
        if (type == TYPE_LIGHTNESS || type == TYPE_COLOR_LIGHTNESS || type == TYPE_COLOR_SATURATION) {
            if (progress == 0) {
                progress = 1;
            }
            tvProgress.setText(pre + progress + "%");
        } else {
            // Non-percentage types show the raw step number followed by the localized gear string.
            tvProgress.setText(pre + progress + App.getApp().getString(R.string.common_text_gear));
        }
    }
}
