/*
 * Singleton that turns automation ("wisdom") actions into display text and holds the wisdom bean
 * being edited. getDespFromImplement joins an implement's trigger names, picks a branch by
 * substring match, and builds a label from the trigger values, the device manifest from AppHelper
 * and string resources. getWisdomTriggerFromImplement, getDespOfAction, getSceneName,
 * isSameActionValue, containsMultiOnOff and int2byte are the lookups it relies on. The edited bean
 * lives in cacheBean and is also stored as JSON through SPUtil under DATA_WISDOM_BEAN_DATA:
 * saveWisdomBean writes both, getWisdomBean reads the stored copy first, and clearData removes
 * both. getAuto and removeWisdom search autoList by wid.
 */
package com.dradafen.radar.activity.auto;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.common.BitUtil;
import com.dradafen.radar.common.GsonUtils;
import com.dradafen.radar.common.SafeUtils;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.data.SPUtil;
import com.dradafen.radar.common.manifest.AutoCmdManager;
import com.dradafen.radar.common.manifest.BaseDeviceManifest;
import com.dradafen.radar.common.manifest.SceneBean;
import com.dradafen.radar.common.manifest.WisdomActionBean;
import com.dradafen.radar.manager.auto.AutoMeshHelper;
import com.telink.ble.mesh.util.LogUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class AutoManager {
    private static final String TAG = "AutoManager";
    /**
     * Preference key for the edited bean's JSON, shared by saveWisdomBean, getWisdomBean and
     * clearData.
     */
    public final static String DATA_WISDOM_BEAN_DATA = "data_wisdom_bean_data";
    /**
     * Separator for joining action labels; the multi-switch branches of getDespFromImplement
     * append the same character as a literal.
     */
    public final static String CONNECTION_SYMBOL = "、";
    /**
     * Searched by wid in getAuto and removeWisdom, which both treat a null list as empty.
     */
    private List<WisdomModel> autoList;
    /**
     * In-memory copy of the last bean given to saveWisdomBean; getWisdomBean returns it only when
     * the stored JSON is empty, and clearData sets it to null.
     */
    WisdomModel.WisdomBean cacheBean;

    /**
     * Private so the only instance comes from getInstance.
     */
    private AutoManager() {
    }

    /**
     * Returns the first trigger whose name equals key ignoring case, or null for a null or empty
     * list or when nothing matches. key must not be null because equalsIgnoreCase is called on it,
     * and the set_show and set_by_step branches use the result without a null check.
     */
    public WisdomTrigger getWisdomTriggerFromImplement(String key, List<WisdomTrigger> implements2) {
        if (implements2 == null || implements2.isEmpty()) {
            return null;
        }
        for (int i = 0; i < implements2.size(); i++) {
            if (key.equalsIgnoreCase(implements2.get(i).getName())) {
                return implements2.get(i);
            }
        }
        return null;
    }

    /**
     * Maps an action value to a string resource: "0" gives cmd_close, "1" cmd_open and "2"
     * cmd_switch, with surrounding spaces trimmed first, so " 1 " gives cmd_open. Empty or blank
     * input, any other number, or a NumberFormatException from parsing gives 0, which callers read
     * as "no label".
     */
    public int getDespOfAction(String value) {
        int result = 0;
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(value.trim())) {
            return result;
        }
        int actionValue = 0;
        try {
            actionValue = SafeUtils.parseInt(value.trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return result;
        }
        if (actionValue == 0) {
            result = R.string.cmd_close;
        } else if (actionValue == 1) {
            result = R.string.cmd_open;
        } else if (actionValue == 2) {
            result = R.string.cmd_switch;
        }
        return result;
    }

    /**
     * Builds the label for one implement. Type 3 gives "", and no triggers gives the unset text. A
     * single trigger other than onoff_multi is first looked up in AutoCmdManager with the key
     * name+value (for example "onoff"+"1" becomes "onoff1"), and that text wins unless it is empty
     * or the unset text. Otherwise the names are joined in order and the first else-if whose
     * substring matches decides, so the branch order matters. Any exception, including one from a
     * null implement, reaches the outer catch and returns "".
     */
    public String getDespFromImplement(WisdomImplement wisdomImplement) {

        if (wisdomImplement != null) {
            Log.d(TAG, "getDespFromImplement() called with: wisdomImplement   pid= [" + wisdomImplement.getPid() + "] cmdid= [" + wisdomImplement.getCmdId() + "]");
        }
        try {
            if (wisdomImplement.getImplementType() == 3) {
                return "";
            }
            List<WisdomTrigger> implements2 = wisdomImplement.getTriggers();
            if (implements2 == null || implements2.isEmpty()) {
                return App.getApp().getString(R.string.common_clock_page_un_set);
            } else {
                // Null when the pid has no manifest. The set_mode and onoff_multi branches test
                // for this; in the set_aux_scene and onoff1-4 branches a null here throws into the
                // outer catch, which returns "".
                BaseDeviceManifest baseDeviceManifest = AppHelper.getDeviceManifest(wisdomImplement.getPid());

                String cmdString = "";
                // onoff_multi is left out because its packed value is decoded by its own branch
                // below.
                if (implements2.size() == 1 && !"onoff_multi".equalsIgnoreCase(implements2.get(0).getName())) {
                    cmdString = AutoCmdManager.getInstance().getCmdString(wisdomImplement.getPid(), 1, implements2.get(0).getName() + implements2.get(0).getValue());
                }
                if (!TextUtils.isEmpty(cmdString) && !cmdString.equals(App.getApp().getString(R.string.common_clock_page_un_set))) {
                    return cmdString;
                }

                // Names and values are joined without separators, so triggers with values "3" and
                // "5" give "35". Branches that need a single trigger's value fetch it with
                // getWisdomTriggerFromImplement instead.
                StringBuffer nameBuffer = new StringBuffer();
                StringBuffer valueBuffer = new StringBuffer();
                List<String> triggerNames = new ArrayList<String>();
                for (int i = 0; i < implements2.size(); i++) {
                    nameBuffer.append(implements2.get(i).getName());
                    valueBuffer.append(implements2.get(i).getValue());
                    triggerNames.add(implements2.get(i).getName());
                }

                String functionStr = nameBuffer.toString();
                // The joined value is the scene key and must be all digits, so "5" looks up key 5
                // in the manifest's scenes. A missing manifest, an empty scene list or a non-digit
                // value gives the generic cmd_mode text.
                if (functionStr.contains("set_mode") || functionStr.contains("set_scene")) {
                    if (baseDeviceManifest == null || baseDeviceManifest.getSceneModelSparseArray().size() == 0) {
                        return App.getApp().getResources().getString(R.string.cmd_mode);
                    }
                    SparseArray<SceneBean> sceneList = baseDeviceManifest.getSceneModelSparseArray();
                    String valueStr = valueBuffer.toString().trim();
                    if (!TextUtils.isDigitsOnly(valueStr)) {
                        return App.getApp().getResources().getString(R.string.cmd_mode);
                    }
                    int value = SafeUtils.parseInt(valueStr);
                    return getSceneName(sceneList, value);
                } else if (functionStr.contains("set_show")) {
                    // Only the lowest byte of the set_show value matters: 0 gives x0349 and
                    // anything else gives x0363. For example, 256 has low byte 0 and gives x0349,
                    // while 257 gives x0363.
                    String valueStr = getWisdomTriggerFromImplement("set_show", implements2).getValue();
                    if (TextUtils.isEmpty(valueStr) || !TextUtils.isDigitsOnly(valueStr)) {
                        return App.getApp().getResources().getString(R.string.cmd_mode);
                    }
                    int value = SafeUtils.parseInt(valueStr);
                    byte[] values = int2byte(value);
                    if (values[0] == 0) {
                        return App.getApp().getResources().getString(R.string.x0349);
                    } else {
                        return App.getApp().getResources().getString(R.string.x0363);
                    }

                } else if (functionStr.contains("set_by_step")) {
                    // Only the low 8 bits are kept, so 0 and 256 both give the brightness label,
                    // and 1 gives the device_property_cw label.
                    byte value = (byte) (SafeUtils.parseInt(getWisdomTriggerFromImplement("set_by_step", implements2).getValue()) & 0xFF);
                    if (value == 0) {
                        return App.getApp().getResources().getString(R.string.device_property_bright);
                    } else {
                        return App.getApp().getResources().getString(R.string.device_property_cw);
                    }

                } else if (functionStr.contains("set_aux_scene")) {
                    SparseArray<SceneBean> sceneList = baseDeviceManifest.getSceneModelSparseArray();
                    // The scene key is the low byte of the joined value, so "260" gives key 4.
                    int scene = SafeUtils.parseInt(valueBuffer.toString().trim()) & 0xFF;
                    LogUtil.d(TAG, "convert() called with:auxScene  scene = [" + scene + "]");
                    return getSceneName(sceneList, scene);

                } else if (functionStr.contains("set_hsl") || functionStr.contains("set_hslv") || functionStr.contains("set_hue")) {
                    return App.getApp().getResources().getString(R.string.scene_more_op_color);
                } else if (functionStr.contains("set_temp") || functionStr.contains("set_lightness_temp")) {
                    return App.getApp().getResources().getString(R.string.scene_more_op_temp);

                } else if (functionStr.contains("onoff_all")) {
                    // Only a joined value of exactly "1" means open-all; anything else, including
                    // "11" from two triggers, gives close-all.
                    return valueBuffer.toString().equals("1") ? App.getApp().getString(R.string.cmd_open_all) : App.getApp().getString(R.string.cmd_close_all);
                } else if (functionStr.contains("set_ctrl_percent")) {
                    // Shows open plus 100 minus the value as a percentage, so 30 gives "open 70%";
                    // a non-numeric value shows plain open.
                    if (AppHelper.isDigst(valueBuffer.toString())) {
                        return App.getApp().getResources().getString(R.string.cmd_open) + App.getApp().getResources().getString(R.string.blank_space) + (100 - SafeUtils.parseInt(valueBuffer.toString())) + "%";
                    } else {
                        return App.getApp().getResources().getString(R.string.cmd_open);
                    }
                } else if (functionStr.contains("set_cmd_mult")) {
                    // Unpacks the joined value through BitUtil.toByteArray: byte 0 holds the
                    // flags, and bytes 1 and 2 are joined as text "b1.b2" to form the temperature,
                    // so bytes 24 and 5 give 24.5.
                    String lpStr = valueBuffer.toString().trim();
                    int lpValue = SafeUtils.parseInt(lpStr);
                    byte[] lpVByte = BitUtil.toByteArray(lpValue);
                    byte lp0 = lpVByte[0];
                    byte lp2 = lpVByte[1];
                    byte lp3 = lpVByte[2];

                    int isOpen = BitUtil.get(lp0, 0); // bit0
                    int mode = BitUtil.getBit1to3(lp0); // bit1-3
                    int mode2 = BitUtil.getBit4to6(lp0); // bit4-6

                    double wendu = Double.parseDouble(lp2 + "." + lp3);//温度

                    StringBuffer buffer = new StringBuffer();

                    buffer.append(isOpen == 0 ? App.getApp().getString(R.string.key_1115) : App.getApp().getString(R.string.key_1116));
                    // When the device is off, the label stops after key_1115, with no temperature
                    // or modes.
                    if (isOpen == 0) {
                        return buffer.toString();
                    }
                    buffer.append("，");
                    buffer.append(wendu);
                    buffer.append("℃");
                    buffer.append("，");

                    // Mode values outside 1-4 append nothing, but the separators around them are
                    // still written.
                    if (mode == 1) {
                        buffer.append(App.getApp().getString(R.string.x0340));
                    } else if (mode == 2) {
                        buffer.append(App.getApp().getString(R.string.x0341));
                    } else if (mode == 3) {
                        buffer.append(App.getApp().getString(R.string.x0342));
                    } else if (mode == 4) {
                        buffer.append(App.getApp().getString(R.string.x0793));
                    }

                    buffer.append("，");
                    if (mode2 == 1) {
                        buffer.append(App.getApp().getString(R.string.x0333));
                    } else if (mode2 == 2) {
                        buffer.append(App.getApp().getString(R.string.x0334));
                    } else if (mode2 == 3) {
                        buffer.append(App.getApp().getString(R.string.x0335));
                    } else if (mode2 == 4) {
                        buffer.append(App.getApp().getString(R.string.x0336));
                    }

                    return buffer.toString();

                } else if (functionStr.contains("onoff_multi")) {

                    // The value is a character string of at least 16 characters. Characters 0-3
                    // flag which of switches 1-4 are selected, and characters 8-11 hold each
                    // switch's target. For example, "1100000010000000" gives onoff1=1 and
                    // onoff2=0. A null or shorter value gives "". The trigger's delay is copied
                    // into every trigger built here.
                    if (baseDeviceManifest == null) {
                        return "";
                    }

                    WisdomTrigger multiActionTrigger = getWisdomTriggerFromImplement("onoff_multi", implements2);
                    if (multiActionTrigger == null) {
                        return "";
                    }
                    List<WisdomTrigger> implementsNew = new ArrayList<>();
                    String triggerValue = multiActionTrigger.getValue();
                    int selectTrigger = multiActionTrigger.getDelay();
                    if (triggerValue == null) return "";
                    char[] opCodeStatusAttr = triggerValue.toCharArray();

                    if (opCodeStatusAttr.length < 16) return "";
                    // Insertion order is kept; the map is used only for its size and for comparing
                    // values.
                    Map<String, String> actionMap = new LinkedHashMap<>();
                    if (opCodeStatusAttr[0] == '1') {
                        implementsNew.add(new WisdomTrigger("onoff1", String.valueOf(opCodeStatusAttr[8]), 0, selectTrigger));
                        actionMap.put("onoff1", String.valueOf(opCodeStatusAttr[8]));
                    }
                    if (opCodeStatusAttr[1] == '1') {
                        implementsNew.add(new WisdomTrigger("onoff2", String.valueOf(opCodeStatusAttr[9]), 0, selectTrigger));
                        actionMap.put("onoff2", String.valueOf(opCodeStatusAttr[9]));
                    }
                    if (opCodeStatusAttr[2] == '1') {
                        implementsNew.add(new WisdomTrigger("onoff3", String.valueOf(opCodeStatusAttr[10]), 0, selectTrigger));
                        actionMap.put("onoff3", String.valueOf(opCodeStatusAttr[10]));
                    }
                    if (opCodeStatusAttr[3] == '1') {
                        implementsNew.add(new WisdomTrigger("onoff4", String.valueOf(opCodeStatusAttr[11]), 0, selectTrigger));
                        actionMap.put("onoff4", String.valueOf(opCodeStatusAttr[11]));
                    }
                    // When a device with more than one switch has every switch selected and all
                    // targets agree, one open-all or close-all label replaces the list. The shared
                    // value is read from character 8. A value other than "0" or "1" falls through
                    // to the per-switch list.
                    if (baseDeviceManifest.getDeviceConfig().getDeviceSwitchNum() > 1
                            && actionMap.size() == baseDeviceManifest.getDeviceConfig().getDeviceSwitchNum()
                            && isSameActionValue(actionMap)) {
                        String value = String.valueOf(opCodeStatusAttr[8]);
                        if (value.equals("0")) {
                            return App.getApp().getString(R.string.cmd_close_all);
                        } else if (value.equals("1")) {
                            return App.getApp().getString(R.string.cmd_open_all);
                        }
                    }
                    List<WisdomActionBean> beans = baseDeviceManifest.getWisdomActionBeans();
                    if (beans == null || beans.size() == 0) {
                        return "";
                    }
                    // Beans are indexed by their first trigger key, such as "onoff1". Beans with
                    // no keys are skipped, and a later bean with the same key replaces an earlier
                    // one.
                    Map<String, WisdomActionBean> wisdomBeanMap = new HashMap<>();
                    for (int i = 0; i < beans.size(); i++) {
                        if (beans.get(i).getTriggerKeys().isEmpty()) {
                            continue;
                        }
                        wisdomBeanMap.put(beans.get(i).getTriggerKeys().get(0), beans.get(i));
                    }
                    StringBuffer buffer = new StringBuffer();
                    // Each selected switch becomes "name(open)" followed by the separator. A
                    // switch with no matching bean, or with an action value outside 0-2, is left
                    // out.
                    for (int i = 0; i < implementsNew.size(); i++) {
                        WisdomTrigger wisdomActionTrigger = implementsNew.get(i);
                        WisdomActionBean wisdomActionBean = wisdomBeanMap.get(wisdomActionTrigger.getName());
                        if (wisdomActionBean == null) {
                            continue;
                        }
                        String desp = wisdomActionBean.getName();
                        int despRes = getDespOfAction(wisdomActionTrigger.getValue());
                        String valueStr = despRes == 0 ? "" : App.getApp().getString(despRes);
                        if (!TextUtils.isEmpty(valueStr)) {
                            buffer.append(desp);
                            buffer.append("(");
                            buffer.append(valueStr);
                            buffer.append(")");
                            buffer.append("、");
                        }
                    }
                    // The trailing separator is cut off, so "A(open)、B(close)、" becomes
                    // "A(open)、B(close)".
                    if (TextUtils.isEmpty(buffer.toString())) {
                        return "";
                    } else {
                        if (!buffer.toString().contains("、")) {
                            return buffer.toString();
                        } else {
                            return buffer.substring(0, buffer.lastIndexOf("、"));
                        }
                    }

                } else if (containsMultiOnOff(triggerNames)) {
                    List<WisdomActionBean> beans = baseDeviceManifest.getWisdomActionBeans();
                    if (beans == null || beans.size() == 0) {
                        return "";
                    }
                    Map<String, WisdomActionBean> wisdomBeanMap = new HashMap<>();
                    for (int i = 0; i < beans.size(); i++) {
                        if (beans.get(i).getTriggerKeys().isEmpty()) {
                            continue;
                        }
                        wisdomBeanMap.put(beans.get(i).getTriggerKeys().get(0), beans.get(i));
                    }
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < implements2.size(); i++) {
                        WisdomTrigger wisdomActionTrigger = implements2.get(i);
                        WisdomActionBean wisdomActionBean = wisdomBeanMap.get(wisdomActionTrigger.getName());
                        if (wisdomActionBean == null) {
                            continue;
                        }
                        String desp = wisdomActionBean.getName();
                        int despRes = getDespOfAction(wisdomActionTrigger.getValue());
                        String valueStr = despRes == 0 ? "" : App.getApp().getString(despRes);
                        if (!TextUtils.isEmpty(valueStr)) {
                            buffer.append(desp);
                            buffer.append("(");
                            buffer.append(valueStr);
                            buffer.append(")");
                            buffer.append("、");
                        }
                    }
                    if (TextUtils.isEmpty(buffer.toString())) {
                        return "";
                    } else {
                        if (!buffer.toString().contains("、")) {
                            return buffer.toString();
                        } else {
                            return buffer.substring(0, buffer.lastIndexOf("、"));
                        }
                    }

                } else if (functionStr.contains("input") || functionStr.contains("output")) {

                    StringBuffer buffer = new StringBuffer();
                    List<WisdomTrigger> wisdomInputTrigger = new ArrayList<>();
                    List<WisdomTrigger> wisdomOutputTrigger = new ArrayList<>();
                    for (int i = 0; i < implements2.size(); i++) {
                        WisdomTrigger wisdomActionTrigger = implements2.get(i);
                        String operateDesp = wisdomActionTrigger.getName();
                        if (TextUtils.isEmpty(operateDesp)) continue;
                        if (operateDesp.contains("input")) {
                            wisdomInputTrigger.add(wisdomActionTrigger);
                        } else if (operateDesp.contains("output")) {
                            wisdomOutputTrigger.add(wisdomActionTrigger);
                        }
                    }
                    //输入
                    if (wisdomInputTrigger.size() != 0) {
                        buffer.append(App.getApp().getString(R.string.key_1117));
                    }
                    for (int i = 0; i < wisdomInputTrigger.size(); i++) {
                        WisdomTrigger inputTrigger = wisdomInputTrigger.get(i);
                        String operateDesp = inputTrigger.getName();
                        String actionState = inputTrigger.getValue();

                        String desp = operateDesp.replace("input", "");
                        buffer.append(desp);

                        String stateDesp = AutoMeshHelper.getInputTypeString(SafeUtils.parseInt(actionState));
                        buffer.append("(");
                        buffer.append(stateDesp);

                        buffer.append(");");
                    }
                    if (wisdomInputTrigger.size() != 0) {
                        buffer.append("\n");
                    }

                    //输出
                    if (wisdomOutputTrigger.size() != 0) {
                        buffer.append(App.getApp().getString(R.string.key_1118));
                    }
                    for (int i = 0; i < wisdomOutputTrigger.size(); i++) {
                        WisdomTrigger outputTrigger = wisdomOutputTrigger.get(i);
                        String operateDesp = outputTrigger.getName();
                        try {
                            // Output values have the form "a_b", so "1_0" passes states 1 and 0 to
                            // getOutputTypeShowString. An entry whose value cannot be split or
                            // read this way is dropped by the inner catch without ending the loop.
                            String[] actionStates = outputTrigger.getValue().split("_");
                            String desp = operateDesp.replace("output", "");
                            buffer.append(desp);
                            buffer.append("(");

                            int state0 = SafeUtils.parseInt(actionStates[0]);
                            int state1 = SafeUtils.parseInt(actionStates[1]);
                            String stateDesp = AutoMeshHelper.getOutputTypeShowString(state0, state1);
                            buffer.append(stateDesp);
                            buffer.append(");");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (TextUtils.isEmpty(buffer.toString())) {
                        return "";
                    } else {
                        return buffer.toString();
                    }
                } else {
                    // Any other function name has no label.
                    return "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Looks the mode up by key, not by position, in the sparse array and falls back to the generic
     * cmd_mode text; sceneList must not be null.
     */
    public String getSceneName(SparseArray<SceneBean> sceneList, int mode) {
        SceneBean byIndexBean = sceneList.get(mode);

        if (byIndexBean != null) {
            return byIndexBean.getName();
        } else {
            return App.getApp().getResources().getString(R.string.cmd_mode);
        }
    }

    /**
     * True when the map's values hold at most one distinct string, so an empty map counts as the
     * same. For example, {onoff1=1, onoff2=1} gives true and {onoff1=1, onoff2=0} gives false.
     */
    public static boolean isSameActionValue(Map<String, String> map) {
        List<String> values = new ArrayList<String>();
        Set<Map.Entry<String, String>> iter = map.entrySet();
        for (Map.Entry<String, String> entry : iter) {
            values.add(entry.getValue());
        }
        Set<String> set = new TreeSet<>(values);
        return set.size() <= 1;
    }

    /**
     * True when any of onoff1-onoff4 appears among the names, compared exactly and with case.
     * retainAll trims the local list down to the names that are present.
     */
    private boolean containsMultiOnOff(List<String> triggerNames) {
        List<String> mutiOnOffNames = new ArrayList<>();
        mutiOnOffNames.add("onoff1");
        mutiOnOffNames.add("onoff2");
        mutiOnOffNames.add("onoff3");
        mutiOnOffNames.add("onoff4");
        mutiOnOffNames.retainAll(triggerNames);
        return mutiOnOffNames.size() > 0;
    }

    /**
     * The stored JSON takes precedence: a non-empty entry is parsed and returned, an empty or
     * missing entry returns cacheBean, and a parse failure returns null.
     */
    public WisdomModel.WisdomBean getWisdomBean() {
        try {
            Type type = new TypeToken<WisdomModel.WisdomBean>() {
            }.getType();
            String datas = (String) SPUtil.get(App.getApp(), DATA_WISDOM_BEAN_DATA, "");
            WisdomModel.WisdomBean wisdomConditions = null;
            if (!TextUtils.isEmpty(datas)) {
                wisdomConditions = GsonUtils.getGson().fromJson(datas, type);
            } else {
                return cacheBean;
            }
            return wisdomConditions;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Updates the cache and writes the JSON with a plain Gson, while getWisdomBean reads with
     * GsonUtils.getGson(). Gson writes a null bean as "null", which reads back as null.
     */
    public void saveWisdomBean(WisdomModel.WisdomBean wisdomBean) {
        this.cacheBean = wisdomBean;
        Gson gson = new Gson();
        String datas = gson.toJson(wisdomBean);
        SPUtil.put(App.getApp(), DATA_WISDOM_BEAN_DATA, datas);
    }

    /**
     * Maps a 1-based wallpaper index to a background drawable, so "3" gives images[2],
     * bg_scene_back_home. Empty input gives bg_scene_general. An unparsable value, or one below 1
     * or above the 20 entries, falls back to index 1, also bg_scene_general.
     */
    public int getAutoSmallImage(String wallpapers) {
        if (TextUtils.isEmpty(wallpapers)) {
            return R.mipmap.bg_scene_general;
        }
        int smartIndex = 0;
        try {
            smartIndex = SafeUtils.parseInt(wallpapers);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            smartIndex = 1;
        }
        int[] images = new int[]{
                R.mipmap.bg_scene_general,
                R.mipmap.bg_scene_sleep,
                R.mipmap.bg_scene_back_home,
                R.mipmap.bg_scene_go_home,
                R.mipmap.bg_scene_read,
                R.mipmap.bg_scene_recreation,
                R.mipmap.bg_scene_repast,
                R.mipmap.bg_scene_reception_area,
                R.mipmap.bg_scene_light_open,
                R.mipmap.bg_scene_light_close,
                R.mipmap.bg_scene_movie,
                R.mipmap.bg_scene_game,
                R.mipmap.bg_scene_general_white,
                R.mipmap.bg_scene_general_red,
                R.mipmap.bg_scene_general_orange,
                R.mipmap.bg_scene_general_yellow,
                R.mipmap.bg_scene_general_green,
                R.mipmap.bg_scene_general_cyan,
                R.mipmap.bg_scene_general_blue,
                R.mipmap.bg_scene_general_violet,
        };
        if (smartIndex < 1 || smartIndex > images.length) {
            smartIndex = 1;
        }
        smartIndex--;
        int image = images[smartIndex];
        return image;
    }

    /**
     * Removes the edit-session preference keys, including the stored bean, and clears cacheBean,
     * so a later getWisdomBean returns null.
     */
    public void clearData() {
        SPUtil.remove(App.getApp(), "data_condition_data");
        SPUtil.remove(App.getApp(), "data_execute_data");
        SPUtil.remove(App.getApp(), "data_auto_dest_device_class");
        SPUtil.remove(App.getApp(), "data_auto_dest_device_type");
        SPUtil.remove(App.getApp(), "data_wisdom_effect_time");
        SPUtil.remove(App.getApp(), "data_wisdom_condition_constraint_type");

        SPUtil.remove(App.getApp(), DATA_WISDOM_BEAN_DATA);
        SPUtil.remove(App.getApp(), "data_new_suggest_wisdom");
        cacheBean = null;
    }

    /**
     * Removes the matching entry if present; any exception is swallowed.
     */
    public void removeWisdom(long wid) {
        try {
            if (autoList == null) return;
            WisdomModel model = getAuto(wid);
            if (model != null) {
                autoList.remove(model);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Linear search that returns the first entry with this wid, or null. Each entry's getWisdom()
     * must not be null.
     */
    public WisdomModel getAuto(long wid) {
        if (autoList != null) {
            for (WisdomModel data : autoList) {
                if (data.getWisdom().getWid() == wid) {
                    return data;
                }
            }
        }
        return null;
    }

    /**
     * Splits an int into 4 bytes, lowest first, so 0x01020304 gives {4, 3, 2, 1}. Byte values
     * above 127 come out negative as Java bytes.
     */
    public static byte[] int2byte(int res) {
        byte[] targets = new byte[4];
        targets[0] = (byte) (res & 0xff);// 最低位
        targets[1] = (byte) ((res >> 8) & 0xff);// 次低位
        targets[2] = (byte) ((res >> 16) & 0xff);// 次高位
        targets[3] = (byte) (res >>> 24);// 最高位,无符号右移。
        return targets;
    }

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private volatile static AutoManager instance = null;

    /**
     * Creates the instance lazily. The unlocked first check avoids locking once it exists, and the
     * second check inside the lock stops two threads from each creating one.
     */
    public static AutoManager getInstance() {
        if (instance == null) {
            synchronized (AutoManager.class) {
                if (instance == null) {
                    instance = new AutoManager();
                }
            }
        }
        return instance;
    }
}
