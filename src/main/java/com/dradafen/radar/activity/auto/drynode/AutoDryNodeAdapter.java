/*
 * Supplies the 24 rows of a list in which each row is one numbered node with an input setting and
 * an output setting plus a delay. The constructor turns name/value triggers into rows: a name such
 * as "input3" gives an input type, and a name such as "output3" gives a value in the form
 * "type_delay", which is split on the underscore. Input and output entries are then merged into
 * one row per node number, and nodes with no trigger get -1 types. When isShowOldData is false the
 * parsed rows are not used, and fresh rows carrying only an id and a title take their place.
 * convert() renders each row and registers the input and output labels for child clicks.
 */
package com.dradafen.radar.activity.auto.drynode;

import android.text.TextUtils;
import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.auto.WisdomTriggerBean;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.common.SafeUtils;
import com.dradafen.radar.manager.auto.AutoMeshHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AutoDryNodeAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    /**
     * The number of rows always produced, and the highest node number looked up; triggers numbered
     * above this are parsed but never shown.
     */
    public static final int NODES = 24;
    /**
     * Static, so every adapter instance shares one map; each construction clears it and refills it
     * before reading it.
     */
    private static Map<Integer, ItemBean> itemBeanMap = new HashMap<>();

    public AutoDryNodeAdapter(List<WisdomTriggerBean> triggers, boolean isShowOldData) {
        // getItemBean must be static because its result is needed as an argument to super().
        super(R.layout.item_dry_node_auto, getItemBean(triggers, isShowOldData));
    }

    private static List<ItemBean> getItemBean(List<WisdomTriggerBean> triggers, boolean isShowOldData) {
        Log.d(TAG, "getItemBean() called with: wisdomTriggers = [" + triggers + "], isShowOldData = [" + isShowOldData + "]");
        itemBeanMap.clear();
        itemBeanMap.putAll(convertWisdomTriggerBeanToInputData(triggers));
        List<ItemBean> itemBeans = new ArrayList<>();
        for (int i = 0; i < NODES; i++) {

            // Map keys are node numbers starting at 1, while the loop index starts at 0, hence i +
            // 1.
            if (isShowOldData && itemBeanMap.get(i + 1) != null) {
                itemBeans.add(itemBeanMap.get(i + 1));
            } else {
                ItemBean itemBean = new ItemBean();
                // Zero-pads single digits for display: node 7 becomes "07", node 12 stays "12".
                itemBean.itemTitle = (i + 1) < 10 ? "0" + (i + 1) : (i + 1) + "";
                itemBean.id = (i + 1);
                itemBeans.add(itemBean);
            }
        }
        return itemBeans;
    }

    /**
     * @return 以节点序号 1~NODES 为 key 的输入输出配置
     */
    private static Map<Integer, ItemBean> convertWisdomTriggerBeanToInputData(List<WisdomTriggerBean> triggerBeans) {

        Map<Integer, ItemBean> inputInfo = new HashMap<>();
        Map<Integer, ItemBean> outputInfo = new HashMap<>();
        Map<Integer, ItemBean> group = new HashMap<>();
        List<WisdomTriggerBean> mInputs = new ArrayList<>();
        List<WisdomTriggerBean> mOutputs = new ArrayList<>();

        for (int i = 0; i < triggerBeans.size(); i++) {
            WisdomTriggerBean triggerBean = triggerBeans.get(i);
            String name = triggerBean.getName();
            if (!TextUtils.isEmpty(name)) {
                // "input" is tested first, and only names containing one of the two words are
                // kept; null or empty names are skipped by TextUtils.isEmpty.
                if (name.contains("input")) {
                    mInputs.add(triggerBean);
                } else if (name.contains("output")) {
                    mOutputs.add(triggerBean);
                }
            }
        }

        for (int i = 0; i < mInputs.size(); i++) {
            WisdomTriggerBean triggerBean = mInputs.get(i);
            // Strips the word and parses what remains as the node number: "input5" gives 5, and
            // the value text is parsed as the input type.
            int replace = SafeUtils.parseInt(triggerBean.getName().replace("input", ""));
            ItemBean itemBean = new ItemBean();
            itemBean.id = replace;
            itemBean.itemTitle = replace < 10 ? "0" + replace : "" + replace;
            itemBean.inputType = SafeUtils.parseInt(triggerBean.value);
            inputInfo.put(replace, itemBean);
        }

        for (int i = 0; i < mOutputs.size(); i++) {
            WisdomTriggerBean triggerBean = mOutputs.get(i);
            String name = triggerBean.getName().replace("output", "");
            // An output value has the form "type_delay". For example "2_30" splits into outputType
            // 2 and delayTime 30.
            String[] split = triggerBean.value.split("_");
            int replace = SafeUtils.parseInt(name);
            ItemBean itemBean = new ItemBean();
            itemBean.id = replace;
            itemBean.itemTitle = replace < 10 ? "0" + replace : "" + replace;
            itemBean.outputType = SafeUtils.parseInt(triggerBean.value);
            itemBean.outputType = SafeUtils.parseInt(split[0]);
            itemBean.delayTime = SafeUtils.parseInt(split[1]);
            outputInfo.put(replace, itemBean);
        }


        // For each node from 1 to NODES, an input row takes priority and copies in the output type
        // and delay when the node also has an output row. An output-only node uses its output row.
        // Any other node gets a blank row with both types -1 and delay 0. Example: "input3"="1"
        // and "output3"="2_5" yield a node 3 row with inputType 1, outputType 2 and delayTime 5.
        for (int i = 0; i < NODES; i++) {
            if (inputInfo.get(i + 1) != null) {
                ItemBean itemBean = outputInfo.get(i + 1);
                if (itemBean != null) {
                    inputInfo.get(i + 1).outputType = itemBean.outputType;
                    inputInfo.get(i + 1).delayTime = itemBean.delayTime;
                }
                group.put(i + 1, inputInfo.get(i + 1));
                continue;
            }
            if (inputInfo.get(i + 1) == null && outputInfo.get(i + 1) != null) {
                group.put(i + 1, outputInfo.get(i + 1));
                continue;
            }
            ItemBean itemBean = new ItemBean();
            itemBean.itemTitle = (i + 1) < 10 ? "0" + (i + 1) : (i + 1) + "";
            itemBean.id = i + 1;
            itemBean.inputType = -1;
            itemBean.outputType = -1;
            itemBean.delayTime = 0;
            group.put(i + 1, itemBean);
        }


        return group;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        // Both labels show the same node title. Each label is greyed with text_hint when its side
        // is unset: empty input response text, or an outputType of -1.
        helper.setText(R.id.item_input, item.itemTitle);
        helper.setText(R.id.item_output, item.itemTitle);
        helper.setText(R.id.item_input_text, item.getInputResponseString());
        helper.setTextColor(R.id.item_input, TextUtils.isEmpty(item.getInputResponseString()) ? App.getApp().getResources().getColor(R.color.text_hint) : App.getApp().getResources().getColor(R.color.white));
        // AutoMeshHelper builds the output description from the type and the delay together.
        helper.setText(R.id.item_outut_text, AutoMeshHelper.getOutputTypeShowString(item.outputType, item.delayTime));
        helper.setTextColor(R.id.item_output, item.outputType != -1 ? App.getApp().getResources().getColor(R.color.white) : App.getApp().getResources().getColor(R.color.text_hint));
        // These registrations are what make the activity's OnItemChildClickListener fire, with the
        // view id telling which side was tapped.
        helper.addOnClickListener(R.id.item_input);
        helper.addOnClickListener(R.id.item_output);
    }

}
