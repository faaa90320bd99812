/*
 * Carries trigger data in serializable WisdomTriggerBean form and converts it to and from
 * WisdomTrigger lists.
 */
package com.dradafen.radar.activity.auto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectResultBean implements Serializable {

    private List<WisdomTriggerBean> wisdomTriggers;

    public List<WisdomTriggerBean> getWisdomTriggers() {
        return wisdomTriggers;
    }

    public void setWisdomTriggers(List<WisdomTriggerBean> wisdomTriggers) {
        this.wisdomTriggers = wisdomTriggers;
    }

    public List<WisdomTrigger> toRealWisdomTriggers() {
        List<WisdomTrigger> wisdomTriggerList = new ArrayList<>();
        // A missing bean list yields an empty result rather than null.
        if (wisdomTriggers == null) {
            return wisdomTriggerList;
        }
        for (int i = 0; i < wisdomTriggers.size(); i++) {
            // Each bean is converted independently, keeping the same order.
            WisdomTrigger message = wisdomTriggers.get(i).toWisdomTrigger();
            wisdomTriggerList.add(message);
        }
        return wisdomTriggerList;
    }

    public void setWisdomTriggerList(List<WisdomTrigger> wisdomTriggers) {
        // A null input leaves the current bean list unchanged instead of clearing it.
        if (wisdomTriggers == null) {
            return;
        }
        List<WisdomTriggerBean> wisdomTriggerBeanList = new ArrayList<>();
        for (int i = 0; i < wisdomTriggers.size(); i++) {
            WisdomTrigger wisdomTrigger = wisdomTriggers.get(i);
            // Copies name, value, sort and delay. Nothing else of the WisdomTrigger is carried
            // over.
            WisdomTriggerBean message = new WisdomTriggerBean(wisdomTrigger.getName(), wisdomTrigger.getValue(), wisdomTrigger.getSort(), wisdomTrigger.getDelay());
            wisdomTriggerBeanList.add(message);
        }
        // The field is replaced with a new list, so later changes to the input list are not
        // reflected here.
        this.wisdomTriggers = wisdomTriggerBeanList;
    }
}
