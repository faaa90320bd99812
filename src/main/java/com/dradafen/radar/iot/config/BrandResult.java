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

    public void setBrandList(List<BrandBean> brandList) {
        this.brandList = brandList;
    }

    public static class BrandBean implements Serializable {
        private String brandCode;

        public String getBrandCode() {
            return brandCode;
        }

        public void setBrandCode(String brandCode) {
            this.brandCode = brandCode;
        }
    }
}
