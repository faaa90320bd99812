// Stands in for the Telink BLE mesh SDK's com.telink.ble.mesh.core.Encipher: the mesh k3 function (network ID from a network key), AES-CMAC per the Bluetooth Mesh Profile.
package com.telink.ble.mesh.core;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class Encipher {

    private Encipher() {
    }

    /**
     * k3(N) = AES-CMAC(T, "id64" || 0x01) mod 2^64 with T = AES-CMAC(s1("smk3"), N): the 8-byte
     * network ID of network key N.
     */
    public static byte[] k3(byte[] n) {
        byte[] salt = s1("smk3".getBytes(StandardCharsets.US_ASCII));
        byte[] t = aesCmac(salt, n);
        byte[] id64 = "id64".getBytes(StandardCharsets.US_ASCII);
        byte[] m = new byte[id64.length + 1];
        System.arraycopy(id64, 0, m, 0, id64.length);
        m[id64.length] = 0x01;
        byte[] full = aesCmac(t, m);
        byte[] result = new byte[8];
        System.arraycopy(full, 8, result, 0, 8);
        return result;
    }

    /**
     * s1(M) = AES-CMAC with a zero key over M.
     */
    static byte[] s1(byte[] m) {
        return aesCmac(new byte[16], m);
    }

    static byte[] aesCmac(byte[] key, byte[] message) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            byte[] l = cipher.doFinal(new byte[16]);
            byte[] k1 = shiftLeft(l);
            if ((l[0] & 0x80) != 0) {
                k1[15] ^= (byte) 0x87;
            }
            byte[] k2 = shiftLeft(k1);
            if ((k1[0] & 0x80) != 0) {
                k2[15] ^= (byte) 0x87;
            }
            int blocks = (message.length + 15) / 16;
            boolean complete;
            if (blocks == 0) {
                blocks = 1;
                complete = false;
            } else {
                complete = message.length % 16 == 0;
            }
            byte[] last = new byte[16];
            int lastStart = (blocks - 1) * 16;
            if (complete) {
                for (int i = 0; i < 16; i++) {
                    last[i] = (byte) (message[lastStart + i] ^ k1[i]);
                }
            } else {
                int rem = message.length - lastStart;
                for (int i = 0; i < 16; i++) {
                    byte b;
                    if (i < rem) {
                        b = message[lastStart + i];
                    } else if (i == rem) {
                        b = (byte) 0x80;
                    } else {
                        b = 0;
                    }
                    last[i] = (byte) (b ^ k2[i]);
                }
            }
            byte[] x = new byte[16];
            for (int b = 0; b < blocks - 1; b++) {
                byte[] y = new byte[16];
                for (int i = 0; i < 16; i++) {
                    y[i] = (byte) (x[i] ^ message[b * 16 + i]);
                }
                x = cipher.doFinal(y);
            }
            byte[] y = new byte[16];
            for (int i = 0; i < 16; i++) {
                y[i] = (byte) (x[i] ^ last[i]);
            }
            return cipher.doFinal(y);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] shiftLeft(byte[] in) {
        byte[] out = new byte[in.length];
        int carry = 0;
        for (int i = in.length - 1; i >= 0; i--) {
            int v = in[i] & 0xFF;
            out[i] = (byte) ((v << 1) | carry);
            carry = (v >> 7) & 1;
        }
        return out;
    }
}
