package com.dratenia.yunke;

import com.dratenia.hljcardlibrary.HljCard;

/**
 * The hosts the app talks to: the YK server, its websocket and the second (wedding) host. They can
 * be changed at run time (ChangeHostFragment) and are restored at start-up by YunKeApplication.
 */
public class Constants {

    public static String HOST = "http://www.service-one.example/";
    public static String SOCKET_HOST = "http://www.service-one.example:10009/";
    public static String DRATENIA_HOST = "http://www.service-two.example/";

    public static void setHOST(String host) {
        HOST = host;
    }

    public static void setSocketHost(String socketHost) {
        SOCKET_HOST = socketHost;
    }

    public static void setDrateniaHost(String drateniaHost) {
        DRATENIA_HOST = drateniaHost;
        HljCard.setCardHost(drateniaHost);
    }

    public static String getHljUrl(String path) {
        return DRATENIA_HOST + path;
    }

    /**
     * A Tencent static map image centred on (lat, lng) with a marker there, w x h pixels.
     */
    public static String getTxMapUrl(double lat, double lng, int zoom, int w, int h) {
        return "https://apis.map.qq.com/ws/staticmap/v2/?center=" + lat + "," + lng + "&zoom="
                + zoom + "&size=" + w + "*" + h + "&maptype=roadmap&markers=size:large|color:0xFFCCFF|"
                + lat + "," + lng;
    }
}
