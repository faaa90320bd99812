package com.dradafen.radar.iot.config;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The brands a provisioning run accepts (matched against the brand part of a device's pid).
 */
public class BrandResult implements Serializable {

    private List<BrandBean> brandList = new ArrayList<>();

    public List<BrandBean> getBrandList() {
        return brandList;
    }

    public static class BrandBean implements Serializable {
        private String brandCode;

        public String getBrandCode() {
            return brandCode;
        }
    }
}
