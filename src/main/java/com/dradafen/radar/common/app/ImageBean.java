/*
 * Holds one selectable picture for a picker: a drawable resource id, a 1-based index, an optional
 * string resource id used as its name, a checked flag and a type. The static factories build fixed
 * or computed lists of these beans, numbered from 1 in the order they are added. Each factory
 * marks as checked the bean whose position equals the given current index. An index outside the
 * list's range leaves every bean unchecked.
 */
package com.dradafen.radar.common.app;

import com.dradafen.radar.R;

import java.util.ArrayList;
import java.util.List;

public class ImageBean {

    /**
     * Starts at 1 for every constructor; only setType changes it.
     */
    private int type = 1;
    /**
     * A string resource id rather than text. The two-argument constructor leaves it 0.
     */
    private int name;
    private boolean isChecked;
    /**
     * 1-based position that matches the order in which the factories add beans to their lists.
     */
    private int index;
    /**
     * Drawable resource shown for this entry.
     */
    private int resId;

    public ImageBean(int index, int resId) {
        this.index = index;
        this.resId = resId;
    }

    public ImageBean(int index, int resId, int name) {
        this.index = index;
        this.resId = resId;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getName() {
        return name;
    }

    public void setName(int name) {
        this.name = name;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    /**
     * Builds the six home wallpaper thumbnails with indices 1 to 6, in the same order as the list.
     */
    public static List<ImageBean> getHomeWallPagerBeans(int currentindex) {
        List<ImageBean> imageBeans = new ArrayList<>();
        ImageBean imageBean1 = new ImageBean(1, R.mipmap.ba_background_one_little);
        ImageBean imageBean2 = new ImageBean(2, R.mipmap.ba_background_two_little);
        ImageBean imageBean3 = new ImageBean(3, R.mipmap.ba_background_three_little);
        ImageBean imageBean4 = new ImageBean(4, R.mipmap.ba_background_four_little);
        ImageBean imageBean5 = new ImageBean(5, R.mipmap.ba_background_five_little);
        ImageBean imageBean6 = new ImageBean(6, R.mipmap.ba_background_six_little);
        imageBeans.add(imageBean1);
        imageBeans.add(imageBean2);
        imageBeans.add(imageBean3);
        imageBeans.add(imageBean4);
        imageBeans.add(imageBean5);
        imageBeans.add(imageBean6);
        // currentindex is 1-based, so 3 checks the element at list position 2. The bounds check
        // keeps values like 0 or 7 from reaching get and throwing.
        if (currentindex > 0 && currentindex < 7)
            imageBeans.get(currentindex - 1).setChecked(true);
        return imageBeans;
    }

    /**
     * 获取智慧Item图片
     *
     * @param currentindex 当前背景的索引
     */
    public static List<ImageBean> getWisdomPicBeans(int currentindex) {
        // Twenty entries, each pairing a background with its name resource. Indices run 1 to 20 in
        // the order of the add calls below, not in the order of the local variable numbering.
        List<ImageBean> imageBeans = new ArrayList<>();
        ImageBean imageBean0 = new ImageBean(1, R.mipmap.bg_library_general,R.string.x0236);
        ImageBean imageBean = new ImageBean(2, R.mipmap.bg_library_sleep,R.string.x0237);
        ImageBean imageBean1 = new ImageBean(3, R.mipmap.bg_library_back_home,R.string.x0238);
        ImageBean imageBean2 = new ImageBean(4, R.mipmap.bg_library_go_home,R.string.x0239);
        ImageBean imageBean4 = new ImageBean(5, R.mipmap.bg_library_read,R.string.x0240);
        ImageBean imageBean5 = new ImageBean(6, R.mipmap.bg_library_recreation,R.string.x0241);
        ImageBean imageBean11 = new ImageBean(7, R.mipmap.bg_library_repast,R.string.x0242);
        ImageBean imageBean10 = new ImageBean(8, R.mipmap.bg_library_reception_area,R.string.x0243);
        ImageBean imageBean9 = new ImageBean(9, R.mipmap.bg_library_light_open,R.string.x0244);
        ImageBean imageBean8 = new ImageBean(10, R.mipmap.bg_library_light_close,R.string.x0245);
        ImageBean imageBean7 = new ImageBean(11, R.mipmap.bg_library_movie,R.string.x0246);
        ImageBean imageBean6 = new ImageBean(12, R.mipmap.bg_library_game,R.string.x0247);
        ImageBean imageBean13 = new ImageBean(13, R.mipmap.bg_library_general_white,R.string.x0248);
        ImageBean imageBean14 = new ImageBean(14, R.mipmap.bg_library_general_red,R.string.x0249);
        ImageBean imageBean15 = new ImageBean(15, R.mipmap.bg_library_general_orange,R.string.x0250);
        ImageBean imageBean16 = new ImageBean(16, R.mipmap.bg_library_general_yellow,R.string.x0251);
        ImageBean imageBean17 = new ImageBean(17, R.mipmap.bg_library_general_green,R.string.x0252);
        ImageBean imageBean18 = new ImageBean(18, R.mipmap.bg_library_general_cyan,R.string.x0253);
        ImageBean imageBean19 = new ImageBean(19, R.mipmap.bg_library_general_blue,R.string.x0254);
        ImageBean imageBean20 = new ImageBean(20, R.mipmap.bg_library_general_violet,R.string.x0255);
        imageBeans.add(imageBean0);
        imageBeans.add(imageBean);
        imageBeans.add(imageBean1);
        imageBeans.add(imageBean2);
        imageBeans.add(imageBean4);
        imageBeans.add(imageBean5);
        imageBeans.add(imageBean11);
        imageBeans.add(imageBean10);
        imageBeans.add(imageBean9);
        imageBeans.add(imageBean8);
        imageBeans.add(imageBean7);
        imageBeans.add(imageBean6);
        imageBeans.add(imageBean13);
        imageBeans.add(imageBean14);
        imageBeans.add(imageBean15);
        imageBeans.add(imageBean16);
        imageBeans.add(imageBean17);
        imageBeans.add(imageBean18);
        imageBeans.add(imageBean19);
        imageBeans.add(imageBean20);
        // Same 1-based selection as the home list but bounded to 1 through 20. For example,
        // currentindex 20 checks the last, violet entry.
        if (currentindex >= 1 && currentindex <= 20)
            imageBeans.get(currentindex - 1).setChecked(true);
        return imageBeans;
    }

    public static List<ImageBean> getSuggestWisdomEditPicBeans(int picType, int currentindex) {
        List<ImageBean> imageBeans = new ArrayList<>();
        // The entries come from AppHelper for this picType, so the list length and order follow
        // that array. Every name is 0, the same value the two-argument constructor leaves.
        int[] smallSuggestResArray = AppHelper.getSmallSuggestResArray(picType);
        for (int i = 0; i < smallSuggestResArray.length; i++) {
            ImageBean imageBean6 = new ImageBean(i + 1, smallSuggestResArray[i], 0);
            imageBeans.add(imageBean6);
            // Checks the entry whose 1-based position equals currentindex, so currentindex 1
            // checks the first. A currentindex of 0, or one beyond the array length, leaves every
            // entry unchecked without any bounds error.
            if (i + 1 == currentindex) {
                imageBean6.setChecked(true);
            }
        }
        return imageBeans;
    }
}
