/*
 * Asks techSealAddFileByEventCertUrl to create a seal from a Base64 image, account id, certificate
 * id and color, with compress always true; the reply goes to the callback through BaseRequest. The
 * public constants are key and color names, and this constructor uses only some of them.
 */
package cn.talreno.network.request;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;

import java.util.HashMap;
import java.util.Map;

public class CreateSealRequest extends BaseRequest {

    public static final String ACCOUNT_ID = "accountId";
    public static final String SHORT_CERT_ID = "shortCertId";
    public static final String COLOR = "color";
    public static final String IMG_B64 = "imgB64";
    public static final String DATA = "data";
    public static final String SEAL_DATA = "sealData";
    public static final String CERT_B64 = "certB64";
    public static final String CERT_ID = "certId";
    /**
     * Color name values; the color argument is put unchecked, so any string is sent as given.
     */
    public static final String RED = "red";
    public static final String BLUE = "blue";
    public static final String BLACK = "black";
    public static final String COMPRESS = "compress";

    public CreateSealRequest(String accountId, String img, String certId, String color, cn.talreno.network.Callback callback) {
        super(callback);
        String url = NetApplication.getInstance().getAllUrlInfo().techSealAddFileByEventCertUrl;
        Map<String, Object> map = new HashMap<>();
        map.put(ACCOUNT_ID, accountId);
        map.put(IMG_B64, img);
        map.put(COLOR, color);
        // certId is sent under shortCertId, not under the CERT_ID key.
        map.put(SHORT_CERT_ID, certId);
        // compress is a Boolean, which is why the map holds Object values.
        map.put(COMPRESS, true);
        pendingTask = new NetRequest(this, url, map, MSG_REQUEST);
        postDelayed(pendingTask, 100);
    }
}
