/*
 * A serializable data holder for one product entry in a tree of products, where each item may
 * point up through parentId and hold child items in subList. It carries display data (name, icon,
 * show id, visibility flag, show type) and many text, image and URL strings shown during the steps
 * of adding a device to the network. The class has no logic of its own: every getter returns its
 * field as stored and every setter overwrites it. Serializing an item also serializes its subList
 * children, as long as the List implementation used is itself serializable.
 */
package com.dradafen.radar.iot.http.bean;

import java.io.Serializable;
import java.util.List;

public class ProductItemBean implements Serializable
{
    private int parentId;//隶属的父节点
    private String productIcon;
    private String pid;//产品 pid对应唯一 入网设备
    private String productShowName;
    /**
     * Unset int fields such as this one read as 0 and unset String fields read as null, so callers
     * cannot tell "never set" from a real zero.
     */
    private int productShowId;
    private boolean showProduct;

    private String offlineContent;//断电后操作
    private String notConfigureContent;
    private String factoryResetContent;//恢复出厂提示
    private String productConfigureContent;
    /**
     * Kept as a single String with no splitting or parsing here, so any format of several URLs is
     * left to the code that reads it.
     */
    private String configureUrls;
    private String productConfigureImage;
    private String configureHelpContent;
    private String normalConfirmContent;//普通入网确认操作提示语
    private String compatibleConfirmContent;//兼容模式确认操作提示语
    private String apName;//配网用ap名称


    /**
     * Independent of connectionModes further down; nothing in this class keeps the two in step.
     */
    private String connectionMode;

    /**
     * Uses 0 as its value whenever the item was built without it.
     */
    private int aligenieProductId;//天猫精灵id


    private String wiredConfigureContent;//有线设备配网提示语
    private String wiredConfigureImage;//有线设备配网图片
    private String apConfigureUrls;//AP配网步骤图片

    /**
     * Compare this against the TYPE_ constants below, which hold the codes 1 to 4.
     */
    private int productShowType;//1.自动扫描  2.手动添加  3.二维码  4.手动 ap
    /*终端节点展示*/
    public static int TYPE_SCAN = 1;//1.自动扫描
    /**
     * These constants are public and static, shared by every instance, and are plain int codes
     * meant to be compared with productShowType.
     */
    public static int TYPE_MANUAL = 2;//2.手动添加
    public static int TYPE_QR_CODE = 3;//3.二维码

    public  static  int TYPE_MANUAL_AP = 4;//手动 ap

    /**
     * Stored as one String, not a List, so callers must split it themselves.
     */
    private String pidList;//子节点产品列表 pid需要添加的产品



    /**
     * Plain counter that this class never updates; it changes only through setUpdateNum.
     */
    private int updateNum;//数量  信息头
    /**
     * Children are the same type, so the tree can nest to any depth; it stays null until
     * setSubList is called.
     */
    private List<ProductItemBean> subList;//子节点


    public String getApConfigureUrls() {
        return apConfigureUrls;
    }

    public void setApConfigureUrls(String apConfigureUrls) {
        this.apConfigureUrls = apConfigureUrls;
    }

    public String getNormalConfirmContent() {
        return normalConfirmContent;
    }

    public void setNormalConfirmContent(String normalConfirmContent) {
        this.normalConfirmContent = normalConfirmContent;
    }

    public String getCompatibleConfirmContent() {
        return compatibleConfirmContent;
    }

    public void setCompatibleConfirmContent(String compatibleConfirmContent) {
        this.compatibleConfirmContent = compatibleConfirmContent;
    }

    public String getApName() {
        return apName;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }



    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getWiredConfigureContent() {
        return wiredConfigureContent;
    }

    public void setWiredConfigureContent(String wiredConfigureContent) {
        this.wiredConfigureContent = wiredConfigureContent;
    }

    public String getWiredConfigureImage() {
        return wiredConfigureImage;
    }

    public void setWiredConfigureImage(String wiredConfigureImage) {
        this.wiredConfigureImage = wiredConfigureImage;
    }

    public String getProductConfigureContent() {
        return productConfigureContent;
    }

    public void setProductConfigureContent(String productConfigureContent) {
        this.productConfigureContent = productConfigureContent;
    }

    public String getProductConfigureImage() {
        return productConfigureImage;
    }

    public void setProductConfigureImage(String productConfigureImage) {
        this.productConfigureImage = productConfigureImage;
    }

    public String getConfigureUrls() {
        return configureUrls;
    }

    public void setConfigureUrls(String configureUrls) {
        this.configureUrls = configureUrls;
    }

    public String getFactoryResetContent() {
        return factoryResetContent;
    }

    public void setFactoryResetContent(String factoryResetContent) {
        this.factoryResetContent = factoryResetContent;
    }

    public String getNotConfigureContent() {
        return notConfigureContent;
    }

    public void setNotConfigureContent(String notConfigureContent) {
        this.notConfigureContent = notConfigureContent;
    }

    public String getOfflineContent() {
        return offlineContent;
    }

    public void setOfflineContent(String offlineContent) {
        this.offlineContent = offlineContent;
    }

    public String getConfigureHelpContent() {
        return configureHelpContent;
    }

    public void setConfigureHelpContent(String configureHelpContent) {
        this.configureHelpContent = configureHelpContent;
    }



    public int getProductShowId() {
        return productShowId;
    }

    public void setProductShowId(int productShowId) {
        this.productShowId = productShowId;
    }

    public String getProductShowName() {
        return productShowName;
    }

    public void setProductShowName(String productShowName) {
        this.productShowName = productShowName;
    }


    public String getConnectionMode() {
        return connectionMode;
    }

    public void setConnectionMode(String connectionMode) {
        this.connectionMode = connectionMode;
    }



    public int getUpdateNum() {
        return updateNum;
    }

    public void setUpdateNum(int updateNum) {
        this.updateNum = updateNum;
    }

    /**
     * Uses the "is" prefix because the field is a boolean; it reads false until
     * setShowProduct(true) is called.
     */
    public boolean isShowProduct() {
        return showProduct;
    }

    public void setShowProduct(boolean showProduct) {
        this.showProduct = showProduct;
    }

    public String getProductIcon() {
        return productIcon;
    }

    public void setProductIcon(String productIcon) {
        this.productIcon = productIcon;
    }

    public int getProductShowType() {
        return productShowType;
    }

    public void setProductShowType(int productShowType) {
        this.productShowType = productShowType;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getAligenieProductId() {
        return aligenieProductId;
    }

    public void setAligenieProductId(int aligenieProductId) {
        this.aligenieProductId = aligenieProductId;
    }


    public String getPidList() {
        return pidList;
    }

    public void setPidList(String pidList) {
        this.pidList = pidList;
    }


    /**
     * Returns the stored list itself, not a copy, so a caller that adds to it changes this item's
     * children.
     */
    public List<ProductItemBean> getSubList() {
        return subList;
    }

    public void setSubList(List<ProductItemBean> subList) {
        this.subList = subList;
    }


    /**
     * Reads a field declared further down the class, which Java allows because field order does
     * not limit access from methods.
     */
    public String getAligenieProductIdList() {
        return aligenieProductIdList;
    }

    public void setAligenieProductIdList(String aligenieProductIdList) {
        this.aligenieProductIdList = aligenieProductIdList;
    }


    private String aligenieProductIdList;
    /**
     * A plural String kept next to the singular connectionMode; the class treats them as separate
     * values.
     */
    private String connectionModes;
    public String getConnectionModes() {
        return connectionModes;
    }

    public void setConnectionModes(String connectionModes) {
        this.connectionModes = connectionModes;
    }


}
