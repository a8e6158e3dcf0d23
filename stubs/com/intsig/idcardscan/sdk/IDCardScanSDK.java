package com.intsig.idcardscan.sdk;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for INTSIG's ID-card recognition engine, which is not rebuilt here. It does not read
 * the print: it reads the card's fields from the QR code that a card carries in this stand-in
 * world, one "label:value" line each ("姓名:张三", "公民身份号码:...", "有效期限:..."), with zxing,
 * out of the camera frame (NV21) it is handed.
 */
public class IDCardScanSDK {

    /**
     * The side asked for, read from the frame; null while no card of that side can be read in it.
     */
    public ResultData recognize(byte[] nv21, int width, int height, boolean front) {
        String text;
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(nv21, width, height, 0, 0, width, height, false);
            text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                    Collections.singletonMap(DecodeHintType.CHARACTER_SET, "UTF-8")).getText();
        } catch (ReaderException e) {
            return null;
        }
        Map<String, String> fields = new HashMap<>();
        for (String line : text.split("\n")) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                fields.put(line.substring(0, colon), line.substring(colon + 1));
            }
        }
        ResultData result = new ResultData(fields);
        return result.isFront() == front ? result : null;
    }
}
