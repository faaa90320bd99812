package com.dradafen.radar.iot.config;

import java.io.Serializable;

/**
 * A product as a QR code or product id names it: vendor (M), type, subtype and serial number
 * (SN). A 14-digit product id reads as vendor [0,4), wireless [4,6), type [6,8), subtype [8,12).
 */
public class QRInfo implements Serializable {

    private String M;
    private String TYPE;
    private String SUBTYPE;
    private String SN;

    /**
     * From a product id, or from a QR text "M,TYPE,SUBTYPE[,SN]".
     */
    public static QRInfo toQRInfo(String text) {
        QRInfo info = new QRInfo();
        if (text == null) {
            return info;
        }
        text = text.trim();
        if (text.contains(",")) {
            String[] parts = text.split(",");
            info.M = parts[0].trim();
            info.TYPE = parts.length > 1 ? parts[1].trim() : "";
            info.SUBTYPE = parts.length > 2 ? parts[2].trim() : "";
            info.SN = parts.length > 3 ? parts[3].trim() : "";
        } else if (text.length() >= 12) {
            info.M = text.substring(0, 4);
            info.TYPE = text.substring(6, 8);
            info.SUBTYPE = text.substring(8, 12);
            info.SN = "";
        }
        return info;
    }

    public String getM() {
        return M;
    }

    public String getTYPE() {
        return TYPE;
    }

    public String getSUBTYPE() {
        return SUBTYPE;
    }

    public String getSN() {
        return SN;
    }

    @Override
    public String toString() {
        return "QRInfo{M='" + M + "', TYPE='" + TYPE + "', SUBTYPE='" + SUBTYPE + "', SN='" + SN + "'}";
    }
}
